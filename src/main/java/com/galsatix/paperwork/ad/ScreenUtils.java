/*
 * Reads sizes from the context's display metrics; dp values are pixels divided by density.
 */
package com.galsatix.paperwork.ad;

import android.content.Context;

/**
 * Screen sizes, in pixels or dp.
 */
public final class ScreenUtils {

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    /**
     * For example 1080 px at density 3.0 gives 360 dp.
     */
    public static float px2dp(Context context, float px) {
        return px / context.getResources().getDisplayMetrics().density;
    }

    public static float getScreenWidthDp(Context context) {
        return px2dp(context, getScreenWidth(context));
    }
}
