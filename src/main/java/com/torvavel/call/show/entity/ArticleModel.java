package com.torvavel.call.show.entity;

import com.torvavel.call.show.util.SQLdm;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * A voice clip of the 语音 tab: path is the audio's address, img its picture (both absolute),
 * filePath the assets HTML article about it (ArticleDetailActivity).
 */
public class ArticleModel implements Serializable {

    public String title;
    public String path;
    public String img;
    public String filePath;

    public ArticleModel(String title, String path, String img, String filePath) {
        this.title = title;
        this.path = path;
        this.img = img;
        this.filePath = filePath;
    }

    /**
     * The clips, kept here in code; server files reused in turn: audio a1..a6, pictures p01..p12.
     */
    public static List<ArticleModel> getData() {
        String[] titles = {"小猫撒娇的喵喵声", "狗狗欢迎主人回家", "鹦鹉学说你好", "小猫满足的呼噜声",
                "小狗睡前的哼唧", "仓鼠啃瓜子", "兔子开心地跺脚", "柯基讨零食"};
        List<ArticleModel> list = new ArrayList<>();
        for (int i = 0; i < titles.length; i++) {
            list.add(new ArticleModel(titles[i], SQLdm.url("files/audio/a" + (i % 6 + 1) + ".wav"),
                    SQLdm.url(String.format("files/pic/p%02d.png", i + 1)), "article/voice" + (i + 1) + ".html"));
        }
        return list;
    }
}
