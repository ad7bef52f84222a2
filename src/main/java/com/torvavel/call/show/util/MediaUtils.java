package com.torvavel.call.show.util;

import android.content.Context;
import android.media.MediaScannerConnection;

public class MediaUtils {

    /**
     * Lets the media store index a new file, so galleries and players list it.
     */
    public static void refreshSystemMedia(Context context, String path) {
        MediaScannerConnection.scanFile(context.getApplicationContext(), new String[]{path}, null, null);
    }
}
