package com.obvimex.www.util;

import android.content.Context;

import java.io.File;

/**
 * Clears the app's cache folders.
 */
public class DataClearUtil {

    /** Deletes everything under the internal cache folder and, when there is one, the external cache folder. */
    public static void cleanAllCache(Context context) {
        deleteContents(context.getCacheDir());
        deleteContents(context.getExternalCacheDir());
    }

    private static void deleteContents(File dir) {
        File[] files = dir == null ? null : dir.listFiles();
        if (files == null) {
            return;
        }
        for (File file : files) {
            deleteContents(file);
            file.delete();
        }
    }
}
