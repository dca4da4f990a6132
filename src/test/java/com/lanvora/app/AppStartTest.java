/*
 * Checks under Robolectric that the manifest's application starts as BaseApplication, with its
 * image loaders and history state set up.
 */
package com.lanvora.app;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.nostra13.universalimageloader.core.ImageLoader;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

    /** The manifest's application starts through every SDK init BaseApplication calls (UIL, JPush, Fresco, AutoLayout, Bugly). */
    @Test
    public void startsThroughEverySdkInit() {
        // Robolectric has already created the application and run its onCreate, so the checks
        // below see the state that onCreate left.
        Application app = RuntimeEnvironment.getApplication();

        assertTrue(app instanceof BaseApplication);
        // getInstance must return the very object Robolectric created, not a second instance.
        assertSame(app, BaseApplication.getInstance());
        assertTrue(ImageLoader.getInstance().isInited());
        assertNotNull(Fresco.getImagePipeline());
        // The history map is created during startup, not left null.
        assertNotNull(BaseApplication.historyMap);
    }
}
