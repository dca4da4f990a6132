/*
 * Converts dp and sp sizes to pixels with the context's display metrics; 10 dp at density 2.0
 * gives 20 px.
 */
package com.prinetra.reader.util;

import android.content.Context;
import android.util.TypedValue;

public class DisplayUtil {
    public static float dpToPx(Context context, float dp) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.getResources().getDisplayMetrics());
    }

    /**
     * Unlike dp, sp also scales with the user's font size setting.
     */
    public static float spToPx(Context context, int sp) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, sp, context.getResources().getDisplayMetrics());
    }
}
