package com.lanvora.app;

import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(application = BaseApplication.class)
public class LayoutsTest {

    /** Every layout of the app inflates: each view class it names exists and takes XML attributes. */
    @Test
    public void everyLayoutInflates() {
        Context context = RuntimeEnvironment.getApplication();
        context.setTheme(R.style.Theme_AppCompat_Light_NoActionBar);
        LayoutInflater inflater = LayoutInflater.from(context);
        List<String> failed = new ArrayList<>();
        for (String name : new File("src/main/res/layout").list()) {
            String layout = name.replace(".xml", "");
            try {
                inflater.inflate(context.getResources().getIdentifier(layout, "layout", context.getPackageName()),
                        new LinearLayout(context), true);
            } catch (RuntimeException e) {
                failed.add(layout + ": " + e);
            }
        }
        assertTrue(failed.toString(), failed.isEmpty());
    }
}
