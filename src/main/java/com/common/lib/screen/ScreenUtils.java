package com.common.lib.screen;

import com.common.screen.util.ScreenUtil;

/** Reads the size com.common.screen.util.ScreenUtil.init stored. */
public class ScreenUtils {
    public static int getScreenWidth() {
        return ScreenUtil.getScreenWidth();
    }

    public static int getScreenHeight() {
        return ScreenUtil.getScreenHeight();
    }
}
