// Stand-in for the magic filters library (com.zero.magicshow.common.utils.FilterTypeHelper); holds
// only what this app calls.
package com.zero.magicshow.common.utils;

import com.zero.magicshow.core.filter.utils.MagicFilterType;

/** Thumbnail and display name of each filter (thumbnails are platform drawables). */
public final class FilterTypeHelper {

    private FilterTypeHelper() {
    }

    public static int FilterType2Thumb(MagicFilterType type) {
        switch (type) {
            case WARM:
                return android.R.drawable.ic_menu_day;
            case COOL:
                return android.R.drawable.ic_menu_compass;
            case SUNRISE:
                return android.R.drawable.ic_menu_mylocation;
            case SUNSET:
                return android.R.drawable.ic_menu_recent_history;
            case ROMANCE:
                return android.R.drawable.btn_star_big_on;
            case SKETCH:
                return android.R.drawable.ic_menu_edit;
            case BLACK_WHITE:
                return android.R.drawable.ic_menu_crop;
            default:
                return android.R.drawable.ic_menu_gallery;
        }
    }

    public static String FilterType2Name(MagicFilterType type) {
        switch (type) {
            case WARM:
                return "暖色";
            case COOL:
                return "冷色";
            case SUNRISE:
                return "日出";
            case SUNSET:
                return "日落";
            case ROMANCE:
                return "浪漫";
            case SKETCH:
                return "素描";
            case BLACK_WHITE:
                return "黑白";
            default:
                return "原图";
        }
    }
}
