/*
 * Declares the camera agent's Retrofit endpoints, resolved under the manager's baseUrl, each
 * taking the full Authorization header value. Every method returns Response<ResponseApi>, so a
 * non-2xx status arrives as a response with an error body rather than an exception, which lets the
 * manager read codes such as 401 and 404. {kind} takes the segment the manager derives from
 * DeviceType.
 */
package ru.dalmevia.camagentmodule.network

import com.google.gson.JsonObject

import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.PATCH
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query

/** Camera-agent endpoints; kind is "cameras" or "intercoms". */
internal interface ICamAgentAPI {
    /**
     * Lists the account's devices of one kind.
     */
    @GET("api/v1/camagent/{kind}/")
    suspend fun getDevices(
        @Header("Authorization") authorization: String,
        @Path("kind") kind: String
    ): Response<ResponseApi>

    /**
     * number is the device's number, placed in the path.
     */
    @DELETE("api/v1/camagent/{kind}/{number}/")
    suspend fun removeDevice(
        @Header("Authorization") authorization: String,
        @Path("kind") kind: String,
        @Path("number") number: String
    ): Response<ResponseApi>

    /**
     * Fixed to cameras, with no kind segment.
     */
    @PATCH("api/v1/camagent/cameras/{number}/timezone/")
    suspend fun setCameraTimezone(
        @Header("Authorization") authorization: String,
        @Path("number") number: String,
        @Body body: JsonObject
    ): Response<ResponseApi>

    @GET("api/v1/camagent/user/")
    suspend fun getUser(@Header("Authorization") authorization: String): Response<ResponseApi>

    @GET("api/v1/camagent/{kind}/catalog/")
    suspend fun getCatalog(@Header("Authorization") authorization: String, @Path("kind") kind: String): Response<ResponseApi>

    /**
     * model is the catalog entry's id, sent as ?model=<id>.
     */
    @GET("api/v1/camagent/{kind}/new/")
    suspend fun findNewDevice(
        @Header("Authorization") authorization: String,
        @Path("kind") kind: String,
        @Query("model") model: Int
    ): Response<ResponseApi>

    @GET("api/v1/camagent/{kind}/{number}/tariffs/")
    suspend fun getTariffs(
        @Header("Authorization") authorization: String,
        @Path("kind") kind: String,
        @Path("number") number: String
    ): Response<ResponseApi>

    /**
     * The body holds the chosen tariff's id.
     */
    @POST("api/v1/camagent/{kind}/{number}/tariff/")
    suspend fun setTariff(
        @Header("Authorization") authorization: String,
        @Path("kind") kind: String,
        @Path("number") number: String,
        @Body body: JsonObject
    ): Response<ResponseApi>

    /**
     * Same path as getWifi: the POST hands the device its network, and the GET reports how far it
     * got.
     */
    @POST("api/v1/camagent/{kind}/{number}/wifi/")
    suspend fun setWifi(
        @Header("Authorization") authorization: String,
        @Path("kind") kind: String,
        @Path("number") number: String,
        @Body body: JsonObject
    ): Response<ResponseApi>

    @GET("api/v1/camagent/{kind}/{number}/wifi/")
    suspend fun getWifi(
        @Header("Authorization") authorization: String,
        @Path("kind") kind: String,
        @Path("number") number: String
    ): Response<ResponseApi>

    /**
     * The INN goes in the query string as ?inn=<inn>.
     */
    @GET("api/v1/camagent/customers/")
    suspend fun getCustomers(@Header("Authorization") authorization: String, @Query("inn") inn: String): Response<ResponseApi>

    @POST("api/v1/camagent/requests/")
    suspend fun createRequest(@Header("Authorization") authorization: String, @Body body: JsonObject): Response<ResponseApi>

    /**
     * The body carries the address and a customer id that may be null.
     */
    @POST("api/v1/camagent/email/")
    suspend fun sendEmailCode(@Header("Authorization") authorization: String, @Body body: JsonObject): Response<ResponseApi>

    /**
     * Only the code is sent.
     */
    @POST("api/v1/camagent/email/confirm/")
    suspend fun confirmEmailCode(@Header("Authorization") authorization: String, @Body body: JsonObject): Response<ResponseApi>
}
