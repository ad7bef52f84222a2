/*
 * Immutable row of a title, a description and an on/off flag, all fixed by the constructor and
 * read only through getters.
 */
package com.torvavel.call.show.entity;

public class WatermarkModel {

    private final String title;
    private final String des;
    private final boolean open;

    public WatermarkModel(String title, String des, boolean open) {
        this.title = title;
        this.des = des;
        this.open = open;
    }

    public boolean isOpen() {
        return open;
    }

    public String getTitle() {
        return title;
    }

    public String getDes() {
        return des;
    }
}
