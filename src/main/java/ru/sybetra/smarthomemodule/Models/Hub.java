/*
 * Gson fills this from one hub object of the server's answer, and it is read-only afterwards. It
 * has no field for the hub's "devices" array, so Gson skips that key, and devices link back to a
 * hub only through Device's hub id.
 */
package ru.sybetra.smarthomemodule.Models;

import com.google.gson.annotations.SerializedName;

/** A smart-home hub (controller) at an address, with the devices linked to it. */
public class Hub {
    private int id;
    private String address;
    private String firmware;
    @SerializedName("gsm_level")
    private int gsmLevel;
    @SerializedName("is_virtual")
    private boolean isVirtual;
    @SerializedName("is_on_guard")
    private boolean isOnGuard;

    public int getId() {
        return id;
    }

    public String getAddress() {
        return address;
    }

    public String getFirmware() {
        return firmware;
    }

    public int getGsmLevel() {
        return gsmLevel;
    }

    public boolean isVirtual() {
        return isVirtual;
    }

    public boolean isOnGuard() {
        return isOnGuard;
    }
}
