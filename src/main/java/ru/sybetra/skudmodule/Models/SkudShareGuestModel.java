/*
 * A Gson-filled guest record from SkudManager's loadGuests, where house_id maps to houseId. The id
 * is what deleteGuest sends to take this guest's access away.
 */
package ru.sybetra.skudmodule.Models;

import com.google.gson.annotations.SerializedName;

/**
 * A guest given access to an object. An empty flat means the whole house.
 */
public class SkudShareGuestModel {
    private int id;
    /** How the guest is shown: their name or phone. */
    private String name;
    @SerializedName("house_id")
    private int houseId;
    private String flat;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public int getHouseId() {
        return houseId;
    }

    public String getFlat() {
        return flat;
    }
}
