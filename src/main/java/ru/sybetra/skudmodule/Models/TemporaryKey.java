/*
 * A Gson-filled open link from loadTemporaryKeys, where skud and time_end map to skudId and
 * timeEnd. The token part of its link is what deleteTemporaryKey sends.
 */
package ru.sybetra.skudmodule.Models;

import com.google.gson.annotations.SerializedName;

/**
 * A time-limited open link for a SKUD. timeEnd is an ISO 8601 string, so it sorts by time.
 */
public class TemporaryKey {
    @SerializedName("skud")
    private int skudId;
    private String link;
    @SerializedName("time_end")
    private String timeEnd;

    public int getSkudId() {
        return skudId;
    }

    public String getLink() {
        return link;
    }

    public String getTimeEnd() {
        return timeEnd;
    }
}
