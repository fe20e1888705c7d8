/*
 * Pairs a request's status with either its data or its error text and cause, built through the
 * loading, success and error factories.
 */
package ru.sybetra.smarthome.helpers

/**
 * A state of a request: loading, a result, or an error with its text.
 */
class Event<out T>(val status: Status, val data: T?, val error: String?, val exception: Throwable? = null) {
    val throwable: Throwable? get() = exception

    /**
     * E.g. error(IOException("timeout")) gives text "timeout" with that exception; error("bad")
     * gives text "bad" and no exception.
     */
    companion object {
        @JvmStatic
        fun <T> loading(): Event<T> = Event(Status.LOADING, null, null)

        @JvmStatic
        fun <T> success(data: T? = null): Event<T> = Event(Status.SUCCESS, data, null)

        /** error is the message, or a Throwable whose message becomes it. */
        @JvmStatic
        fun <T> error(error: Any?, exception: Throwable? = error as? Throwable): Event<T> =
            Event(Status.ERROR, null, if (error is Throwable) error.message else error?.toString(), exception)
    }
}
