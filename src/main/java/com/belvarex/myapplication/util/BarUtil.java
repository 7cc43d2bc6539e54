package com.belvarex.myapplication.util;

import android.app.Activity;
import android.os.Build;
import android.support.v4.content.ContextCompat;
import android.view.WindowManager;

import com.obvimex.www.R;

/**
 * Colours the status bar of each screen in the app's primary colour.
 */
public class BarUtil {

    public static void initBar(Activity activity) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            activity.getWindow().setStatusBarColor(ContextCompat.getColor(activity, R.color.colorPrimary));
        }
    }

    /**
     * Nothing is held per screen, so nothing is released.
     */
    public static void barDestroy(Activity activity) {
    }
}
