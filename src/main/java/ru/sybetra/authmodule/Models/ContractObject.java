/*
 * A read-only contract address that Gson fills: SerializedName maps house_id, is_owner and
 * camera_access onto their fields, and the rest match by name.
 */
package ru.sybetra.authmodule.Models;

import com.google.gson.annotations.SerializedName;

/**
 * An address of the account's contract: its house and flat, owned or shared with the account
 * as a guest (scope "guest").
 */
public class ContractObject {
    private int id;
    private String address;
    @SerializedName("house_id")
    private int houseId;
    private String flat;
    @SerializedName("is_owner")
    private boolean isOwnerObject;
    /**
     * Holds "guest" for a shared address; no other value is checked here.
     */
    private String scope;
    /** Whether the object's intercom cameras may take face photos. */
    @SerializedName("camera_access")
    private boolean cameraAccess;

    public int getId() {
        return id;
    }

    public String getAddress() {
        return address;
    }

    public int getHouseId() {
        return houseId;
    }

    public String getFlat() {
        return flat;
    }

    /**
     * Comes from is_owner; a missing key leaves it false.
     */
    public boolean isOwnerObject() {
        return isOwnerObject;
    }

    public String getScope() {
        return scope;
    }

    public boolean isCameraAccess() {
        return cameraAccess;
    }
}
