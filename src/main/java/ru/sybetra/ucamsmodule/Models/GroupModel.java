/*
 * Gson-filled group; only title has a setter, so id, name and layout keep what the server sent.
 */
package ru.sybetra.ucamsmodule.Models;

/**
 * A camera group. On the public map, groups that share a layout form one city.
 */
public class GroupModel {
    private int id;
    private String title;
    private String name;
    private String layout;

    public int getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getName() {
        return name;
    }

    public String getLayout() {
        return layout;
    }
}
