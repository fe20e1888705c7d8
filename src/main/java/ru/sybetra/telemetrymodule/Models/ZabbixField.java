/*
 * Gson model of a metric definition, nested in each TelemetryReadOutModel and
 * TelemetryDetailModel. Readers use its unit, name, type and default flag.
 */
package ru.sybetra.telemetrymodule.Models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Describes one metric of a meter: its unit and kind (type 0 cumulative, 1 averaged). A meter with
 * several metrics marks its main one with is_default.
 */
public class ZabbixField {

    @SerializedName("id")
    @Expose
    private int id;
    @SerializedName("unit_string")
    @Expose
    private String unitString;
    @SerializedName("name")
    @Expose
    private String name;
    @SerializedName("key")
    @Expose
    private String key;
    /**
     * type is a raw int, and nothing here limits it to 0 or 1.
     */
    @SerializedName("type")
    @Expose
    private int type;
    /**
     * dateCreated is kept as the raw text the server sent and is never parsed.
     */
    @SerializedName("date_created")
    @Expose
    private String dateCreated;
    /**
     * model and graphic_field are plain numbers, 0 when the key is missing.
     */
    @SerializedName("model")
    @Expose
    private int model;
    @SerializedName("graphic_field")
    @Expose
    private int graphicField;
    /**
     * This is a primitive boolean, so an absent is_default reads as false. Such a metric then
     * counts as non-default in SortByZabbixDefault.
     */
    @SerializedName("is_default")
    @Expose
    private boolean isDefault;

    public void setId(int id) {
        this.id = id;
    }

    public String getUnitString() {
        return unitString;
    }

    public void setUnitString(String unitString) {
        this.unitString = unitString;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setDateCreated(String dateCreated) {
        this.dateCreated = dateCreated;
    }

    public void setModel(int model) {
        this.model = model;
    }

    public void setGraphicField(int graphicField) {
        this.graphicField = graphicField;
    }

    public boolean isDefault() {
        return isDefault;
    }
}
