// Stand-in for AndroidAutoSize (me.jessyan.autosize.utils.LogUtils): debug logging under the tag "AndroidAutoSize".
package me.jessyan.autosize.utils;

import android.util.Log;

public final class LogUtils {
    private LogUtils() {
    }

    public static void d(String message) {
        Log.d("AndroidAutoSize", message);
    }
}
