// Stand-in for AndroidAutoSize (me.jessyan.autosize): holds the adaptation settings that the app sets
// (design size from the manifest meta-data design_width_in_dp / design_height_in_dp, orientation,
// width/height base, font scale, listener) and that AutoSizeCompat applies. The screen size is always the
// whole device (useDeviceSize); fragments are not adapted on their own (customFragment).
package me.jessyan.autosize;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;

public class AutoSizeConfig {
    private static final AutoSizeConfig INSTANCE = new AutoSizeConfig();
    int designWidthInDp, designHeightInDp;
    boolean loaded, vertical = true, baseOnWidth = true, useDeviceSize = true, excludeFontScale, customFragment;
    onAdaptListener listener;

    public static AutoSizeConfig getInstance() { return INSTANCE; }

    /** Reads the design size once from the application's manifest meta-data (0 = not declared). */
    void load(Context context) {
        if (loaded || context == null) return;
        loaded = true;
        try {
            ApplicationInfo info = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            Bundle meta = info.metaData;
            if (meta != null) {
                designWidthInDp = meta.getInt("design_width_in_dp", 0);
                designHeightInDp = meta.getInt("design_height_in_dp", 0);
            }
        } catch (Exception ignored) {
        }
    }

    public AutoSizeConfig setVertical(boolean vertical) { this.vertical = vertical; return this; }
    public AutoSizeConfig setBaseOnWidth(boolean baseOnWidth) { this.baseOnWidth = baseOnWidth; return this; }
    public AutoSizeConfig setUseDeviceSize(boolean useDeviceSize) { this.useDeviceSize = useDeviceSize; return this; }
    public AutoSizeConfig setExcludeFontScale(boolean exclude) { this.excludeFontScale = exclude; return this; }
    public AutoSizeConfig setCustomFragment(boolean customFragment) { this.customFragment = customFragment; return this; }
    public AutoSizeConfig setOnAdaptListener(onAdaptListener listener) { this.listener = listener; return this; }
}
