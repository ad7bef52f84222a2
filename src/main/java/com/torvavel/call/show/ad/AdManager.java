package com.torvavel.call.show.ad;

import android.app.Activity;
import android.view.ViewGroup;

import com.adstub.AdSdk;

/**
 * Shows the network's ads. setActivity and setOnClose are set just before each load, so a close
 * always reaches the screen that asked for the ad.
 */
public class AdManager {

    private static final AdManager instance = new AdManager();
    private Activity activity;
    private Runnable onClose;

    public static AdManager getInstance() {
        return instance;
    }

    public AdManager setActivity(Activity activity) {
        this.activity = activity;
        return this;
    }

    public AdManager setOnClose(Runnable onClose) {
        this.onClose = onClose;
        return this;
    }

    /**
     * With reportClose the runnable from setOnClose runs once the ad closes (or at once when ads are
     * disabled); without it nothing waits on the ad.
     */
    public void loadFullVideoAd(boolean reportClose) {
        Runnable callback = reportClose ? onClose : null;
        onClose = null;
        if (AdConfig.adDisable) {
            if (callback != null) callback.run();
            return;
        }
        AdSdk.showFullScreenVideo(activity, AdConfig.FULL_VIDEO_ID, () -> {
            if (callback != null) callback.run();
        });
    }

    public void showBanner(ViewGroup container, String slotId) {
        if (!AdConfig.adDisable && container != null) {
            AdSdk.showBanner(container, slotId);
        }
    }
}
