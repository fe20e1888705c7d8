/*
 * Declares the telemetry server's endpoints for Retrofit; each method returns a Call that the
 * caller must enqueue or execute. Device lists and current readings come back as models through
 * Retrofit's converter, while the detail and correction answers stay raw JsonElement for the
 * caller to read.
 */
package ru.sybetra.telemetrymodule.Helpers;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.List;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;

import ru.sybetra.telemetrymodule.Models.TelemetryDeviceModel;
import ru.sybetra.telemetrymodule.Models.TelemetryReadOutModel;

/**
 * Telemetry server calls. The token goes as is into the Authorization header.
 */
public interface ITelemetryAPI {

    /**
     * Lists all telemetry devices of the account in one answer, with no paging parameters.
     */
    @GET("/api/v0/telemetry/devices/")
    Call<List<TelemetryDeviceModel>> getAllTelemetryDevices(
            @Header("Authorization") String authorization
    );

    /**
     * Answers the latest readings of one device as a list of read-out models.
     */
    @GET("/api/v0/telemetry/devices/{device_id}/current/")
    Call<List<TelemetryReadOutModel>> getTelemetryCurrentData(
            @Path("device_id") int deviceId,
            @Header("Authorization") String authorization
    );

    /**
     * Answers a JSON array with one element per metric: {zabbix_field, values: {date: number}}.
     *
     * @param type daily, monthly or yearly
     */
    @GET("/api/v0/telemetry/devices/{device_id}/detail/")
    Call<JsonElement> getTelemetryDetail(
            @Path("device_id") int deviceId,
            @Header("Authorization") String authorization,
            @Query("date_from") String dateFrom,
            @Query("date_to") String dateTo,
            @Query("type") String type
    );

    /**
     * Sends a corrected reading of a meter: {number, value}.
     */
    @POST("/api/v0/telemetry/devices/correction/")
    Call<JsonElement> sendCorrection(
            @Header("Authorization") String authorization,
            @Body JsonObject body
    );
}
