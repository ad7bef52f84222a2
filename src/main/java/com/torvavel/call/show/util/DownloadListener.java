package com.torvavel.call.show.util;

/**
 * Result of DownloadUtil.downloadFile, delivered on the main thread.
 */
public interface DownloadListener {

    void success(String path);

    void fail();
}
