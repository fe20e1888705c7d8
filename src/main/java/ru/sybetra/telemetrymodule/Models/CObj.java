/*
 * Gson model of an address object as the server sends it. Each field maps by its @SerializedName,
 * so renaming a Java field keeps parsing intact, while changing an annotation breaks it.
 */
package ru.sybetra.telemetrymodule.Models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * The address object a meter is installed at. Stored in the c_obj_ columns of
 * TelemetryDeviceModel; floor and room go through ObjectConverter.
 */
public class CObj {

    /**
     * A missing id leaves 0, because Gson keeps the field's default value.
     */
    @SerializedName("id")
    @Expose
    private int id;
    @SerializedName("string_view")
    @Expose
    private String stringView;
    @SerializedName("city_alias")
    @Expose
    private String cityAlias;
    @SerializedName("porch")
    @Expose
    private String porch;
    /**
     * floor has no fixed JSON type. Gson gives a String for "3", a Double for 3 (read back as
     * 3.0), or a list or map for nested values, so callers must check which one they got.
     */
    @SerializedName("floor")
    @Expose
    private Object floor;
    @SerializedName("flat")
    @Expose
    private String flat;
    /**
     * Handled the same free-form way as floor.
     */
    @SerializedName("room")
    @Expose
    private Object room;
    /**
     * These Boolean wrappers stay null when the key is absent, which is not the same as false.
     */
    @SerializedName("is_active")
    @Expose
    private Boolean isActive;
    @SerializedName("security")
    @Expose
    private Boolean security;
    @SerializedName("alarm")
    @Expose
    private Boolean alarm;
    /**
     * contract and house are plain numbers here, not nested objects, and stay 0 when absent.
     */
    @SerializedName("contract")
    @Expose
    private int contract;
    @SerializedName("house")
    @Expose
    private int house;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getStringView() {
        return stringView;
    }

    public void setStringView(String stringView) {
        this.stringView = stringView;
    }

    public String getCityAlias() {
        return cityAlias;
    }

    public void setCityAlias(String cityAlias) {
        this.cityAlias = cityAlias;
    }

    public String getPorch() {
        return porch;
    }

    public void setPorch(String porch) {
        this.porch = porch;
    }

    public Object getFloor() {
        return floor;
    }

    public void setFloor(Object floor) {
        this.floor = floor;
    }

    public String getFlat() {
        return flat;
    }

    public void setFlat(String flat) {
        this.flat = flat;
    }

    public Object getRoom() {
        return room;
    }

    public void setRoom(Object room) {
        this.room = room;
    }

    public Boolean getIsActive() {
        return isActive;
    }

    public void setIsActive(Boolean isActive) {
        this.isActive = isActive;
    }

    public Boolean getSecurity() {
        return security;
    }

    public void setSecurity(Boolean security) {
        this.security = security;
    }

    public Boolean getAlarm() {
        return alarm;
    }

    public void setAlarm(Boolean alarm) {
        this.alarm = alarm;
    }

    public int getContract() {
        return contract;
    }

    public void setContract(int contract) {
        this.contract = contract;
    }

    public int getHouse() {
        return house;
    }

    public void setHouse(int house) {
        this.house = house;
    }
}
