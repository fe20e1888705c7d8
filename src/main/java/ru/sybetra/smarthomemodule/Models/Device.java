/*
 * Holds one hub device as Gson fills it from the server's JSON, with SerializedName mapping the
 * snake_case keys onto the fields. Most values are only read after parsing. Name, camera, the two
 * temperature limits and the favourite flag also have setters: the same fields that the device
 * edit body and the favourites calls handle. Equality and hashing rest on id alone, so a
 * re-fetched copy with other values still counts as the same device in a list or set.
 */
package ru.sybetra.smarthomemodule.Models;

import com.google.gson.annotations.SerializedName;

/**
 * A device of a hub. A thermo sensor reports a temperature; its notification limits are -999
 * while unset.
 */
public class Device {
    private int id;
    private int hub;
    private int type;
    /**
     * Gson builds a Device through its no-arg constructor, so this empty default stays when the
     * JSON has no name key. An explicit null in the JSON still overwrites it.
     */
    private String name = "";
    @SerializedName("readable_name")
    private String deviceReadableName;
    private String number;
    private String icon;
    @SerializedName("battery_level")
    private int batteryLevel;
    @SerializedName("signal_level")
    private int signalLevel;
    /**
     * Boxed, so an absent or null temperature stays null rather than becoming 0.
     */
    private Float temperature;
    private String camera;
    @SerializedName("temp_min")
    private float tempMin = -999f;
    @SerializedName("temp_max")
    private float tempMax = -999f;
    @SerializedName("is_fav")
    private boolean isFav;

    public int getId() {
        return id;
    }

    public int getHub() {
        return hub;
    }

    public int getType() {
        return type;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getDeviceReadableName() {
        return deviceReadableName;
    }

    public String getNumber() {
        return number;
    }

    public String getIcon() {
        return icon;
    }

    public int getBatteryLevel() {
        return batteryLevel;
    }

    public int getSignalLevel() {
        return signalLevel;
    }

    /** Null for a device that is no thermo sensor. */
    public Float getTemperature() {
        return temperature;
    }

    public String getCamera() {
        return camera;
    }

    public void setCamera(String camera) {
        this.camera = camera;
    }

    public float getTempMin() {
        return tempMin;
    }

    public void setTempMin(float tempMin) {
        this.tempMin = tempMin;
    }

    public float getTempMax() {
        return tempMax;
    }

    public void setTempMax(float tempMax) {
        this.tempMax = tempMax;
    }

    public boolean isFav() {
        return isFav;
    }

    public void setFav(boolean fav) {
        isFav = fav;
    }

    /** Devices are the same device by their id, as the server names them. */
    @Override
    public boolean equals(Object o) {
        return o instanceof Device && id == ((Device) o).id;
    }

    @Override
    public int hashCode() {
        return id;
    }
}
