/*
 * Copies a bundled asset to a file. The asset manager opens the stream, FileUtils.copy writes it,
 * and try-with-resources closes it.
 */
package com.torvavel.call.show.util;

import android.content.Context;

import java.io.IOException;
import java.io.InputStream;

public class AssetsUtils {

    private static final String ASSET_URL = "file:///android_asset/";

    /**
     * Copies an asset, named by its path or its file:///android_asset/ address, to destPath.
     */
    public static boolean copyFile(Context context, String assetPath, String destPath) {
        if (assetPath == null) return false;
        String name = assetPath.startsWith(ASSET_URL) ? assetPath.substring(ASSET_URL.length()) : assetPath;
        try (InputStream in = context.getAssets().open(name)) {
            return FileUtils.copy(in, destPath);
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }
    }
}
