/*
 * Holds one account's login, access token, provider id, public cameras city and services.
 * UserManager fills it with Gson from the sign-in answer and saves the list of them as JSON in
 * preferences. Two accounts are equal when their logins match exactly, so the stored list can
 * replace an entry by removing it and adding it again.
 */
package ru.sybetra.authmodule.Models;

import java.util.List;
import java.util.Objects;

/**
 * A signed-in account as the server returns it and as it is stored on the device.
 */
public class UserModel {
    private String login;
    private String tokenAccess;
    /**
     * Matched by UserManager.getProviderById against the stored providers; there is no setter for
     * it.
     */
    private int providerId;
    private String publicCamsCity;
    private List<String> services;

    public String getLogin() {
        return login;
    }

    public void setLogin(String login) {
        this.login = login;
    }

    public String getTokenAccess() {
        return tokenAccess;
    }

    public void setTokenAccess(String tokenAccess) {
        this.tokenAccess = tokenAccess;
    }

    public int getProviderId() {
        return providerId;
    }

    public String getPublicCamsCity() {
        return publicCamsCity;
    }

    public void setPublicCamsCity(String publicCamsCity) {
        this.publicCamsCity = publicCamsCity;
    }

    public List<String> getServices() {
        return services;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof UserModel && Objects.equals(login, ((UserModel) o).login);
    }

    @Override
    public int hashCode() {
        return Objects.hashCode(login);
    }
}
