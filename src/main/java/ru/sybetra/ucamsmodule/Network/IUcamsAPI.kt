/*
 * Retrofit interface of the camera server. Every method is a suspend function returning Response,
 * so an HTTP error status comes back as a Response to inspect, while a network failure is thrown.
 * Many answers are raw JsonElement that the caller parses itself; barriers, groups, settings and
 * public cameras use typed models instead. Most calls take the Authorization header as an argument
 * on every call.
 */
package ru.sybetra.ucamsmodule.Network

import com.google.gson.JsonElement
import com.google.gson.JsonObject
import okhttp3.ResponseBody
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.HTTP
import retrofit2.http.Header
import retrofit2.http.PATCH
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Path
import retrofit2.http.Query
import retrofit2.http.Url
import ru.sybetra.ucamsmodule.Models.Barrier.BarrierResponse
import ru.sybetra.ucamsmodule.Models.Barrier.CameraDirectionResponse
import ru.sybetra.ucamsmodule.Models.CameraMotion.CameraMotionRequestDTO
import ru.sybetra.ucamsmodule.Models.CameraPublic
import ru.sybetra.ucamsmodule.Models.CameraSettings
import ru.sybetra.ucamsmodule.Models.GroupModel

/**
 * Camera server endpoints. Paths are relative to the camera server address; auth is
 * "Bearer <camera server token>".
 */
interface IUcamsAPI {
    /**
     * Carries no Authorization header, being the call made without a camera server token.
     */
    @POST("api/v0/auth/token/") suspend fun authByTokenSh(@Body body: JsonObject): Response<JsonElement>

    @GET("api/v0/cameras/") suspend fun loadCameras(@Header("Authorization") auth: String, @Query("groups") groups: List<Int?>?, @Query("is_fav") onlyFav: Boolean, @Query("page") page: Int, @Query("ordering") ordering: String): Response<JsonElement>
    /**
     * numbers is repeated once per camera number, as with groups above.
     */
    @GET("api/v0/cameras/detail/") suspend fun loadCamerasDetail(@Header("Authorization") auth: String, @Query("numbers") numbers: List<String>): Response<JsonElement>
    @GET("api/v0/cameras/search/") suspend fun searchCameras(@Header("Authorization") auth: String, @Query("q") query: String?): Response<JsonElement>
    /**
     * Gson maps the body straight into a list of CameraPublic.
     */
    @GET("api/v0/cameras/public/") suspend fun loadCamerasByGroup(@Header("Authorization") auth: String, @Query("groups") groups: List<Int>): Response<List<CameraPublic>>
    /**
     * Response<Void> accepts an empty body; the JSON body holds the new name fields.
     */
    @PATCH("api/v0/cameras/{number}/") suspend fun renameCamera(@Header("Authorization") auth: String, @Path("number") number: String, @Body body: JsonObject): Response<Void>
    @GET("api/v0/cameras/{number}/settings/") suspend fun getCameraSetup(@Header("Authorization") auth: String, @Path("number") number: String): Response<CameraSettings>
    @PATCH("api/v0/cameras/{number}/settings/") suspend fun configureCamera(@Header("Authorization") auth: String, @Path("number") number: String, @Body settings: CameraSettings): Response<Unit>
    /**
     * Neither POST has a body; the camera number in the path is the only argument.
     */
    @POST("api/v0/cameras/{number}/reboot/") suspend fun rebootCamera(@Header("Authorization") auth: String, @Path("number") number: String): Response<Unit>
    @POST("api/v0/cameras/{number}/upgrade/") suspend fun upgradeCameraFirmware(@Header("Authorization") auth: String, @Path("number") number: String): Response<Unit>
    /**
     * The camera number goes both into the path and into the body's camera_number.
     */
    @POST("api/v0/cameras/{number}/ptz/") suspend fun cameraMotionControl(@Header("Authorization") auth: String, @Path("number") number: String, @Body request: CameraMotionRequestDTO): Response<Unit>
    /**
     * A null type leaves out the type filter; date_from and date_to are text, such as
     * Utils.dateTimeToISO gives.
     */
    @GET("api/v0/cameras/{number}/events/") suspend fun loadEvents(@Header("Authorization") auth: String, @Path("number") number: String, @Query("type") type: String?, @Query("date_from") dateFrom: String, @Query("date_to") dateTo: String, @Query("ordering") ordering: String): Response<JsonElement>
    /**
     * No Authorization header; the token goes as a query parameter. start is in seconds and
     * duration an Int, so ArchivePart values need converting, e.g. startMs 60000 gives start 60.
     */
    @GET("api/v0/cameras/{number}/archive/download/") suspend fun getDownloadUrlArch(@Path("number") number: String, @Query("token") token: String?, @Query("start") startSec: Long, @Query("duration") durationSec: Int): Response<JsonElement>
    @GET suspend fun loadArchiveRecordStatus(@Url url: String): Response<JsonElement>

