package com.adstub;

import android.app.Activity;
import android.view.ViewGroup;

/**
 * Stand-in for the ad network's SDK, which this build can't have. It shows nothing: banner and
 * feed slots stay empty, and a full-screen video reports itself closed at once, so whatever the app
 * runs after the ad goes ahead.
 */
public final class AdSdk {

    public interface CloseListener {
        void onAdClosed();
    }

    private AdSdk() {
    }

    public static void showFullScreenVideo(Activity activity, String slotId, CloseListener listener) {
        listener.onAdClosed();
    }

    public static void showBanner(ViewGroup container, String slotId) {
        container.removeAllViews();
    }
}
