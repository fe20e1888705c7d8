/*
 * Carries the outcome of one telemetry load back to whoever started it. The one-argument
 * constructor leaves code at 0 and message null, so a result built that way carries neither.
 */
package ru.sybetra.telemetrymodule.Helpers;

import ru.sybetra.telemetrymodule.Models.TelemetryDetailModel;

/**
 * Result of a telemetry load: success, or an error code (-1 when there was no HTTP answer) and a
 * message for the user. A detail load also carries its model.
 */
public class Echo {
    private final boolean success;
    private final int code;
    private final String message;
    /**
     * Not final, and null until setDetailModel is called, so a result without a detail load
     * returns null here.
     */
    private TelemetryDetailModel detailModel;

    public Echo(boolean success) {
        this(success, 0, null);
    }

    public Echo(boolean success, int code, String message) {
        this.success = success;
        this.code = code;
        this.message = message;
    }

    public boolean isSuccess() {
        return success;
    }

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public TelemetryDetailModel getDetailModel() {
        return detailModel;
    }

    public void setDetailModel(TelemetryDetailModel detailModel) {
        this.detailModel = detailModel;
    }
}
