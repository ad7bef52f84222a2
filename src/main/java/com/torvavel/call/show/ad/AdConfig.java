package com.torvavel.call.show.ad;

/**
 * Ad switches and ids.
 */
public class AdConfig {

    /**
     * true turns every ad off; an action that waits on a video ad then goes ahead at once.
     */
    public static boolean adDisable = false;

    /**
     * 2 plays a full-screen video when the main window opens; every value shows the banner.
     */
    public static int vacation = 1;

    public static final String UmengId = "64f1c2a8b2f6fa00ba4c7e19";

    public static final String FULL_VIDEO_ID = "full_video";
    public static final String BANNER_ID = "banner";
    public static final String FEED_ID = "feed";
}
