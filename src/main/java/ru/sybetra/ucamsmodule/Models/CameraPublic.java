/*
 * Adds map placement to CameraModel, so a public camera carries all camera fields plus latitude,
 * longitude, a public flag and a marker id.
 */
package ru.sybetra.ucamsmodule.Models;

import com.google.gson.annotations.SerializedName;

/**
 * A camera of the public map (table CameraPublic, key number). markerId names the map marker
 * picture; 0 means none.
 */
public class CameraPublic extends CameraModel {
    /**
     * Degrees as doubles; when the JSON has no such key, the field keeps the Java default 0.0.
     */
    private double latitude;
    private double longitude;
    @SerializedName("is_public")
    private boolean isPublic;
    @SerializedName("marker_id")
    private int markerId;

    public double getLatitude() {
        return latitude;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public boolean isPublic() {
        return isPublic;
    }

    public void setPublic(boolean aPublic) {
        isPublic = aPublic;
    }

    public int getMarkerId() {
        return markerId;
    }

    public void setMarkerId(int markerId) {
        this.markerId = markerId;
    }
}
