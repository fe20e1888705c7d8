/*
 * A Gson-filled access request from SkudManager's loadApplications. It has getters only, and Gson
 * sets its fields through the implicit no-argument constructor.
 */
package ru.sybetra.skudmodule.Models;

import java.io.Serializable;

/**
 * A user's request for access to an address. Serializable, because it is passed as a navigation
 * argument.
 */
public class SkudRequestModel implements Serializable {
    private int id;
    private String address;
    private String phone;

    public int getId() {
        return id;
    }

    public String getAddress() {
        return address;
    }

    public String getPhone() {
        return phone;
    }
}
