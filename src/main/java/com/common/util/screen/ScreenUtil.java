package com.common.util.screen;

/** Reads the size com.common.screen.util.ScreenUtil.init stored. */
public class ScreenUtil {
    public static int getScreenWidth() {
        return com.common.screen.util.ScreenUtil.getScreenWidth();
    }

    public static int getScreenHeight() {
        return com.common.screen.util.ScreenUtil.getScreenHeight();
    }

    public static int getWidth() {
        return getScreenWidth();
    }
}
