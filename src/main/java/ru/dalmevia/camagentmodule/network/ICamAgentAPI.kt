package ru.dalmevia.camagentmodule.network

import com.google.gson.JsonObject

import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.PATCH
import retrofit2.http.Path

/** Camera-agent endpoints; kind is "cameras" or "intercoms". */
internal interface ICamAgentAPI {
    @GET("api/v1/camagent/{kind}/")
    suspend fun getDevices(
        @Header("Authorization") authorization: String,
        @Path("kind") kind: String
    ): Response<ResponseApi>

    @DELETE("api/v1/camagent/{kind}/{number}/")
    suspend fun removeDevice(
        @Header("Authorization") authorization: String,
        @Path("kind") kind: String,
        @Path("number") number: String
    ): Response<ResponseApi>

    @PATCH("api/v1/camagent/cameras/{number}/timezone/")
    suspend fun setCameraTimezone(
        @Header("Authorization") authorization: String,
        @Path("number") number: String,
        @Body body: JsonObject
    ): Response<ResponseApi>
}
