package org.elrivex.mini.util;

import android.app.Activity;
import android.content.Intent;

/** Second name of org.elrivex.mini.utils.ActivityUtils: same extra key, same transitions. */
public class ActivityUtils {
    public static int getType(Intent intent) {
        return org.elrivex.mini.utils.ActivityUtils.getFragmentType(intent);
    }

    public static void putType(Intent intent, int type) {
        org.elrivex.mini.utils.ActivityUtils.putType(intent, type);
    }

    public static void enterAnim(Activity activity) {
        org.elrivex.mini.utils.ActivityUtils.enterAnim(activity);
    }

    public static void exitAnim(Activity activity) {
        org.elrivex.mini.utils.ActivityUtils.exitAnim(activity);
    }
}
