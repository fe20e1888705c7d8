/*
 * Holds one telemetry device as Gson reads it from JSON. Each field is bound to its JSON key by
 * @SerializedName and marked with @Expose, so it is still included when Gson is built to skip
 * unexposed fields. Nested objects such as Type, Model, CObj and Contract are mapped by their own
 * classes, and keys with no fixed shape are kept as Object. The getters and setters pass fields
 * through unchanged, except the readout list, which is returned as a freshly sorted copy.
 */
package ru.sybetra.telemetrymodule.Models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Boolean, Double, String and object fields stay null when their key is absent or null in the
 * JSON, so callers must null-check them before use or unboxing.
 */
public class TelemetryDeviceModel {

    @SerializedName("type")
    @Expose
    private Type type;
    @SerializedName("adjustment")
    @Expose
    private Boolean adjustment;
    @SerializedName("model")
    @Expose
    private Model model;
    @SerializedName("c_obj")
    @Expose
    private CObj cObj;
    @SerializedName("contract")
    @Expose
    private Contract contract;
    @SerializedName("uuid")
    @Expose
    private String uuid;
    @SerializedName("number")
    @Expose
    private String number;
    @SerializedName("date_installation")
    @Expose
    private String dateInstallation;
    /**
     * Gson fills an Object field with whatever the JSON holds: a String, a Double for any number,
     * a Boolean, a map or list for nested JSON, or null. Readers therefore have to check the
     * runtime type before casting.
     */
    @SerializedName("date_next_colibration")
    @Expose
    private Object dateNextColibration;
    @SerializedName("odn")
    @Expose
    private Boolean odn;
    /**
     * A missing key or JSON null leaves this int at 0, so 0 cannot be told apart from an absent
     * value. The same holds for id, pingQuality, ispOrg and house.
     */
    @SerializedName("external_id")
    @Expose
    private int externalId;
    @SerializedName("last_update_ugin")
    @Expose
    private String lastUpdateUgin;
    @SerializedName("id")
    @Expose
    private int id;
    @SerializedName("ip")
    @Expose
    private String ip;
    @SerializedName("identifier")
    @Expose
    private String identifier;
    @SerializedName("note")
    @Expose
    private Object note;
    @SerializedName("ping")
    @Expose
    private Boolean ping;
    @SerializedName("zabbix_ping")
    @Expose
    private Boolean zabbixPing;
    @SerializedName("ping_quality")
    @Expose
    private int pingQuality;
    @SerializedName("link")
    @Expose
    private Object link;
    @SerializedName("check_link_date")
    @Expose
    private String checkLinkDate;
    @SerializedName("firmware")
    @Expose
    private Object firmware;
    @SerializedName("report_day")
    @Expose
    private Object reportDay;
    @SerializedName("need_reload")
    @Expose
    private Boolean needReload;
    @SerializedName("in_operation")
    @Expose
    private Boolean inOperation;
    @SerializedName("in_operation_date")
    @Expose
    private String inOperationDate;
    /**
     * initValue and factor are boxed, so auto-unboxing them in double arithmetic throws
     * NullPointerException when the payload omitted them.
     */
    @SerializedName("init_value")
    @Expose
    private Double initValue;
    @SerializedName("factor")
    @Expose
    private Double factor;
    @SerializedName("isp_org")
    @Expose
    private int ispOrg;
    @SerializedName("house")
    @Expose
    private int house;
    /**
     * The JSON key matches the field name, so Gson fills this list directly when the payload
     * carries it. Otherwise it stays null and the getter returns null.
     */
    @SerializedName("readOutModelList")
    @Expose
    private List<TelemetryReadOutModel> readOutModelList;

    /**
     * получить список показаний, отсортированный в обратном порядке SortByZabbixDefault
     */
    public List<TelemetryReadOutModel> getReadOutModelList() {
        // Sorts a copy, so the stored list (and the caller's list given to the setter) keeps its
        // order. A null list (readouts not loaded) is returned as null.
        if (readOutModelList == null)
            return null;
        // The copy is shallow: the list is new but its TelemetryReadOutModel elements are shared,
        // so editing a returned element edits the stored one.
        List<TelemetryReadOutModel> sorted = new ArrayList<>(readOutModelList);
        // reverseOrder flips the comparator, so readouts that SortByZabbixDefault orders as a, b,
        // c come back as c, b, a. Collections.sort is stable, so elements the comparator treats as
        // equal keep their stored order. Each call re-sorts, costing O(n log n) per read.
        Collections.sort(sorted, Collections.reverseOrder(new TelemetryReadOutModel.SortByZabbixDefault()));
        return sorted;
    }

