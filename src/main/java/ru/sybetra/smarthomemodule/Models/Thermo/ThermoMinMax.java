/*
 * Holds one day's range of a temperature sensor as Gson reads it, read-only afterwards. It matches
 * the per-day entries that IHomeAPI.getTemperatureByPeriod describes, with time usable directly as
 * an epoch-millisecond timestamp.
 */
package ru.sybetra.smarthomemodule.Models.Thermo;

import com.google.gson.annotations.SerializedName;

/** The lowest and highest temperature of a day; time is the day's start (UTC) in milliseconds. */
public class ThermoMinMax {
    private long time;
    @SerializedName("temperature_min")
    private float temperatureMin;
    @SerializedName("temperature_max")
    private float temperatureMax;

    public long getTime() {
        return time;
    }

    public float getTemperatureMin() {
        return temperatureMin;
    }

    public float getTemperatureMax() {
        return temperatureMax;
    }
}
