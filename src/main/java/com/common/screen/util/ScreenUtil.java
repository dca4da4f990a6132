/*
 * Caches the display's pixel width and height in static fields that init fills from the context's
 * display metrics; both getters return 0 until init has run.
 */
package com.common.screen.util;

import android.content.Context;
import android.util.DisplayMetrics;

/** The screen size, kept once the application calls init. */
public class ScreenUtil {
    private static int screenWidth;
    private static int screenHeight;

    /**
     * Reads the metrics once, so a later change of size shows only after init is called again.
     */
    public static void init(Context context) {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        screenWidth = dm.widthPixels;
        screenHeight = dm.heightPixels;
    }

    public static int getScreenWidth() {
        return screenWidth;
    }

    public static int getScreenHeight() {
        return screenHeight;
    }
}
