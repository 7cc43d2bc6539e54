package com.obvimex.www.util;

import java.io.File;

/**
 * Size of a file or a folder tree.
 */
public class FileSizeUtil {
    /** The size of path (a folder counts all files under it) in the unit sizeType: 1 B, 2 KB, 3 MB, 4 GB. */
    public static double getFileOrFilesSize(String path, int sizeType) {
        double size = getSize(new File(path));
        for (int i = 1; i < sizeType; i++) {
            size /= 1024;
        }
        return size;
    }

    private static long getSize(File file) {
        File[] files = file.listFiles();
        if (files == null) {
            return file.length();
        }
        long size = 0;
        for (File child : files) {
            size += getSize(child);
        }
        return size;
    }
}
