/*
 * Builds a Retrofit with Gson conversion against a base URL read once from a system property. A
 * slash is added because Retrofit requires base URLs to end in one, and each call builds a new
 * instance.
 */
package ru.sybetra.providerStories.network

import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

/** The client of the stories server, the account server. */
class Network {
    fun retrofit(): Retrofit = Retrofit.Builder().baseUrl(BASE_URL).addConverterFactory(GsonConverterFactory.create()).build()

    private companion object {
        // The backend stand-in is reached through the "smarthome.url" system property.
        val BASE_URL = System.getProperty("smarthome.url")?.plus("/") ?: "https://api.example/"
    }
}
