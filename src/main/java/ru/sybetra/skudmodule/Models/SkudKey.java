/*
 * A Gson-filled key record from SkudManager's loadKeys, where skud, external_id and date_created
 * map to camel-case fields. The date is parsed again on every call to getCreationDateString, with
 * month names in the given locale.
 */
package ru.sybetra.skudmodule.Models;

import com.google.gson.annotations.SerializedName;

import org.joda.time.DateTime;

import java.util.Locale;

/**
 * A physical key (tag) registered on a SKUD.
 */
public class SkudKey {
    private int id;
    @SerializedName("skud")
    private int skudId;
    private String name;
    @SerializedName("external_id")
    private String externalID;
    @SerializedName("date_created")
    private String dateCreated;

    public int getId() {
        return id;
    }

    public int getSkudId() {
        return skudId;
    }

    public String getName() {
        return name;
    }

    public String getExternalID() {
        return externalID;
    }

    /**
     * dateCreated is an ISO 8601 string; it is shown as, for example, "5 мая 2024".
     */
    public String getCreationDateString(Locale locale) {
        // The pattern gives an unpadded day, the full month name and a four-digit year.
        return DateTime.parse(dateCreated).toString("d MMMM yyyy", locale);
    }
}
