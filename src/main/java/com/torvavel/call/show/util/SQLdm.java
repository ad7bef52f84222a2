package com.torvavel.call.show.util;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.torvavel.call.show.App;
import com.torvavel.call.show.entity.AudioModel;
import com.torvavel.call.show.entity.DataModel;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

/**
 * Queries over the bundled data. The script assets/data.sql (schema and rows) runs once into
 * bundle.db under the app's database dir (App.getDatabasePath()); a database whose version is not
 * VERSION is filled again, so raise VERSION when the script changes.
 * <p>
 * Tables: article(title, img, content); wallpaper(title, img, type, dong: 0 static, 1 animated);
 * ring(title, path, img, category, list). queryRing reads list 1, the ring chart of the ringtone
 * page's chips (KTV热歌 动漫 伤感 恋爱 综艺, short rings); queryRing2 reads list 2, the themed
 * collections of MusicActivity (经典老歌 民谣 恋爱 伤感 正能量 欢快 二次元 英语 韩语 日语 泰语 串烧).
 * A category in both lists (伤感, 恋爱) has different rows in each.
 * <p>
 * Rows come in script order as new ArrayLists. Addresses in the rows are relative to the server
 * and come back absolute (url).
 */
public class SQLdm {

    private static final String NAME = "bundle.db";
    private static final String SCRIPT = "data.sql";
    private static final int VERSION = 1;
    private static SQLiteDatabase db;
    private static App owner;

    private static synchronized SQLiteDatabase db() {
        App app = App.getContext();
        if (db == null || !db.isOpen() || owner != app) {
            db = SQLiteDatabase.openOrCreateDatabase(new File(app.getDatabasePath(), NAME), null);
            owner = app;
            if (db.getVersion() != VERSION) {
                db.beginTransaction();
                try {
                    runScript(db);
                    db.setVersion(VERSION);
                    db.setTransactionSuccessful();
                } finally {
                    db.endTransaction();
                }
            }
        }
        return db;
    }

    /**
     * Runs the script one statement at a time: a statement ends with the line that ends with ";";
     * lines starting with "--" are comments.
     */
    private static void runScript(SQLiteDatabase db) {
        try (BufferedReader reader = new BufferedReader(new InputStreamReader(
                App.getContext().getAssets().open(SCRIPT), StandardCharsets.UTF_8))) {
            StringBuilder sql = new StringBuilder();
            String line;
            while ((line = reader.readLine()) != null) {
                if (line.startsWith("--")) continue;
                sql.append(line).append('\n');
                if (line.trim().endsWith(";")) {
                    db.execSQL(sql.toString());
                    sql.setLength(0);
                }
            }
        } catch (IOException e) {
            throw new IllegalStateException("cannot read assets/" + SCRIPT, e);
        }
    }

    /**
     * The address made absolute with RxHttpManager.getBaseUrl(); null and addresses with a scheme
     * stay as they are.
     */
    public static String url(String path) {
        return path == null || path.contains("://") ? path : RxHttpManager.getBaseUrl() + path;
    }

    /**
     * All articles (type 宠物知识), the img sources in their HTML made absolute.
     */
    public static List<DataModel> queryData() {
        List<DataModel> list = new ArrayList<>();
        String src = "src=\"" + RxHttpManager.getBaseUrl() + "files/";
        try (Cursor c = db().rawQuery("SELECT title, img, content FROM article ORDER BY id", null)) {
            while (c.moveToNext()) {
                list.add(new DataModel(c.getString(0), url(c.getString(1)), "宠物知识",
                        c.getString(2).replace("src=\"files/", src)));
            }
        }
        return list;
    }

    /**
     * Static wallpapers of the category.
     */
    public static List<DataModel> queryDataJing(String type) {
        return pictures("type = ? AND dong = 0", type);
    }

    public static List<String> queryDataJingStr(String type) {
        return imgs(queryDataJing(type));
    }

    /**
     * Animated wallpapers (GIF) of the category.
     */
    public static List<DataModel> queryDataDong(String type) {
        return pictures("type = ? AND dong = 1", type);
    }

    public static List<String> queryDataDongStr(String type) {
        return imgs(queryDataDong(type));
    }

    /**
     * Wallpapers of any category and kind whose title contains keyword (taken literally).
     */
    public static List<DataModel> queryDataByTitle(String keyword) {
        return pictures("instr(title, ?) > 0", keyword == null ? "" : keyword);
    }

    /**
     * The ring chart's rings of the category (list 1).
     */
    public static List<AudioModel> queryRing(String category) {
        return rings(1, category);
    }

    /**
     * The themed collection's rings of the category (list 2).
     */
    public static List<AudioModel> queryRing2(String category) {
        return rings(2, category);
    }

    private static List<DataModel> pictures(String where, String arg) {
        List<DataModel> list = new ArrayList<>();
        try (Cursor c = db().rawQuery("SELECT title, img, type FROM wallpaper WHERE " + where
                + " ORDER BY id", new String[]{arg})) {
            while (c.moveToNext()) {
                list.add(new DataModel(c.getString(0), url(c.getString(1)), c.getString(2), null));
            }
        }
        return list;
    }

    private static List<String> imgs(List<DataModel> models) {
        List<String> list = new ArrayList<>();
        for (DataModel model : models) list.add(model.getImg());
        return list;
    }

    private static List<AudioModel> rings(int list, String category) {
        List<AudioModel> rings = new ArrayList<>();
        try (Cursor c = db().rawQuery("SELECT title, path, img FROM ring WHERE list = ? AND category = ?"
                + " ORDER BY id", new String[]{String.valueOf(list), category})) {
            while (c.moveToNext()) {
                rings.add(new AudioModel(c.getString(0), url(c.getString(1)), url(c.getString(2))));
            }
        }
        return rings;
    }
}
