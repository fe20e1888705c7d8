/*
 * Holds one access-control entry as read from server JSON by Gson. @SerializedName maps the
 * server's snake_case keys onto these fields, and field initializers supply defaults for keys the
 * JSON leaves out, because Gson builds the object through the implicit no-argument constructor.
 * Most getters hand back their field unchanged, but two substitute values: the display name
 * prefers a user-set custom name over the server address, and the DTMF code falls back to a fixed
 * string when empty. Equality and hashing cover every field except customName.
 */
package ru.sybetra.skudmodule.Models;

import com.google.gson.annotations.SerializedName;

import java.util.Objects;

public class SkudModel {
    /**
     * Allowed values for openType and openTypeInTalk. The setters accept any int, so nothing keeps
     * those fields within these three values.
     */
    public static final int OPEN_TYPE_DISABLED = 0;
    public static final int OPEN_TYPE_HTTP = 1;
    public static final int OPEN_TYPE_DTMF = 2;
    /**
     * This is the value roleType starts with; no other role constant is defined here.
     */
    public static final int ROLE_INTERCOM = 2;
    /**
     * Public, mutable and empty by default. It takes part in equals and hashCode, so changing it
     * on a model already used as a hash key or set element changes that model's hash.
     */
    public String scope = "";
    private int id;
    @SerializedName("contract")
    private int contractId;
    private int roleType = ROLE_INTERCOM;
    @SerializedName("cctv_number")
    private String cameraNumber;
    private boolean cameraDisabled = false;
    @SerializedName("string_view")
    private String address;
    @SerializedName("disable_button")
    private boolean isDisabled;
    private boolean isShared = false;
    @SerializedName("no_sound")
    private boolean noSound;
    /**
     * Both open types default to OPEN_TYPE_HTTP.
     */
    private int openTypeInTalk = OPEN_TYPE_HTTP;
    private int openType = OPEN_TYPE_HTTP;
    @SerializedName("dtmf_code")
    private String dtmfCode;
    @SerializedName("inactivity_reason")
    private String inactivityReason;
    private int house;
    @SerializedName("frsi")
    private boolean hasFaceDetect;
    @SerializedName("is_fav")
    private boolean isFav = false;
    /**
     * Empty by default, which makes getAddress return the server address. getAddress calls isBlank
     * on this value, so it has to stay non-null.
     */
    private String customName = "";

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getContractId() {
        return contractId;
    }

    public void setContractId(int contractId) {
        this.contractId = contractId;
    }

    public int getRoleType() {
        return roleType;
    }

    public void setRoleType(int roleType) {
        this.roleType = roleType;
    }

    public String getCameraNumber() {
        return cameraNumber;
    }

    public void setCameraNumber(String cameraNumber) {
        this.cameraNumber = cameraNumber;
    }

    public boolean isCameraDisabled() {
        return cameraDisabled;
    }

    public void setCameraDisabled(boolean cameraDisabled) {
        this.cameraDisabled = cameraDisabled;
    }

    public boolean isShared() {
        return isShared;
    }

    public void setShared(boolean shared) {
        isShared = shared;
    }

    /**
     * Returns the label to show, which is not always the server's string_view value.
     */
    public String getAddress() {
        // isBlank treats whitespace-only names as unset. For example, a customName of "  " yields
        // address, while "Home" yields "Home".
        if (customName.isBlank()) return address;
        else return customName;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public boolean isDisabled() {
        return isDisabled;
    }

    public void setDisabled(boolean disabled) {
        isDisabled = disabled;
    }

    public boolean isNoSound() {
        return noSound;
    }

    public void setNoSound(boolean noSound) {
        this.noSound = noSound;
    }

    public String getDtmfCode() {
        // A null code and an empty code both give "#0", so callers never receive an empty code; a
        // code such as "123" is returned as is. equals still compares the raw field, so a model
        // with a null code and one with an empty code are unequal.
        if (dtmfCode == null || dtmfCode.isEmpty()) return "#0";
        return dtmfCode;
    }

    public void setDtmfCode(String dtmfCode) {
        this.dtmfCode = dtmfCode;
    }

    public int getOpenTypeInTalk() {
        return openTypeInTalk;
    }

    public void setOpenTypeInTalk(int openTypeInTalk) {
        this.openTypeInTalk = openTypeInTalk;
    }

    public int getOpenType() {
        return openType;
    }

    public void setOpenType(int openType) {
        this.openType = openType;
    }

    public String getInactivityReason() {
        return inactivityReason;
    }

    public void setInactivityReason(String inactivityReason) {
        this.inactivityReason = inactivityReason;
    }

    public int getHouse() {
        return house;
    }

    public void setHouse(int house) {
        this.house = house;
    }

    public boolean isHasFaceDetect() {
        return hasFaceDetect;
    }

    public void setHasFaceDetect(boolean hasFaceDetect) {
        this.hasFaceDetect = hasFaceDetect;
    }

    public boolean isFav() {
        return isFav;
    }

    public void setFav(boolean fav) {
        isFav = fav;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof SkudModel)) return false;
        SkudModel skudModel = (SkudModel) o;
        // customName is not compared here. Two models that differ only in custom name are equal,
        // even though getAddress returns different text for each of them.
        return id == skudModel.id &&
                contractId == skudModel.contractId &&
                roleType == skudModel.roleType &&
                cameraDisabled == skudModel.cameraDisabled &&
                isDisabled == skudModel.isDisabled &&
                isShared == skudModel.isShared &&
                noSound == skudModel.noSound &&
                openTypeInTalk == skudModel.openTypeInTalk &&
                openType == skudModel.openType &&
                house == skudModel.house &&
                hasFaceDetect == skudModel.hasFaceDetect &&
                isFav == skudModel.isFav &&
                Objects.equals(scope, skudModel.scope) &&
                Objects.equals(cameraNumber, skudModel.cameraNumber) &&
                Objects.equals(address, skudModel.address) &&
                Objects.equals(dtmfCode, skudModel.dtmfCode) &&
                Objects.equals(inactivityReason, skudModel.inactivityReason);
    }

    @Override
    public int hashCode() {
        // Uses the same seventeen fields as equals, so equal models always get equal hash codes;
        // customName is left out here too.
        return Objects.hash(scope, id, contractId, roleType, cameraNumber, cameraDisabled, address, isDisabled, isShared, noSound, openTypeInTalk, openType, dtmfCode, inactivityReason, house, hasFaceDetect, isFav);
    }

    public String getCustomName() {
        return customName;
    }

    public void setCustomName(String customName) {
        this.customName = customName;
    }
}
