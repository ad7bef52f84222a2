package com.torvavel.call.show.entity;

import com.torvavel.call.show.util.SQLdm;

import java.util.ArrayList;
import java.util.List;

/**
 * The picture addresses (absolute) of the home tab's four pages, from the bundled data. The 动漫
 * rows taken here are ones no other screen shows (those start at row 30 for animated, 90 for
 * static).
 */
public class ImageModel {

    /**
     * 动态: animated 动漫 wallpapers, rows 0–29.
     */
    public static List<String> getDatas() {
        return new ArrayList<>(SQLdm.queryDataDongStr("动漫").subList(0, 30));
    }

    /**
     * 静态: static 动漫 wallpapers, rows 0–59.
     */
    public static List<String> getDatas2() {
        return new ArrayList<>(SQLdm.queryDataJingStr("动漫").subList(0, 60));
    }

    /**
     * 猫咪: every 猫咪 picture, static then animated.
     */
    public static List<String> getDatas3() {
        return pets("猫咪");
    }

    /**
     * 狗狗: every 狗狗 picture, static then animated.
     */
    public static List<String> getDatas4() {
        return pets("狗狗");
    }

    private static List<String> pets(String type) {
        List<String> list = SQLdm.queryDataJingStr(type);
        list.addAll(SQLdm.queryDataDongStr(type));
        return list;
    }
}
