/*
 * Keeps one shared Retrofit service and its base address. createService must run before api is
 * read, or the lateinit access throws.
 */
package ru.sybetra.ucamsmodule.Network

import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

/**
 * Holds the Retrofit service of the camera server. createService replaces it, so later requests
 * go to the new address.
 */
object Network {
    @Volatile
    internal var url: String = ""

    @Volatile
    internal lateinit var api: IUcamsAPI

    fun createService(baseUrl: String) {
        api = Retrofit.Builder()
            .baseUrl(baseUrl)
            .addConverterFactory(GsonConverterFactory.create())
            .build()
            .create(IUcamsAPI::class.java)
        // url is written after api, so a reader who sees the new url then also reads the new api.
        url = baseUrl
    }
}
