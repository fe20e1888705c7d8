/*
 * Plain holder for one analytics event, filled by Gson from server JSON and by its setters; the
 * event-type subclasses add no fields, so they differ only in their class.
 */
package ru.sybetra.ucamsmodule.Models.Analytic;

import com.google.gson.annotations.SerializedName;

/**
 * A camera analytics event (table BaseEvent, key id). time (ms) comes from the JSON "date",
 * duration (s) from "length"; cameraNumber and protocol are set by the loader. Every subclass is
 * stored as a BaseEvent row, so a cached event is read back as a BaseEvent with its type.
 */
public class BaseEvent {
    /**
     * Row key, so two events with the same id map to one cached row.
     */
    private String id;
    /**
     * Holds the server's type text, such as "motion_alarm", which is what still tells a read-back
     * BaseEvent which subclass it stood for.
     */
    private String type;
    @SerializedName("full_screenshot")
    private String fullScreenshot;
    private long time;
    /**
     * Whole seconds in an int.
     */
    private int duration;
    private String cameraNumber;
    private String protocol;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getFullScreenshot() {
        return fullScreenshot;
    }

    public void setFullScreenshot(String fullScreenshot) {
        this.fullScreenshot = fullScreenshot;
    }

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public int getDuration() {
        return duration;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public String getCameraNumber() {
        return cameraNumber;
    }

    public void setCameraNumber(String cameraNumber) {
        this.cameraNumber = cameraNumber;
    }

    public String getProtocol() {
        return protocol;
    }

    public void setProtocol(String protocol) {
        this.protocol = protocol;
    }
}
