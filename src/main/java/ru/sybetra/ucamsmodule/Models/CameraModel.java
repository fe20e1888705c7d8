/*
 * Camera record used both for the server's answer and for the cached row. Gson fills the fields
 * marked with @SerializedName and those named like their JSON keys; the remaining fields are set
 * through setters. isTokenValid decides from the live token's own exp claim through
 * Utils.checkJWT, and canArchive from the tariff hours, so both depend on the latest fill of those
 * fields. CameraPublic extends this class, so a field added here also appears on every public map
 * camera.
 */
package ru.sybetra.ucamsmodule.Models;

import com.google.gson.annotations.SerializedName;

import java.util.List;

import ru.sybetra.ucamsmodule.Helpers.Utils;

/**
 * A camera as the server describes it (Gson) and as it is cached (table CameraModel, key number).
 * domain, vendor, domain_screenshot, the inactivity and tariff fields and owner are filled by
 * UcamsManager.CameraScope.parseCamera from the nested JSON objects, not by Gson.
 */
public class CameraModel {

    /**
     * OTHER is the case for any camera besides the two named vendors.
     */
    public enum CameraVendor {
        MANUL,
        FLUSSONIC,
        OTHER
    }

    /**
     * Row key, and the {number} path value of the per-camera calls in IUcamsAPI.
     */
    private String number;
    private String title;
    private String address;
    private String timezone;
    /**
     * A JWT whose exp claim isTokenValid reads.
     */
    @SerializedName("token_l")
    private String tokenLive;
    @SerializedName("token_r")
    private String tokenArch;
    @SerializedName("is_fav")
    private boolean isFav;
    @SerializedName("llhls")
    private boolean llhlsEnabled;
    /**
     * A List<String>, the type the Converters class turns into JSON text.
     */
    private List<String> analytics;

    // login of the user this cached row belongs to
    private String owner;
    private String domain;
    /**
     * Named with an underscore, so its accessors are getDomain_screenshot and
     * setDomain_screenshot.
     */
    private String domain_screenshot;
    private CameraVendor vendor;
    private String inactivityReason;
    private long inactivityStart;
    private String inactivityToDo;
    private String tariffName;
    /**
     * Archive depth in hours from the tariff; 0, the value when it is never set, makes canArchive
     * return false.
     */
    private int tariffDvrHours;
    private int tariffDvrSize;

    /**
     * The live token is a JWT that has not expired yet.
     */
    public boolean isTokenValid() {
        // Utils.checkJWT returns 0 for an expired, null or unreadable token, so any of those gives
        // false; e.g. a token expiring in 30 seconds gives 30 and true.
        return Utils.checkJWT(tokenLive) > 0;
    }

    /**
     * The tariff keeps an archive (dvr_hours above 0).
     */
    public boolean canArchive() {
        // A negative value also counts as no archive.
        return tariffDvrHours > 0;
    }

    public String getNumber() {
        return number;
    }

    public void setNumber(String number) {
        this.number = number;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getTimezone() {
        return timezone;
    }

    public void setTimezone(String timezone) {
        this.timezone = timezone;
    }

    public String getTokenLive() {
        return tokenLive;
    }

    public void setTokenLive(String tokenLive) {
        this.tokenLive = tokenLive;
    }

    public String getTokenArch() {
        return tokenArch;
    }

    public void setTokenArch(String tokenArch) {
        this.tokenArch = tokenArch;
    }

    public boolean isFav() {
        return isFav;
    }

    public void setFav(boolean fav) {
        isFav = fav;
    }

    public boolean isLlhlsEnabled() {
        return llhlsEnabled;
    }

    public void setLlhlsEnabled(boolean llhlsEnabled) {
        this.llhlsEnabled = llhlsEnabled;
    }

    public List<String> getAnalytics() {
        return analytics;
    }

    public void setAnalytics(List<String> analytics) {
        this.analytics = analytics;
    }

    public String getOwner() {
        return owner;
    }

    public void setOwner(String owner) {
        this.owner = owner;
    }

    public String getDomain() {
        return domain;
    }

    public void setDomain(String domain) {
        this.domain = domain;
    }

    public String getDomain_screenshot() {
        return domain_screenshot;
    }

    public void setDomain_screenshot(String domain_screenshot) {
        this.domain_screenshot = domain_screenshot;
    }

    public CameraVendor getVendor() {
        return vendor;
    }

    public void setVendor(CameraVendor vendor) {
        this.vendor = vendor;
    }

    public String getInactivityReason() {
        return inactivityReason;
    }

    public void setInactivityReason(String inactivityReason) {
        this.inactivityReason = inactivityReason;
    }

    public long getInactivityStart() {
        return inactivityStart;
    }

    public void setInactivityStart(long inactivityStart) {
        this.inactivityStart = inactivityStart;
    }

    public String getInactivityToDo() {
        return inactivityToDo;
    }

    public void setInactivityToDo(String inactivityToDo) {
        this.inactivityToDo = inactivityToDo;
    }

    public String getTariffName() {
        return tariffName;
    }

    public void setTariffName(String tariffName) {
        this.tariffName = tariffName;
    }

    public int getTariffDvrHours() {
        return tariffDvrHours;
    }

    public void setTariffDvrHours(int tariffDvrHours) {
        this.tariffDvrHours = tariffDvrHours;
    }

    public int getTariffDvrSize() {
        return tariffDvrSize;
    }

    public void setTariffDvrSize(int tariffDvrSize) {
        this.tariffDvrSize = tariffDvrSize;
    }
}
