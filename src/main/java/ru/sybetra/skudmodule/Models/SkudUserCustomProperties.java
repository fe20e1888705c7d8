/*
 * An immutable record keyed by SKUD id and login together, so two logins on one device keep
 * separate names for the same intercom. Each field is set once in the constructor.
 */
package ru.sybetra.skudmodule.Models;

/**
 * The intercom name one login chose for one SKUD. It survives reloads of the SKUD list.
 */
public class SkudUserCustomProperties {
    private final int skudId;
    private final String login;
    private final String customName;

    public SkudUserCustomProperties(int skudId, String login, String customName) {
        this.skudId = skudId;
        this.login = login;
        this.customName = customName;
    }

    public int getSkudId() {
        return skudId;
    }

    public String getLogin() {
        return login;
    }

    public String getCustomName() {
        return customName;
    }
}
