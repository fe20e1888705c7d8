/*
 * Declares the Retrofit endpoints of the access-control backend: device and shared-device lists,
 * door opening, favourites, guest tokens, temporary and permanent keys, photos, camera history and
 * call history. Each method only describes a request. The caller runs the returned Call with
 * execute or enqueue and gets the body as a Gson JsonElement, or as a raw ResponseBody for files.
 * Most methods take the Authorization header value as an argument, and callers build the JSON
 * bodies as JsonObject instances.
 */
package ru.sybetra.skudmodule.Network;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.HTTP;
import retrofit2.http.Header;
import retrofit2.http.Headers;
import retrofit2.http.PATCH;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;
import retrofit2.http.Url;

public interface ISkudAPI {
    @POST
    Call<JsonElement> anyPOSTQuery(
            @Header("Authorization") String Authorization,
            @Url String url, @Body String body
    );

    /**
     * Sends no Authorization header.
     */
    @GET
    Call<JsonElement> anyGetQuery(@Url String url);

    /**
     * Returns the raw ResponseBody rather than parsed JSON, so binary content can be streamed or
     * saved; the caller must close the body.
     */
    @GET
    Call<ResponseBody> getFile(
            @Url String url
    );

    /**
     * Retrofit resolves a path with no leading slash against the base URL's own path, and a path
     * with one against the host root. With a base URL ending in /app/, this method goes to
     * /app/api/v4/token/get_tickets/, while getSkudObjects goes to /api/v0/skud/.
     */
    @POST("api/v4/token/get_tickets/")
    Call<JsonElement> getApplicationsByAddressList(
            @Header("Authorization") String Authorization
    );

    @GET("/api/v0/skud/")
    Call<JsonElement> getSkudObjects(
            @Header("Authorization") String authorization
    );

    @HTTP(method = "DELETE", path = "/api/v0/contract/favorites/", hasBody = true)
    Call<JsonElement> removeFromFavs(
            @Header("Authorization") String authorization,
            @Body JsonObject body
    );

    @PATCH("/api/v0/contract/favorites/")
    Call<JsonElement> addToFavs(
            @Header("Authorization") String authorization,
            @Body JsonObject body
    );

    /**
     * The type=skud query is fixed in the path, so this method cannot ask for any other type.
     */
    @GET("/api/v0/contract/favorites/?type=skud")
    Call<JsonElement> getFavs(
            @Header("Authorization") String authorization
    );

    @GET("/api/v0/skud/shared/")
    Call<JsonElement> getSkudObjectsShared(
            @Header("Authorization") String authorization
    );

    /**
     * The id is inserted as a path segment: for example, 42 gives /api/v0/skud/42/open/.
     * openDoorShared uses the separate /shared/ path for the same action.
     */
    @GET("/api/v0/skud/{id}/open/")
    Call<JsonElement> openDoor(
            @Path("id") int id,
            @Header("Authorization") String authorization
    );

    @GET("/api/v0/skud/shared/{id}/open/")
    Call<JsonElement> openDoorShared(
            @Path("id") int id,
            @Header("Authorization") String authorization
    );

    @GET("/api/v0/skud/shared/{id}/rtsp/")
    Call<JsonElement> getStreamShared(
            @Path("id") int id,
            @Header("Authorization") String authorization
    );

    @GET("/api/v0/skud/shared/{id}/token/")
    Call<JsonElement> getTokenForCameraShared(
            @Path("id") int id,
            @Header("Authorization") String authorization
    );

    @POST("/api/v4/token/shared_device/")
    Call<JsonElement> getGuestAccess(
            @Header("Authorization") String authorization,
            @Body JsonObject body
    );

    @POST("api/v4/token/list/")
    Call<JsonElement> getGuestList(
            @Header("Authorization") String authorization
    );

    @POST("/api/v4/token/delete/")
    Call<JsonElement> guestDelete(
            @Header("Authorization") String authorization,
            @Body JsonObject body
    );

