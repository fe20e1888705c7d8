/*
 * Fetches the profile promo banner through a Retrofit client that is built once, when the
 * repository is constructed. NetworkResultCallAdapterFactory makes ProfileApi methods return a
 * network-result wrapper. loadPromoBanner chains logging hooks for failure, exception and success
 * onto that wrapper, then converts it with toResult into a Kotlin Result for callers. The base URL
 * and the logging level are fixed at construction.
 */
package ru.sybetra.smarthome.profile.profile.network

import android.util.Log

import java.util.concurrent.TimeUnit

import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor

import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

import ru.sybetra.smarthome.BuildConfig
import ru.sybetra.smarthome.network.NetworkResultCallAdapterFactory
import ru.sybetra.smarthome.network.onException
import ru.sybetra.smarthome.network.onFailure
import ru.sybetra.smarthome.network.onSuccess
import ru.sybetra.smarthome.network.toResult
import ru.sybetra.smarthome.profile.profile.model.ProfileBannerModel

class ProfileRepository {

    /**
     * Holds the generated ProfileApi proxy rather than a Retrofit instance, so every request from
     * this repository shares one OkHttp client.
     */
    private val retrofit: ProfileApi
    private val interceptor: HttpLoggingInterceptor

    init {
        // BODY level logs full request and response headers and payloads, including the token
        // passed to getPromoBanner, so only debug builds log; normal builds log nothing.
        interceptor = HttpLoggingInterceptor().apply { level = if (BuildConfig.DEBUG) HttpLoggingInterceptor.Level.BODY else HttpLoggingInterceptor.Level.NONE }
        // Gson parses response bodies into the types ProfileApi declares. Connect and read each
        // time out after 20 seconds.
        retrofit =
            Retrofit.Builder()
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(NetworkResultCallAdapterFactory.create())
                .baseUrl(BASE_URL)
                .client(
                    OkHttpClient.Builder()
                        .connectTimeout(20, TimeUnit.SECONDS)
                        .readTimeout(20, TimeUnit.SECONDS)
                        .addInterceptor(interceptor)
                        .build(),
                )
                .build()
                .create(ProfileApi::class.java)
    }
    /**
     * The token is passed through as is, including null. The hooks only log, and the outcome is
     * handed on as a Result.
     */
    suspend fun loadPromoBanner(token: String?): Result<ProfileBannerModel> =
        retrofit
            .getPromoBanner(token)
            .onFailure { code, message, _ -> Log.e(TAG, "loadPromoBanner failure: $code $message") }
            .onException { e -> Log.e(TAG, "loadPromoBanner exception: $e") }
            .onSuccess { _, _, _, _ -> Log.d(TAG, "loadPromoBanner success") }
            .toResult()

    companion object {
        private const val TAG = "PROFILE_REPO"
        // The backend stand-in is reached through the "smarthome.url" system property.
        private val BASE_URL = System.getProperty("smarthome.url")?.plus("/") ?: "https://api.example/"
    }
}
