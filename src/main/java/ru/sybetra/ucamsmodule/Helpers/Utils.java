/*
 * Static helpers shared by the module: conversions between ISO 8601 text and epoch milliseconds
 * through Joda-Time, a check that reads the exp claim from a JWT payload, and three log methods.
 * Each log method writes to Logcat under one tag and then hands the same text to the static
 * catcher, so whatever sets catcher receives every module log line.
 */
package ru.sybetra.ucamsmodule.Helpers;

import android.util.Base64;
import android.util.Log;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.joda.time.DateTime;
import org.joda.time.DateTimeZone;

import java.nio.charset.StandardCharsets;

import ru.sybetra.ucamsmodule.UcamsManager;

/**
 * Module logger and date and token helpers. Log lines also go to the catcher set by
 * UcamsManager.addLogCatcher, when there is one.
 */
public class Utils {
    private static final String TAG = "UcamsModule";

    /**
     * Shared static field; while it is null, log lines go to Logcat only.
     */
    public static UcamsManager.LogCatcher catcher = null;

    /**
     * Milliseconds of an ISO 8601 date, e.g. "2024-01-01T10:00:00.123456Z".
     */
    public static long ISOtoLong(String iso) {
        return DateTime.parse(iso).getMillis();
    }

    /**
     * ISO 8601 date in UTC, e.g. 0 gives "1970-01-01T00:00:00.000Z".
     */
    public static String dateTimeToISO(long millis) {
        return new DateTime(millis, DateTimeZone.UTC).toString();
    }

    /**
     * Seconds left before the JWT's "exp". 0 means expired, or no readable token.
     */
    public static long checkJWT(String token) {
        try {
            // A JWT is header.payload.signature in base64url without padding, so index 1 is the
            // payload; a token with no dot or a null token throws here and the catch returns 0.
            String payload = new String(Base64.decode(token.split("\\.")[1], Base64.URL_SAFE | Base64.NO_PADDING | Base64.NO_WRAP), StandardCharsets.UTF_8);
            JsonObject json = JsonParser.parseString(payload).getAsJsonObject();
            // exp is in seconds, so the current milliseconds are divided by 1000; e.g. exp 1000 at
            // 990000 ms gives 10.
            long left = json.get("exp").getAsLong() - System.currentTimeMillis() / 1000;
            // A past exp gives a negative difference, clamped to 0 so callers can simply test for
            // a value above 0.
            return Math.max(left, 0);
        } catch (Exception e) {
            return 0;
        }
    }

    public static void printError(String message) {
        Log.e(TAG, message);
        if (catcher != null) catcher.onLog(message);
    }

    public static void printError(String message, Exception e) {
        Log.e(TAG, message, e);
        if (catcher != null) catcher.onLog(message, e);
    }

    public static void printInfo(String message) {
        Log.i(TAG, message);
        if (catcher != null) catcher.onLog(message);
    }
}
