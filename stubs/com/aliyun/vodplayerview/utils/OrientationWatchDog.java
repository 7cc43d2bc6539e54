// Stand-in for the Aliyun player view kit (com.aliyun.vodplayerview): on a device it watches the orientation
// sensor; here there is no sensor, so it only holds the listener and never reports.
package com.aliyun.vodplayerview.utils;

import android.content.Context;

public class OrientationWatchDog {
    private OnOrientationListener listener;

    public OrientationWatchDog(Context context) {
    }

    public void setOnOrientationListener(OnOrientationListener listener) {
        this.listener = listener;
    }

    public interface OnOrientationListener {
        void changedToLandScape(boolean fromPort);

        void changedToPortrait(boolean fromLand);
    }
}
