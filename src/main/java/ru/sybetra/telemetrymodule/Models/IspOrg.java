/*
 * Gson model of a provider organisation's contact details, nested inside Contract.
 */
package ru.sybetra.telemetrymodule.Models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * The provider organisation of a contract. Stored in the contract_ispOrg_ columns of
 * TelemetryDeviceModel; camsServer goes through ObjectConverter.
 */
public class IspOrg {

    /**
     * 0 when the key is missing.
     */
    @SerializedName("id")
    @Expose
    private int id;
    @SerializedName("title")
    @Expose
    private String title;
    /**
     * phone, address and email are kept as the text the server sent, with no format check here.
     */
    @SerializedName("phone")
    @Expose
    private String phone;
    @SerializedName("address")
    @Expose
    private String address;
    @SerializedName("email")
    @Expose
    private String email;
    /**
     * cams_server may be any JSON value, so it is kept as whatever Object Gson builds: a String,
     * Double, List, Map or null. Callers must test its type before use.
     */
    @SerializedName("cams_server")
    @Expose
    private Object camsServer;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public Object getCamsServer() {
        return camsServer;
    }

    public void setCamsServer(Object camsServer) {
        this.camsServer = camsServer;
    }
}
