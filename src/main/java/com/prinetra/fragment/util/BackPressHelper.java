package com.prinetra.fragment.util;

import android.app.Activity;

/** Zz_NomalActivity's and QG_PayActivity's name for com.prinetra.fragment.helper.BackPressHelper. */
public class BackPressHelper {

    public static boolean handleBack(Activity activity) {
        return com.prinetra.fragment.helper.BackPressHelper.handleBack(activity);
    }
}
