/*
 * Shows toasts through BaseApplication's application context, so callers need no Context of their
 * own.
 */
package org.elrivex.mini.utils;

import android.widget.Toast;

import com.lanvora.app.BaseApplication;

/** Toasts on the application context (the app extends BaseApplication). */
public class ToastUtils {
    public static void show(boolean longDuration, String text) {
        // showText is this call with the short duration.
        Toast.makeText(BaseApplication.getAppContext(), text,
                longDuration ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT).show();
    }

    public static void showText(String text) {
        show(false, text);
    }
}
