package com.torvavel.call.show.entity;

import com.torvavel.call.show.R;
import com.torvavel.call.show.util.SQLdm;

import java.util.ArrayList;
import java.util.List;

/**
 * A category button: img is a drawable id, image a picture address.
 */
public class BtnModel {

    public int img;
    public String title;
    public String image;

    public BtnModel(int img, String title, String image) {
        this.img = img;
        this.title = title;
        this.image = image;
    }

    /**
     * The wallpaper grid; positions 0-3 are ImageActivity's categories 0-3.
     */
    public static List<BtnModel> getData() {
        List<BtnModel> list = new ArrayList<>();
        String[] titles = {"动态", "静态", "猫咪", "狗狗"};
        int[] icons = {R.mipmap.ic_btn_1, R.mipmap.ic_btn_2, R.mipmap.ic_btn_3, R.mipmap.ic_btn_4};
        for (int i = 0; i < titles.length; i++) {
            list.add(new BtnModel(icons[i], titles[i], null));
        }
        return list;
    }

    /**
     * The ring category grid; position i opens MusicActivity category i (0-6).
     */
    public static List<BtnModel> getData3() {
        List<BtnModel> list = new ArrayList<>();
        String[] titles = {"怀旧铃音", "清新铃音", "浪漫铃音", "伤感铃音", "治愈铃音", "放松铃音", "二次元"};
        int[] icons = {R.mipmap.ic_ring_1, R.mipmap.ic_ring_2, R.mipmap.ic_ring_3, R.mipmap.ic_ring_4,
                R.mipmap.ic_ring_5, R.mipmap.ic_ring_6, R.mipmap.ic_ring_7};
        for (int i = 0; i < titles.length; i++) {
            list.add(new BtnModel(icons[i], titles[i], null));
        }
        return list;
    }

    /**
     * The album strip; position i opens MusicActivity category i + 7 (7-11).
     */
    public static List<BtnModel> getData4() {
        List<BtnModel> list = new ArrayList<>();
        String[] titles = {"英语", "韩语", "日语", "泰语", "串烧"};
        for (int i = 0; i < titles.length; i++) {
            list.add(new BtnModel(0, titles[i], SQLdm.url("files/pic/p0" + (i + 1) + ".png")));
        }
        return list;
    }
}
