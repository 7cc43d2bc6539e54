/*
 * Writes error-level log messages, splitting long ones into pieces of up to 3 * 1024 characters.
 */
package com.belvarex.myapplication.util;

import android.util.Log;

public class LogUtil {

    public static void e(String tag, String msg) { //信息太长,分段打印
        // A null or empty tag or message is dropped without logging.
        if (tag == null || tag.length() == 0 || msg == null || msg.length() == 0) {
            return;
        }
        int segmentSize = 3 * 1024;
        long length = msg.length();
        if (length <= segmentSize) {
            Log.e(tag, msg);
        } else {
            // A 7000-character message logs 3072, then 3072, and the remaining 856 are logged
            // after the loop.
            while (msg.length() > segmentSize) {
                String logContent = msg.substring(0, segmentSize);
                msg = msg.substring(segmentSize);
                Log.e(tag, logContent);
            }
            Log.e(tag, msg);
        }
    }
}
