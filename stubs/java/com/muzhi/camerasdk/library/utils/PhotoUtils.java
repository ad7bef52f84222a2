// Stand-in for the camera utils library (com.muzhi.camerasdk.library.utils.PhotoUtils); holds only
// what this app calls.
package com.muzhi.camerasdk.library.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

/** Picture file helpers. */
public final class PhotoUtils {

    private static final int MAX_SIDE = 2048;

    private PhotoUtils() {
    }

    /**
     * Decodes the picture at path, halved as often as needed (sample size a power of two) for
     * its longer side to fit in 2048 px; null when the file is missing or not a picture.
     */
    public static Bitmap getBitmap(String path) {
        if (path == null) {
            return null;
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        if (options.outWidth <= 0 || options.outHeight <= 0) {
            return null;
        }
        int sample = 1;
        while (Math.max(options.outWidth, options.outHeight) / sample > MAX_SIDE) {
            sample *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sample;
        return BitmapFactory.decodeFile(path, options);
    }
}
