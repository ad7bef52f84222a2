package com.torvavel.call.show.entity;

/**
 * One item chosen in the media picker. path is a file path where one could be found, else the
 * content uri as a string.
 */
public class MediaModel {

    private final String path;

    public MediaModel(String path) {
        this.path = path;
    }

    public String getPath() {
        return path;
    }
}
