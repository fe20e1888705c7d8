/*
 * Gson model of a contract, with its provider organisation nested as an IspOrg parsed from the
 * isp_org object.
 */
package ru.sybetra.telemetrymodule.Models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * The contract a meter belongs to. Stored in the contract_ columns of TelemetryDeviceModel.
 */
public class Contract {

    /**
     * 0 when the key is missing.
     */
    @SerializedName("id")
    @Expose
    private int id;
    /**
     * isMc and status are Boolean wrappers, so each is null when its key is absent rather than
     * false.
     */
    @SerializedName("is_mc")
    @Expose
    private Boolean isMc;
    @SerializedName("title")
    @Expose
    private String title;
    @SerializedName("erp_id")
    @Expose
    private String erpId;
    @SerializedName("status")
    @Expose
    private Boolean status;
    /**
     * Null when isp_org is absent or null in the JSON, so check it before reading the
     * organisation's fields.
     */
    @SerializedName("isp_org")
    @Expose
    private IspOrg ispOrg;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public Boolean getIsMc() {
        return isMc;
    }

    public void setIsMc(Boolean isMc) {
        this.isMc = isMc;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getErpId() {
        return erpId;
    }

    public void setErpId(String erpId) {
        this.erpId = erpId;
    }

    public Boolean getStatus() {
        return status;
    }

    public void setStatus(Boolean status) {
        this.status = status;
    }

    public IspOrg getIspOrg() {
        return ispOrg;
    }

    public void setIspOrg(IspOrg ispOrg) {
        this.ispOrg = ispOrg;
    }
}
