/*
 * Supplies the device's name and a stable random id.
 */
package ru.sybetra.smarthomemodule.Helpers;

import android.content.Context;
import android.os.Build;

import java.util.UUID;

/**
 * The device's identity as the servers know it.
 */
public class Utils {

    /** The maker and model, e.g. "Google Pixel 7". */
    public static String getDeviceName() {
        return Build.MANUFACTURER + " " + Build.MODEL;
    }

    /** A random id made on the first call and kept in the app's data from then on. */
    public static String getDeviceUUID(Context context) {
        android.content.SharedPreferences sp = context.getSharedPreferences("smarthome_device", Context.MODE_PRIVATE);
        String uuid = sp.getString("uuid", null);
        // The first call stores a new random id, written in the background while it is returned at
        // once. Clearing the app's data drops it, and a new one is then made.
        if (uuid == null) {
            uuid = UUID.randomUUID().toString();
            sp.edit().putString("uuid", uuid).apply();
        }
        return uuid;
    }
}
