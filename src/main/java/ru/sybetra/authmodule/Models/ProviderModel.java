/*
 * Describes the account's provider as Gson fills it from JSON, with field names matching the keys.
 * Getters hand back the fields as parsed, except that getServices never returns null and
 * getDefaultContact chooses one contact. Contact and Office are nested records under contacts.
 */
package ru.sybetra.authmodule.Models;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

/**
 * The operator that serves an account: its camera server, colour theme, services and links.
 */
public class ProviderModel {
    private int id;
    /**
     * Key names with underscores are kept as field names, so no SerializedName is needed.
     */
    private String cams_server;
    private int colorTheme;
    private List<String> services;
    private String soc_fb;
    private String soc_vk;
    private String soc_ldin;
    private String soc_ok;
    private String soc_telegram;
    private String site;
    private String logoUrl;
    private List<Contact> contacts;
    private String mobileContent;
    private boolean userCanChangePassword;

    public int getId() {
        return id;
    }

    public String getCams_server() {
        return cams_server;
    }

    public int getColorTheme() {
        return colorTheme;
    }

    public List<String> getServices() {
        // Returns a new empty list when the key was absent, so adding to it stores nothing;
        // otherwise it returns the parsed list itself.
        return services == null ? new ArrayList<>() : services;
    }

    public String getSoc_fb() {
        return soc_fb;
    }

    public String getSoc_vk() {
        return soc_vk;
    }

    public String getSoc_ldin() {
        return soc_ldin;
    }

    public String getSoc_ok() {
        return soc_ok;
    }

    public String getSoc_telegram() {
        return soc_telegram;
    }

    public String getSite() {
        return site;
    }

    public String getLogoUrl() {
        return logoUrl;
    }

    public List<Contact> getContacts() {
        // May be null, unlike getServices.
        return contacts;
    }

    /** The contact marked default, else the first one; null without contacts. */
    public Contact getDefaultContact() {
        if (contacts == null || contacts.isEmpty()) return null;
        for (Contact contact : contacts) {
            // The first default wins, e.g. [A, B default, C default] gives B; with none marked,
            // [A, B] gives A.
            if (contact.isDefault) return contact;
        }
        return contacts.get(0);
    }

    /** The content the provider offers in the app, a TypeStories name, or null. */
    public String getMobileContent() {
        return mobileContent;
    }

    public boolean isUserCanChangePassword() {
        return userCanChangePassword;
    }

    /** A way to reach the provider, with its offices. */
    public static class Contact {
        /**
         * Private, yet read by getDefaultContact, which the enclosing class is allowed to do.
         */
        @SerializedName("is_default")
        private boolean isDefault;
        /**
         * Null when the key is missing.
         */
        private List<Office> offices;

        public List<Office> getOffices() {
            return offices;
        }
    }

    /**
     * A plain office record; a missing key leaves its field null.
     */
    public static class Office {
        private String address;
        private String schedule;
        private String phone;

        public String getAddress() {
            return address;
        }

        public String getSchedule() {
            return schedule;
        }

        public String getPhone() {
            return phone;
        }
    }
}
