/*
 * Writes module log text to Logcat under two fixed tags, one for errors and one for info. Each
 * line is also copied to the catcher if one is set, with the tag text put in front.
 */
package ru.sybetra.telemetrymodule.Helpers;

import android.util.Log;

import ru.sybetra.telemetrymodule.TelemetryCallbacks;

/**
 * Logger of the telemetry module.
 */
public class Utils {
    /**
     * When set, every line is also passed to this catcher. When null, output goes to Logcat only.
     */
    public static TelemetryCallbacks.LogCatcher catcher;

    /**
     * The exception reaches Logcat with its stack trace and reaches the catcher through the
     * two-argument onLog.
     */
    public static void printError(String txt, Exception e) {
        Log.e("----- Telemetry Error", txt, e);
        if (catcher != null)
            catcher.onLog("----- Telemetry Error: " + txt, e);
    }

    public static void printError(String txt) {
        Log.e("----- Telemetry Error", txt);
        if (catcher != null)
            catcher.onLog("----- Telemetry Error: " + txt);
    }

    public static void printInfo(String txt) {
        Log.i("-- Telemetry INFO", txt);
        if (catcher != null)
            catcher.onLog("-- Telemetry INFO: " + txt);
    }
}
