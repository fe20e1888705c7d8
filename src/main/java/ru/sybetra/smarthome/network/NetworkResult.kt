/*
 * A server call's outcome as one of three values. Each handler runs only for its own case and
 * returns the same result, so onSuccess{}.onFailure{}.onException{} covers every case once.
 */
package ru.sybetra.smarthome.network

import okhttp3.Headers

/**
 * The outcome of a server call: a body, an error answer, or an exception on the way.
 */
sealed interface NetworkResult<T : Any> {
    class Success<T : Any>(val code: Int, val message: String, val headers: Headers, val data: T) : NetworkResult<T>
    /**
     * code and message come from the HTTP answer; errorBody is its text when present.
     */
    class Failure<T : Any>(val code: Int, val message: String?, val errorBody: String?) : NetworkResult<T>
    class Exception<T : Any>(val e: Throwable) : NetworkResult<T>
}

suspend fun <T : Any> NetworkResult<T>.onSuccess(
    block: suspend (code: Int, message: String, headers: Headers, data: T) -> Unit
): NetworkResult<T> = apply { if (this is NetworkResult.Success) block(code, message, headers, data) }

suspend fun <T : Any> NetworkResult<T>.onFailure(
    block: suspend (code: Int, message: String?, errorBody: String?) -> Unit
): NetworkResult<T> = apply { if (this is NetworkResult.Failure) block(code, message, errorBody) }

suspend fun <T : Any> NetworkResult<T>.onException(block: suspend (e: Throwable) -> Unit): NetworkResult<T> =
    apply { if (this is NetworkResult.Exception) block(e) }

/**
 * Failure becomes an HttpError with the code; Exception passes its throwable through.
 */
fun <T : Any> NetworkResult<T>.toResult(): Result<T> = when (this) {
    is NetworkResult.Success -> Result.success(data)
    is NetworkResult.Failure -> Result.failure(HttpError(code, message))
    is NetworkResult.Exception -> Result.failure(e)
}

/**
 * The message is code then text, e.g. "404 Not Found"; a null text shows as "null".
 */
class HttpError(val code: Int, message: String?) : kotlin.Exception("$code $message")
