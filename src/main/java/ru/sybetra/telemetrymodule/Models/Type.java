/*
 * Gson model of a meter kind, with its display names and two numeric attributes.
 */
package ru.sybetra.telemetrymodule.Models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Meter kind (water, heat, electricity...). Stored in the type_ columns of TelemetryDeviceModel.
 */
public class Type {

    @SerializedName("id")
    @Expose
    private int id;
    /**
     * verboseName and longName are two separate display strings, and either may be null.
     */
    @SerializedName("verbose_name")
    @Expose
    private String verboseName;
    @SerializedName("long_name")
    @Expose
    private String longName;
    /**
     * type is a bare number as the server sends it; this class does not interpret its values.
     */
    @SerializedName("type")
    @Expose
    private int type;
    /**
     * order is stored as sent and nothing here sorts by it. It is 0 when missing.
     */
    @SerializedName("order")
    @Expose
    private int order;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getVerboseName() {
        return verboseName;
    }

    public void setVerboseName(String verboseName) {
        this.verboseName = verboseName;
    }

    public String getLongName() {
        return longName;
    }

    public void setLongName(String longName) {
        this.longName = longName;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getOrder() {
        return order;
    }

    public void setOrder(int order) {
        this.order = order;
    }
}