    @POST("api/v0/cameras/favorites/") suspend fun addToFav(@Header("Authorization") auth: String, @Body body: JsonObject): Response<Unit>
    @HTTP(method = "DELETE", path = "api/v0/cameras/favorites/", hasBody = true) suspend fun removeFromFav(@Header("Authorization") auth: String, @Body body: JsonObject): Response<Void>
    @PUT("api/v0/cameras/favorites/order/") suspend fun newSortFavCameras(@Header("Authorization") auth: String, @Body body: JsonObject): Response<Unit>

    @GET("api/v0/groups/") suspend fun loadGroups(@Header("Authorization") auth: String, @Query("is_public") public: Boolean): Response<List<GroupModel>>
    /**
     * No Authorization header; the raw ResponseBody holds the marker picture bytes, and the caller
     * must close it.
     */
    @GET("api/v0/markers/{id}/") suspend fun loadCameraMapMarker(@Path("id") id: Int): Response<ResponseBody>

    /**
     * Paged like loadCameras; each page holds devices plus the modules they refer to.
     */
    @GET("api/v0/barriers/") suspend fun loadBarriers(@Header("Authorization") auth: String, @Query("page") page: Int): Response<BarrierResponse>
    @GET("api/v0/barriers/favorites/") suspend fun loadFavBarriers(@Header("Authorization") auth: String, @Query("page") page: Int): Response<BarrierResponse>
    /**
     * POST adds and DELETE on the same path removes the favourite.
     */
    @POST("api/v0/barriers/{id}/favorite/") suspend fun addBarrierFav(@Header("Authorization") auth: String, @Path("id") id: Int): Response<Unit>
    @DELETE("api/v0/barriers/{id}/favorite/") suspend fun removeBarrierFav(@Header("Authorization") auth: String, @Path("id") id: Int): Response<Unit>
    /**
     * A null moduleId leaves out module_id, so the request names the device alone.
     */
    @POST("api/v0/barriers/{id}/open/") suspend fun openBarrier(@Header("Authorization") auth: String, @Path("id") id: Int, @Query("module_id") moduleId: Int?): Response<Unit>
    /**
     * Paged list of direction records for one camera number.
     */
    @GET("api/v0/barriers/cameras/{number}/direction/") suspend fun getCameraDirectionInfo(@Header("Authorization") auth: String, @Path("number") number: String, @Query("page") page: Int): Response<CameraDirectionResponse>

    /**
     * Raw JSON; ShareModel fits its entries, as with loadChildrenAccounts.
     */
    @GET("api/v0/share/parents/") suspend fun loadParentAccounts(@Header("Authorization") auth: String): Response<JsonElement>
    @DELETE("api/v0/share/parents/{user_id}/") suspend fun deleteParentAccount(@Header("Authorization") auth: String, @Path("user_id") userId: Int): Response<Unit>
    @GET("api/v0/share/children/") suspend fun loadChildrenAccounts(@Header("Authorization") auth: String): Response<JsonElement>
    @DELETE("api/v0/share/children/{user_id}/") suspend fun deleteChildAccount(@Header("Authorization") auth: String, @Path("user_id") userId: Int): Response<Unit>
    @POST("api/v0/share/children/") suspend fun addChildAccount(@Header("Authorization") auth: String, @Body body: JsonObject): Response<Unit>
}
