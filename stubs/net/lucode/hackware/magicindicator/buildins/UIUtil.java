package net.lucode.hackware.magicindicator.buildins;

import android.content.Context;

/** Stand-in for the magicindicator unit helper (not served). */
public class UIUtil {
    public static int dip2px(Context context, double dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5);
    }
}
