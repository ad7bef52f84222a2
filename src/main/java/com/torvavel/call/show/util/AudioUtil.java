/*
 * Reads an audio file's length from its metadata with MediaMetadataRetriever, turning every
 * failure into 0.
 */
package com.torvavel.call.show.util;

import android.media.MediaMetadataRetriever;

public class AudioUtil {

    /**
     * Length of the audio file in milliseconds, 0 when it can't be read.
     */
    public static long getDuration(String path) {
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(path);
            String duration = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
            // A bad path or non-numeric metadata throws a RuntimeException, caught just below.
            return duration == null ? 0 : Long.parseLong(duration);
        } catch (RuntimeException e) {
            return 0;
        } finally {
            // The release call is guarded so that an error while freeing the retriever cannot
            // replace the returned value.
            try {
                retriever.release();
            } catch (Exception ignored) {
            }
        }
    }
}
