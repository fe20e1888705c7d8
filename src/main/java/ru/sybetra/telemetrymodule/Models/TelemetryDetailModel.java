/*
 * Pairs one metric's description with its time series, so callers take unit and name from the
 * field and the points from the map.
 */
package ru.sybetra.telemetrymodule.Models;

import java.util.LinkedHashMap;

/**
 * History of one meter metric for a period: date to value, in the order the server sent them.
 */
public class TelemetryDetailModel {

    private ZabbixField zabbixField;
    /**
     * LinkedHashMap keeps insertion order. A plain HashMap would scramble the sequence of points.
     */
    private LinkedHashMap<String, Double> values;

    public ZabbixField getZabbixField() {
        return zabbixField;
    }

    public void setZabbixField(ZabbixField zabbixField) {
        this.zabbixField = zabbixField;
    }

    public LinkedHashMap<String, Double> getValues() {
        return values;
    }

    public void setValues(LinkedHashMap<String, Double> values) {
        this.values = values;
    }
}
