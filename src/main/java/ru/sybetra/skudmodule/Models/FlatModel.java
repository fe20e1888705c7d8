/*
 * An immutable record of one blocked flat. Callers build it and hand it to DbManager's block list
 * through SkudManager's addFlatToBl, and every field is set once in the constructor.
 */
package ru.sybetra.skudmodule.Models;

/**
 * A flat whose intercom calls are blocked for one login. The id is the house number followed by
 * the flat.
 */
public class FlatModel {
    private final String login;
    private final int skud;
    private final int house;
    private final String flat;
    private final String addr;
    /**
     * The id is stored as given: the constructor does not build it from house and flat, so callers
     * must pass a matching one.
     */
    private final String id;

    public FlatModel(String login, int skud, int house, String flat, String addr, String id) {
        this.login = login;
        this.skud = skud;
        this.house = house;
        this.flat = flat;
        this.addr = addr;
        this.id = id;
    }

    public String getLogin() {
        return login;
    }

    public int getSkud() {
        return skud;
    }

    public int getHouse() {
        return house;
    }

    public String getFlat() {
        return flat;
    }

    public String getAddr() {
        return addr;
    }

    public String getId() {
        return id;
    }
}
