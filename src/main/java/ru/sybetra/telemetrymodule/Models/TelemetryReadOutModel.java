/*
 * Gson model of a single reading, plus a comparator that moves a meter's default metric to the end
 * of a list.
 */
package ru.sybetra.telemetrymodule.Models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.Comparator;

/**
 * One current reading of a meter: the value of one metric.
 */
public class TelemetryReadOutModel {

    /**
     * Null when value is absent or null in the JSON, so check before unboxing.
     */
    @SerializedName("value")
    @Expose
    private Double value;
    @SerializedName("zabbix_field")
    @Expose
    private ZabbixField zabbixField;

    public Double getValue() {
        return value;
    }

    public ZabbixField getZabbixField() {
        return zabbixField;
    }

    /**
     * Orders readings of non-default metrics before the default one; a reading without a field
     * counts as non-default.
     */
    public static class SortByZabbixDefault implements Comparator<TelemetryReadOutModel> {
        @Override
        public int compare(TelemetryReadOutModel a, TelemetryReadOutModel b) {
            // Boolean.compare puts false before true. For [default A, B, C] a stable sort gives
            // [B, C, A].
            return Boolean.compare(isDefault(a), isDefault(b));
        }

        private static boolean isDefault(TelemetryReadOutModel model) {
            // Null-safe, so a reading without a zabbix_field never throws here.
            return model.zabbixField != null && model.zabbixField.isDefault();
        }
    }
}
