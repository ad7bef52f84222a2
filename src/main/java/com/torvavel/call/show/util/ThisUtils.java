package com.torvavel.call.show.util;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Color;

import com.torvavel.call.show.R;
import com.torvavel.call.show.call.AnyCallback;

import java.util.Arrays;
import java.util.LinkedList;
import java.util.List;

/**
 * State shared between screens and the editors' picture sets.
 */
public class ThisUtils {

    /**
     * The picture editor's steps: entry 0 is the loaded picture, each confirmed edit appends one.
     */
    public static final LinkedList<Bitmap> PICTURE_EDIT = new LinkedList<>();

    /**
     * The photo PhotoActivity shows; null when taking it failed.
     */
    public static Bitmap currentPhoto;

    /**
     * Adds an edit made on step currentStep as the newest step, dropping the steps after
     * currentStep first (they were undone).
     */
    public static void addEditStep(int currentStep, Bitmap bitmap) {
        while (PICTURE_EDIT.size() > currentStep + 1) {
            PICTURE_EDIT.removeLast();
        }
        PICTURE_EDIT.addLast(bitmap);
    }

    public static List<Integer> getIcon() {
        return Arrays.asList(R.mipmap.ic_sticker_1, R.mipmap.ic_sticker_2, R.mipmap.ic_sticker_3, R.mipmap.ic_sticker_4,
                R.mipmap.ic_sticker_5, R.mipmap.ic_sticker_6, R.mipmap.ic_sticker_7, R.mipmap.ic_sticker_8);
    }

    public static List<Integer> getSticker() {
        return getIcon();
    }

    public static List<Integer> getColors() {
        return Arrays.asList(Color.WHITE, Color.BLACK, Color.parseColor("#E53935"), Color.parseColor("#FB8C00"),
                Color.parseColor("#FDD835"), Color.parseColor("#43A047"), Color.parseColor("#00ACC1"),
                Color.parseColor("#1E88E5"), Color.parseColor("#8E24AA"), Color.parseColor("#F06292"));
    }

    /**
     * Stores the picture or video as the call show that CallShowActivity plays, then calls back.
     */
    public static void setShow(Activity activity, String path, AnyCallback callback) {
        new SharedPreferencesUtils(activity, "myShow").putValue("showPath", path);
        callback.onBack();
    }
}
