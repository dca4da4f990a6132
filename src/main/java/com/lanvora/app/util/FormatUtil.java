package com.lanvora.app.util;

import android.content.Context;

/**
 * Display formatting used by the list adapters.
 */
public class FormatUtil {

    public static int dip2px(Context context, float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    // Null, blank or "null" values show as "".
    public static String formatBlankValue(String value) {
        return AppUtil.filterNull(value);
    }
}
