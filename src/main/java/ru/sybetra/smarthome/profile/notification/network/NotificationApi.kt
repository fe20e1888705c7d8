/*
 * A Retrofit interface for the notification endpoint, with a builder bound to the app's server
 * address.
 */
package ru.sybetra.smarthome.profile.notification.network

import retrofit2.Call
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.Query
import ru.sybetra.smarthome.BaseApp

/** The account server's notifications of the account the token signs in, page by page. */
interface NotificationApi {
    /** [token] goes as "JWT <token>"; [page] counts from 1. */
    @GET("api/v1/notifications/")
    fun getNotifications(@Header("Authorization") token: String, @Query("page") page: Int): Call<NotificationPage>

    companion object {
        // The slash is added because Retrofit requires a base URL that ends in one to resolve the
        // relative path. Gson parses each page into NotificationPage.
        fun create(): NotificationApi = Retrofit.Builder()
            .baseUrl(BaseApp.url + "/")
            .addConverterFactory(GsonConverterFactory.create())
            .build()
            .create(NotificationApi::class.java)
    }
}
