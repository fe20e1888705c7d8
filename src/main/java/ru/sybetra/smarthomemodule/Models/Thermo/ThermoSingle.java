/*
 * Holds one point of a day's temperature series as Gson reads it; both values are read-only after
 * parsing.
 */
package ru.sybetra.smarthomemodule.Models.Thermo;

/** A temperature reading of a day: time is the hour of the day (13.5 is half past one p.m.). */
public class ThermoSingle {
    private float time;
    private float temperature;

    public float getTime() {
        return time;
    }

    public float getTemperature() {
        return temperature;
    }
}
