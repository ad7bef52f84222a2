package com.torvavel.call.show.entity;

import java.io.Serializable;

/**
 * A ringtone of the bundled data (SQLdm.queryRing / queryRing2); path and img are absolute
 * addresses.
 */
public class AudioModel implements Serializable {

    private final String title;
    private final String path;
    private final String img;

    public AudioModel(String title, String path, String img) {
        this.title = title;
        this.path = path;
        this.img = img;
    }

    public String getTitle() {
        return title;
    }

    public String getPath() {
        return path;
    }

    public String getImg() {
        return img;
    }

    @Override
    public String toString() {
        return "AudioModel{" + title + ", " + path + "}";
    }
}
