/*
 * A mutable record started with the receiving login. The SKUD id and camera are set afterwards
 * through setters, and the id stays 0 until it is set.
 */
package ru.sybetra.skudmodule.Models;

/**
 * Statistics of one incoming intercom call: who got it, from which SKUD and camera.
 */
public class StatModel {
    private final String login;
    private int skudId;
    private String skudCamera;

    public StatModel(String login) {
        this.login = login;
    }

    public void setSkudId(int skudId) {
        this.skudId = skudId;
    }

    public void setSkudCamera(String skudCamera) {
        this.skudCamera = skudCamera;
    }
}
