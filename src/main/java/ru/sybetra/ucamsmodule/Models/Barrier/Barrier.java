/*
 * Mutable barrier model for the app: id, cameras, title, type and moduleId are fixed at
 * construction, while state, timer and isFavourite have setters so the open-button countdown and
 * the favourite flag can change in place.
 */
package ru.sybetra.ucamsmodule.Models.Barrier;

import java.util.List;

import ru.sybetra.ucamsmodule.Helpers.BarrierTypeControlEnum;
import ru.sybetra.ucamsmodule.Helpers.StateOpenButton;

/**
 * A barrier as shown in the app. id is the device id; moduleId is set when the barrier is opened
 * through a module of that device. timer counts down the seconds after an open.
 */
public class Barrier {
    private int id;
    private List<String> cameras;
    private StateOpenButton state;
    private String title;
    private BarrierTypeControlEnum type;
    /**
     * Integer rather than int, so a barrier without a module can hold null instead of 0.
     */
    private Integer moduleId;
    /**
     * Seconds left in the countdown; setTimer updates it.
     */
    private int timer;
    private boolean isFavourite;

    /**
     * Takes the eight values in the order BarrierEntityToBarrierMapper passes them; the cameras
     * list is stored as given, not copied.
     */
    public Barrier(int id, List<String> cameras, StateOpenButton state, String title,
                   BarrierTypeControlEnum type, Integer moduleId, int timer, boolean isFavourite) {
        this.id = id;
        this.cameras = cameras;
        this.state = state;
        this.title = title;
        this.type = type;
        this.moduleId = moduleId;
        this.timer = timer;
        this.isFavourite = isFavourite;
    }

    public int getId() {
        return id;
    }

    public List<String> getCameras() {
        return cameras;
    }

    /**
     * BarrierToBarrierEntityMapper reads this to fill the entity's state.
     */
    public StateOpenButton getState() {
        return state;
    }

    public void setState(StateOpenButton state) {
        this.state = state;
    }

    public String getTitle() {
        return title;
    }

    public BarrierTypeControlEnum getType() {
        return type;
    }

    public Integer getModuleId() {
        return moduleId;
    }

    public int getTimer() {
        return timer;
    }

    public void setTimer(int timer) {
        this.timer = timer;
    }

    public boolean isFavourite() {
        return isFavourite;
    }

    public void setFavourite(boolean favourite) {
        isFavourite = favourite;
    }
}
