// Stand-in for the Aliyun player view kit (com.aliyun.vodplayerview): screen size helper.
package com.aliyun.vodplayerview.utils;

import android.content.Context;

public class ScreenUtils {
    public static int getWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }
}
