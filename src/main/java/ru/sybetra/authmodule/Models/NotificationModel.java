/*
 * Holds one notification's title, body and date, each as text with a plain getter and setter; the
 * date must be parsed to a long before any time arithmetic.
 */
package ru.sybetra.authmodule.Models;

/**
 * One message of the notification list; date holds epoch milliseconds as text.
 */
public class NotificationModel {
    private String title;
    private String body;
    private String date;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getBody() {
        return body;
    }

    public void setBody(String body) {
        this.body = body;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }
}
