/*
 * Gson model naming a meter's hardware model by a numeric id, a uuid string and a display name.
 */
package ru.sybetra.telemetrymodule.Models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Meter hardware model. Stored in the model_ columns of TelemetryDeviceModel.
 */
public class Model {

    /**
     * id is 0 when missing. uuid is kept as text and is not parsed or checked.
     */
    @SerializedName("id")
    @Expose
    private int id;
    @SerializedName("uuid")
    @Expose
    private String uuid;
    @SerializedName("name")
    @Expose
    private String name;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getUuid() {
        return uuid;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
