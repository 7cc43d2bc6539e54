// Stand-in for AndroidAutoSize (me.jessyan.autosize.AutoSizeCompat): rewrites the density of the given
// Resources so that the design size (manifest meta-data design_width_in_dp / design_height_in_dp) fills the
// screen; with no design size declared the density is left as the device gives it.
package me.jessyan.autosize;

import android.app.Application;
import android.content.res.Resources;
import android.util.DisplayMetrics;

public final class AutoSizeCompat {
    private AutoSizeCompat() {
    }

    public static void autoConvertDensityOfGlobal(Resources resources) {
        AutoSizeConfig config = AutoSizeConfig.getInstance();
        if (!config.loaded) config.load(currentApplication());
        int design = config.baseOnWidth ? config.designWidthInDp : config.designHeightInDp;
        // With no design size declared this returns silently, whereas the library's setup fails
        // when design_width_in_dp is missing from the manifest.
        if (design <= 0 || resources == null) return;
        DisplayMetrics device = Resources.getSystem().getDisplayMetrics();
        int shortSide = Math.min(device.widthPixels, device.heightPixels);
        int longSide = Math.max(device.widthPixels, device.heightPixels);
        int width = config.vertical ? shortSide : longSide, height = config.vertical ? longSide : shortSide;
        float density = (config.baseOnWidth ? width : height) / (float) design;
        float fontScale = config.excludeFontScale ? 1f : resources.getConfiguration().fontScale;
        DisplayMetrics metrics = resources.getDisplayMetrics();
        if (metrics.density == density && metrics.scaledDensity == density * fontScale) return;
        if (config.listener != null) config.listener.onAdaptBefore(resources, null);
        metrics.density = density;
        metrics.densityDpi = (int) (density * DisplayMetrics.DENSITY_DEFAULT);
        metrics.scaledDensity = density * fontScale;
        if (config.listener != null) config.listener.onAdaptAfter(resources, null);
    }

    private static Application currentApplication() {
        try {
            return (Application) Class.forName("android.app.ActivityThread")
                    .getMethod("currentApplication").invoke(null);
        } catch (Exception e) {
            return null;
        }
    }
}
