package com.lanvora.app.util;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SpUtilTest {

    /** The session cookie lives in the "SET" file: AppUtil.isLogin reads it, setLogout deletes it. */
    @Test
    public void cookieIsSharedByNameAndDeleted() {
        Context context = RuntimeEnvironment.getApplication();
        SpUtil.getInstance(context, "SET").putString("Cookie", "sid=1");

        assertEquals("sid=1", SpUtil.getInstance(context, "SET").getString("Cookie", ""));
        assertEquals("", SpUtil.getInstance(context, "other").getString("Cookie", ""));

        SpUtil.getInstance(context, "SET").delString("Cookie");
        assertEquals("", SpUtil.getInstance(context, "SET").getString("Cookie", ""));
    }
}
