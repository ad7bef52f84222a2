package com.torvavel.call.show.util;

import java.io.File;

public class FileUtil {

    /**
     * Size in bytes, 0 when the file is missing.
     */
    public static long getFileSize(String path) {
        return new File(path).length();
    }
}
