/*
 * Gson-filled account entry; user_id is the value for the {user_id} path of the share delete calls
 * in IUcamsAPI, and date stays the server's text, not parsed.
 */
package ru.sybetra.ucamsmodule.Models;

/**
 * An account that shares its cameras with this one (parent) or gets them from it (child).
 */
public class ShareModel {
    private String date;
    private int user_id;
    private String username;

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public int getUser_id() {
        return user_id;
    }

    public void setUser_id(int user_id) {
        this.user_id = user_id;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }
}
