package com.prinetra.utils;

import android.app.Application;
import android.content.Context;

import com.lanvora.app.BaseApplication;
import com.lanvora.app.BuildConfig;

/**
 * The application context for code that has no Context at hand, and the distribution channel.
 */
public class AppContext {
    private static Application application;

    public static void init(Application app) {
        application = app;
    }

    /**
     * Zz_Application sets it in the main process only; elsewhere BaseApplication's context, the
     * same application, stands in.
     */
    public static Context get() {
        return application != null ? application : BaseApplication.getAppContext();
    }

    /**
     * The build flavor; Zz_Application asks for it before init, so it needs no context.
     */
    public static String getChannel() {
        return BuildConfig.FLAVOR;
    }
}
