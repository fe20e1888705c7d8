/*
 * Gson fills it from the contracts answer of a phone or SMS sign-in; the list starts empty, so it
 * stays empty rather than null when the answer has no contracts field.
 */
package ru.sybetra.authmodule.Models.auth;

import java.util.ArrayList;
import java.util.List;

/**
 * The contracts to choose from, and how many seconds the choice may take.
 */
public class AuthContracts {
    private List<AuthContract> contracts = new ArrayList<>();
    private int timeout;

    public List<AuthContract> getContracts() {
        return contracts;
    }

    public int getTimeout() {
        return timeout;
    }
}
