package com.torvavel.call.show.ad;

import com.torvavel.call.show.App;
import com.torvavel.call.show.util.SharedPreferencesUtils;

/**
 * Keeps the personalised-recommendation switch in the app's stored settings, so it survives a
 * restart. It is on until the user turns it off.
 */
public class TTAdManagerHolder {

    private static final String KEY_NOTICE = "personal_notice";

    private static SharedPreferencesUtils settings() {
        return new SharedPreferencesUtils(App.getContext(), "ad_setting");
    }

    public static boolean getNoticeState() {
        return settings().getValue(KEY_NOTICE, true);
    }

    public static void updateNotice(boolean open) {
        settings().putValue(KEY_NOTICE, open);
    }
}
