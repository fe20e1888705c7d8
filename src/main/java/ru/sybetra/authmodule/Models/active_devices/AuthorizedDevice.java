/*
 * Describes one session of the account as the server lists it; the ids from getId are what
 * terminateSessions sends to end those sessions.
 */
package ru.sybetra.authmodule.Models.active_devices;

/**
 * A device signed in to the account (one session): its device id, name and platform.
 */
public class AuthorizedDevice {
    private String id;
    private String name;
    private String platform;

    public String getId() {
        return id;
    }

    /** The device's name, or its platform when it sent none. */
    public String getDefinitiveTitle() {
        return name == null || name.isEmpty() ? platform : name;
    }
}
