/*
 * Built by Gson from the countries list, or used as the shared DEFAULT constant; its id is sent as
 * the country in phone and SMS sign-in requests, and code is the dialling prefix.
 */
package ru.sybetra.authmodule.Models.auth;

/**
 * A country a phone number can be from, with its dialling code.
 */
public class Country {
    public static final Country DEFAULT = new Country(1, "Россия", "+7");

    private final int id;
    private final String title;
    private final String code;

    public Country(int id, String title, String code) {
        this.id = id;
        this.title = title;
        this.code = code;
    }

    public int getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getCode() {
        return code;
    }
}
