/*
 * A Gson-filled photo record from ShareClass's photo calls. A status name that matches none of the
 * three constants leaves status null.
 */
package ru.sybetra.skudmodule.Models;

/**
 * A face photo of the user. The status comes from the server as the constant's name.
 */
public class PhotoModel {
    public enum Status {
        AWAITING_CONFIRMATION,
        READY,
        IN_PROCESS
    }

    private int id;
    private Status status;
    private String url;

    public int getId() {
        return id;
    }

    public Status getStatus() {
        return status;
    }

    public String getUrl() {
        return url;
    }
}
