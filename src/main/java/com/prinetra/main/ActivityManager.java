package com.prinetra.main;

import android.app.Activity;

import com.lanvora.app.util.ActivityStackUtil;

/** The prinetra screens' name for the app's activity stack (ActivityStackUtil's one stack). */
public class ActivityManager extends ActivityStackUtil {
    private static ActivityManager instance;

    public static ActivityManager getInstance() {
        if (instance == null) {
            instance = new ActivityManager();
        }
        return instance;
    }

    public void add(Activity activity) {
        pushObject(activity);
    }
}
