package com.common.screen.util;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.util.DisplayMetrics;

import com.common.lib.screen.ScreenUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ScreenUtilTest {

    /** Zz_Application initialises this class; Wf_SlidingMenuCover, QG_MainActivity and QG_Reader read the others. */
    @Test
    public void sizeSetByInitIsReadUnderEveryName() {
        Context context = RuntimeEnvironment.getApplication();
        DisplayMetrics dm = context.getResources().getDisplayMetrics();

        ScreenUtil.init(context);

        assertEquals(dm.widthPixels, com.common.util.screen.ScreenUtil.getWidth());
        assertEquals(dm.heightPixels, com.common.util.screen.ScreenUtil.getScreenHeight());
        assertEquals(dm.widthPixels, ScreenUtils.getScreenWidth());
        assertEquals(dm.heightPixels, ScreenUtils.getScreenHeight());
    }
}
