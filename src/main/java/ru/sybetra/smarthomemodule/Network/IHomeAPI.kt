/*
 * Declares the smart-home server's endpoints for Retrofit, which builds the implementation. Each
 * method returns an unexecuted Call that the caller must enqueue or execute. Every answer arrives
 * as a raw JsonElement, so turning it into Hub, Device or the thermo models is left to the caller.
 * Both temperature methods share one path and differ only in their query parameters: date for one
 * day, or date_from with date_to for a range.
 */
package ru.sybetra.smarthomemodule.Network

import com.google.gson.JsonElement
import com.google.gson.JsonObject
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.HTTP
import retrofit2.http.Header
import retrofit2.http.PATCH
import retrofit2.http.Path
import retrofit2.http.Query

/** Smart-home server calls; the token goes as "JWT <token>" into the Authorization header. */
interface IHomeAPI {
    /** The account's hubs, each with its "devices". */
    @GET("/api/v0/smarthome/hubs/")
    fun getHubs(@Header("Authorization") auth: String): Call<JsonElement>

    /**
     * Events of one hub, narrowed by the device query parameter to a single device of that hub.
     */
    @GET("/api/v0/smarthome/hubs/{hub}/affects/")
    fun getAffects(@Header("Authorization") auth: String, @Path("hub") hubId: Int, @Query("device") deviceId: Int): Call<JsonElement>

    /** Changes the fields the body holds (name, camera, temp_max, temp_min); answers the device. */
    @PATCH("/api/v0/smarthome/devices/{id}/")
    fun editDevice(@Header("Authorization") auth: String, @Path("id") id: Int, @Body body: JsonObject): Call<JsonElement>

    @DELETE("/api/v0/smarthome/devices/{id}/")
    fun removeDevice(@Header("Authorization") auth: String, @Path("id") id: Int): Call<JsonElement>

    /** The readings of one day (yyyy-MM-dd). */
    @GET("/api/v0/smarthome/devices/{id}/temperature/")
    fun getTemperatureByDay(@Header("Authorization") auth: String, @Path("id") id: Int, @Query("date") date: String): Call<JsonElement>

    /** The lowest and highest reading of each day from date_from to date_to (yyyy-MM-dd). */
    @GET("/api/v0/smarthome/devices/{id}/temperature/")
    fun getTemperatureByPeriod(
        @Header("Authorization") auth: String,
        @Path("id") id: Int,
        @Query("date_from") dateFrom: String,
        @Query("date_to") dateTo: String
    ): Call<JsonElement>

    /** Body {type: "smart_home", ids}. */
    @PATCH("/api/v0/contract/favorites/")
    fun addToFavs(@Header("Authorization") auth: String, @Body body: JsonObject): Call<JsonElement>

    /**
     * Retrofit's DELETE annotation allows no body, so the generic HTTP form with hasBody carries
     * the same {type, ids} body that addToFavs sends.
     */
    @HTTP(method = "DELETE", path = "/api/v0/contract/favorites/", hasBody = true)
    fun removeFromFavs(@Header("Authorization") auth: String, @Body body: JsonObject): Call<JsonElement>
}