    /**
     * Keeps the passed reference.
     */
    public void setReadOutModelList(List<TelemetryReadOutModel> readOutModelList) {
        // Because the reference is kept, later edits to the caller's list appear in the next
        // getReadOutModelList call, which sorts whatever the list holds at that moment.
        this.readOutModelList = readOutModelList;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public Type getType() {
        return type;
    }

    public void setType(Type type) {
        this.type = type;
    }

    public Boolean getAdjustment() {
        return adjustment;
    }

    public void setAdjustment(Boolean adjustment) {
        this.adjustment = adjustment;
    }

    public Model getModel() {
        return model;
    }

    public void setModel(Model model) {
        this.model = model;
    }

    public CObj getCObj() {
        return cObj;
    }

    public void setCObj(CObj cObj) {
        this.cObj = cObj;
    }

    public Contract getContract() {
        return contract;
    }

    public void setContract(Contract contract) {
        this.contract = contract;
    }

    public String getUuid() {
        return uuid;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    public String getNumber() {
        return number;
    }

    public void setNumber(String number) {
        this.number = number;
    }

    public String getDateInstallation() {
        return dateInstallation;
    }

    public void setDateInstallation(String dateInstallation) {
        this.dateInstallation = dateInstallation;
    }

    public Object getDateNextColibration() {
        return dateNextColibration;
    }

    public void setDateNextColibration(Object dateNextColibration) {
        this.dateNextColibration = dateNextColibration;
    }

    public Boolean getOdn() {
        return odn;
    }

    public void setOdn(Boolean odn) {
        this.odn = odn;
    }

    public int getExternalId() {
        return externalId;
    }

    public void setExternalId(int externalId) {
        this.externalId = externalId;
    }

    public String getLastUpdateUgin() {
        return lastUpdateUgin;
    }

    public void setLastUpdateUgin(String lastUpdateUgin) {
        this.lastUpdateUgin = lastUpdateUgin;
    }

    public String getIp() {
        return ip;
    }

    public void setIp(String ip) {
        this.ip = ip;
    }

    public String getIdentifier() {
        return identifier;
    }

    public void setIdentifier(String identifier) {
        this.identifier = identifier;
    }

    public Object getNote() {
        return note;
    }

    public void setNote(Object note) {
        this.note = note;
    }

    public Boolean getPing() {
        return ping;
    }

    public void setPing(Boolean ping) {
        this.ping = ping;
    }

    public Boolean getZabbixPing() {
        return zabbixPing;
    }

    public void setZabbixPing(Boolean zabbixPing) {
        this.zabbixPing = zabbixPing;
    }

    public int getPingQuality() {
        return pingQuality;
    }

    public void setPingQuality(int pingQuality) {
        this.pingQuality = pingQuality;
    }

    public Object getLink() {
        return link;
    }

    public void setLink(Object link) {
        this.link = link;
    }

    public String getCheckLinkDate() {
        return checkLinkDate;
    }

    public void setCheckLinkDate(String checkLinkDate) {
        this.checkLinkDate = checkLinkDate;
    }

    public Object getFirmware() {
        return firmware;
    }

    public void setFirmware(Object firmware) {
        this.firmware = firmware;
    }

    public Object getReportDay() {
        return reportDay;
    }

    public void setReportDay(Object reportDay) {
        this.reportDay = reportDay;
    }

    public Boolean getNeedReload() {
        return needReload;
    }

    public void setNeedReload(Boolean needReload) {
        this.needReload = needReload;
    }

    public Boolean getInOperation() {
        return inOperation;
    }

    public void setInOperation(Boolean inOperation) {
        this.inOperation = inOperation;
    }

    public String getInOperationDate() {
        return inOperationDate;
    }

    public void setInOperationDate(String inOperationDate) {
        this.inOperationDate = inOperationDate;
    }

    public Double getInitValue() {
        return initValue;
    }

    public void setInitValue(Double initValue) {
        this.initValue = initValue;
    }

    public Double getFactor() {
        return factor;
    }

    /**
     * No null or range check is applied, so null or zero is stored as given and only surfaces when
     * a caller computes with the factor.
     */
    public void setFactor(Double factor) {
        this.factor = factor;
    }

    public int getIspOrg() {
        return ispOrg;
    }

    public void setIspOrg(int ispOrg) {
        this.ispOrg = ispOrg;
    }

    public int getHouse() {
        return house;
    }

    public void setHouse(int house) {
        this.house = house;
    }

}
