/*
 * Wraps a request state with optional data and message; each factory fills only the field its
 * status uses and leaves the other null.
 */
package ru.sybetra.providerStories.helpers

/** A state of a request: loading, its result, or an error with its text. */
class Event<out T>(val status: Status, val data: T?, val message: String?) {
    enum class Status { LOADING, SUCCESS, ERROR }

    companion object {
        fun <T> loading(): Event<T> = Event(Status.LOADING, null, null)

        fun <T> success(data: T): Event<T> = Event(Status.SUCCESS, data, null)

        fun <T> error(message: String): Event<T> = Event(Status.ERROR, null, message)
    }
}
