/*
 * One entry of the phone sign-in contract list; its id is sent back to sign in.
 */
package ru.sybetra.authmodule.Models.auth;

/**
 * A contract that a phone number can sign in to.
 */
public class AuthContract {
    private Integer id;
    private String title;

    public Integer getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }
}
