package com.prinetra.fragment.util;

import android.app.Activity;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;

/**
 * Back goes first to the shown fragment: when it has pages stacked in its own child back stack,
 * the top one is popped and Back is consumed (true). Otherwise the host leaves (false).
 */
public class BackPressHelper {

    public static boolean handleBack(Activity activity) {
        if (!(activity instanceof FragmentActivity)) {
            return false;
        }
        for (Fragment fragment : ((FragmentActivity) activity).getSupportFragmentManager().getFragments()) {
            if (fragment != null && fragment.isVisible()) {
                FragmentManager child = fragment.getChildFragmentManager();
                if (child.getBackStackEntryCount() > 0) {
                    child.popBackStack();
                    return true;
                }
            }
        }
        return false;
    }
}
