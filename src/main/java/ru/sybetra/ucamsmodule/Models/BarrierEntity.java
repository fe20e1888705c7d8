/*
 * Stored form of Barrier with the same eight fields, but with a no-argument constructor and a
 * setter for every field, so the mappers can build it one field at a time.
 */
package ru.sybetra.ucamsmodule.Models;

import java.util.List;

import ru.sybetra.ucamsmodule.Helpers.BarrierTypeControlEnum;
import ru.sybetra.ucamsmodule.Helpers.StateOpenButton;

/**
 * A cached barrier (table BarrierEntity, key id), mapped to and from Barrier.
 */
public class BarrierEntity {
    /**
     * Row key, filled from Barrier's id.
     */
    private int id;
    private List<String> cameras;
    private StateOpenButton state;
    private String title;
    private BarrierTypeControlEnum type;
    /**
     * Nullable Integer so a missing module stays null instead of becoming 0.
     */
    private Integer moduleId;
    private int timer;
    private boolean isFavourite;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public List<String> getCameras() {
        return cameras;
    }

    public void setCameras(List<String> cameras) {
        this.cameras = cameras;
    }

    public StateOpenButton getState() {
        return state;
    }

    public void setState(StateOpenButton state) {
        this.state = state;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public BarrierTypeControlEnum getType() {
        return type;
    }

    public void setType(BarrierTypeControlEnum type) {
        this.type = type;
    }

    public Integer getModuleId() {
        return moduleId;
    }

    public void setModuleId(Integer moduleId) {
        this.moduleId = moduleId;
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
