package com.mob;

import android.content.Context;

/** Stand-in for the MobSDK share service (not served): no share service can be had, so init sets nothing up. */
public class MobSDK {
    public static void init(Context context) {
    }
}
