package com.torvavel.call.show.entity;

import java.io.Serializable;

/**
 * One row of the bundled data (SQLdm): an article (content is its HTML) or a wallpaper (content
 * null). img is an absolute address; type is the category, e.g. 动漫, 猫咪, 宠物知识.
 */
public class DataModel implements Serializable {

    private final String title;
    private final String img;
    private final String type;
    private final String content;

    public DataModel(String title, String img, String type, String content) {
        this.title = title;
        this.img = img;
        this.type = type;
        this.content = content;
    }

    public String getTitle() {
        return title;
    }

    public String getImg() {
        return img;
    }

    public String getType() {
        return type;
    }

    public String getContent() {
        return content;
    }

    @Override
    public String toString() {
        return "DataModel{" + title + ", " + type + ", " + img + "}";
    }
}