    /**
     * Content-Type is fixed to JSON even though no body parameter is declared; photoDelete and
     * confirmPhoto set the same header.
     */
    @Headers({"Content-Type: application/json"})
    @POST("/api/v4/photo/")
    Call<JsonElement> getPhotos(
            @Header("Authorization") String authorization
    );

    /**
     * Takes a prepared RequestBody, so the caller chooses the media type and encoding of the
     * upload.
     */
    @POST("/api/v4/photo/upload/")
    Call<JsonElement> photoUpload(
            @Header("Authorization") String authorization,
            @Body RequestBody body
    );

    @Headers({"Content-Type: application/json"})
    @POST("/api/v4/photo/{photo_id}/delete/")
    Call<JsonElement> photoDelete(
            @Header("Authorization") String authorization,
            @Path("photo_id") int photo_id
    );

    @Headers({"Content-Type: application/json"})
    @POST("/api/v4/photo/{photo_id}/accept/")
    Call<JsonElement> confirmPhoto(
            @Header("Authorization") String authorization,
            @Path("photo_id") int photo_id
    );

    @Headers({"Content-Type: application/json"})
    @POST("/api/v4/photo/take_photo/")
    Call<JsonElement> takePhoto(
            @Header("Authorization") String authorization,
            @Body JsonObject body
    );

    /**
     * objId fills the path and the JsonObject is sent as the PATCH body.
     */
    @PATCH("/api/v0/object/{objId}/camera/access/")
    Call<JsonElement> setUploadPhotoEnable(
            @Header("Authorization") String authorization,
            @Path("objId") int objId,
            @Body JsonObject body
    );

    @POST("/api/v1/cctv/history/")
    Call<JsonElement> getHistoryPreview(
            @Header("Authorization") String authorization,
            @Body JsonObject body
    );

    @POST("/api/v4/token/guest_token/")
    Call<JsonElement> createGuestShareToken(
            @Header("Authorization") String authorization,
            @Body JsonObject body
    );

    @GET("/api/v1/skuds/skud_share_open/")
    Call<JsonElement> getAllTemporaryKeys(
            @Header("Authorization") String authorization
    );

    @POST("/api/v1/skuds/skud_share_open/")
    Call<JsonElement> createTemporaryKey(
            @Header("Authorization") String authorization,
            @Body JsonObject body
    );

    @HTTP(method = "DELETE", path = "/api/v1/skuds/skud_share_open/", hasBody = true)
    Call<JsonElement> deleteTemporaryKey(
            @Header("Authorization") String authorization,
            @Body JsonObject body
    );

    @POST("api/v4/key/list/")
    Call<JsonElement> getAllKeys(
            @Header("Authorization") String authorization
    );

    @Headers({"Content-Type: application/json"})
    @POST("api/v4/key/delete/")
    Call<JsonElement> deleteKey(
            @Header("Authorization") String authorization,
            @Body JsonObject body
    );

    @Headers({"Content-Type: application/json"})
    @POST("api/v4/key/edit/")
    Call<JsonElement> renameKey(
            @Header("Authorization") String authorization,
            @Body JsonObject body
    );

    /**
     * skud_id is a String here, while the other path ids are int; Retrofit URL-encodes it before
     * inserting it.
     */
    @POST("/api/v4/key/skud/{skud_id}/auto_collect/enable/")
    Call<JsonElement> enableKeysAutoCollection(
            @Header("Authorization") String authorization,
            @Path("skud_id") String skudId
    );

    @Headers({"Content-Type: application/json"})
    @POST("/api/v4/contract/skud_id/")
    Call<JsonElement> getSkudIDsByContract(
            @Header("Authorization") String authorization,
            @Body JsonObject body
    );

    /**
     * Paged listing: page 2 with pageSize 20 sends ?page=2&page_size=20. Both parameters are
     * primitives, so both are sent on every call.
     */
    @GET("/api/v1/skuds/call-history/")
    Call<JsonElement> getCallHistory(
            @Header("Authorization") String authorization,
            @Query("page") int page,
            @Query("page_size") int pageSize
    );
}
