/*
 * Builds the Retrofit client for ITelemetryAPI, with bodies read and written by Gson, and keeps it
 * in one static field. TelemetryManager.create calls create, and request code later reads the
 * client through getDataAPI.
 */
package ru.sybetra.telemetrymodule.Helpers;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Holds the telemetry API built for the base URL given to TelemetryManager.create.
 */
public class Network {
    private static ITelemetryAPI dataAPI;

    public static void create(String baseUrl) {
        // Each call replaces the previous client. Retrofit rejects a base URL with a path that
        // does not end in a slash, so .../api fails while .../api/ works.
        dataAPI = new Retrofit.Builder()
                .baseUrl(baseUrl)
                .addConverterFactory(GsonConverterFactory.create())
                .build()
                .create(ITelemetryAPI.class);
    }

    /**
     * Null until create has run.
     */
    public static ITelemetryAPI getDataAPI() {
        return dataAPI;
    }
}
