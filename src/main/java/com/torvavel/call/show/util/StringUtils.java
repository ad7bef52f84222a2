/*
 * Formats seconds as zero-padded clock time, adding an hours field only from 3600 seconds up.
 */
package com.torvavel.call.show.util;

import java.util.Locale;

public class StringUtils {

    /**
     * Seconds as clock time: 95 gives "01:35", 3725 gives "01:02:05".
     */
    public static String getShowTimeByDuration(long seconds) {
        long h = seconds / 3600;
        long m = seconds % 3600 / 60;
        long s = seconds % 60;
        // Locale.US keeps the digits ASCII whatever the device language.
        return h > 0 ? String.format(Locale.US, "%02d:%02d:%02d", h, m, s) : String.format(Locale.US, "%02d:%02d", m, s);
    }
}
