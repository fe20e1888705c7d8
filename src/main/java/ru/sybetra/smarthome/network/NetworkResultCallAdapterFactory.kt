/*
 * Adapts Retrofit calls declared as Call<NetworkResult<T>> so T is parsed as usual while every
 * outcome comes back as a value. get accepts only that return shape. NetworkResultCall wraps
 * Retrofit's call, forwards its control methods, and turns each response or failure into a
 * NetworkResult delivered inside a successful Response.
 */
package ru.sybetra.smarthome.network

import java.io.IOException
import java.lang.reflect.ParameterizedType
import java.lang.reflect.Type
import okhttp3.Request
import okio.Timeout
import retrofit2.Call
import retrofit2.CallAdapter
import retrofit2.Callback
import retrofit2.Response
import retrofit2.Retrofit

/**
 * Lets Retrofit services return [NetworkResult]: every answer and every failure becomes a value,
 * nothing is thrown.
 */
class NetworkResultCallAdapterFactory private constructor() : CallAdapter.Factory() {

    /**
     * Returning null lets Retrofit try the next factory for other return types.
     */
    override fun get(returnType: Type, annotations: Array<out Annotation>, retrofit: Retrofit): CallAdapter<*, *>? {
        if (getRawType(returnType) != Call::class.java) return null
        val callType = getParameterUpperBound(0, returnType as ParameterizedType)
        if (getRawType(callType) != NetworkResult::class.java) return null
        // E.g. Call<NetworkResult<User>> makes User the type the converters parse.
        val resultType = getParameterUpperBound(0, callType as ParameterizedType)
        return object : CallAdapter<Any, Call<NetworkResult<Any>>> {
            override fun responseType() = resultType
            // Each call gets its own wrapper around Retrofit's call.
            override fun adapt(call: Call<Any>): Call<NetworkResult<Any>> = NetworkResultCall(call)
        }
    }

    private class NetworkResultCall(private val proxy: Call<Any>) : Call<NetworkResult<Any>> {
        /**
         * The callback's onFailure is never called; failures arrive through onResponse.
         */
        override fun enqueue(callback: Callback<NetworkResult<Any>>) {
            proxy.enqueue(object : Callback<Any> {
                override fun onResponse(call: Call<Any>, response: Response<Any>) {
                    // 2xx and error codes alike arrive as a successful Response holding the
                    // NetworkResult.
                    callback.onResponse(this@NetworkResultCall, Response.success(toResult(response)))
                }

                override fun onFailure(call: Call<Any>, t: Throwable) {
                    callback.onResponse(this@NetworkResultCall, Response.success(NetworkResult.Exception(t)))
                }
            })
        }

        private fun toResult(response: Response<Any>): NetworkResult<Any> {
            val body = response.body()
            // A successful code with a null body, such as 204, becomes Failure, since Success
            // needs data.
            return if (response.isSuccessful && body != null) {
                NetworkResult.Success(response.code(), response.message(), response.headers(), body)
            } else {
                // string() reads the error body, which can be read only once.
                NetworkResult.Failure(response.code(), response.message(), response.errorBody()?.string())
            }
        }

        /**
         * An IOException from the network becomes an Exception result.
         */
        override fun execute(): Response<NetworkResult<Any>> = try {
            Response.success(toResult(proxy.execute()))
        } catch (e: IOException) {
            Response.success(NetworkResult.Exception(e))
        }

        /**
         * Clones the underlying call and wraps the clone, since a Call runs at most once.
         */
        override fun clone(): Call<NetworkResult<Any>> = NetworkResultCall(proxy.clone())
        /**
         * Status, cancellation, request and timeout all come from the underlying call.
         */
        override fun isExecuted() = proxy.isExecuted
        override fun cancel() = proxy.cancel()
        override fun isCanceled() = proxy.isCanceled
        override fun request(): Request = proxy.request()
        override fun timeout(): Timeout = proxy.timeout()
    }

    companion object {
        /**
         * The constructor is private, so the factory is added through create() when building
         * Retrofit.
         */
        @JvmStatic
        fun create() = NetworkResultCallAdapterFactory()
    }
}
