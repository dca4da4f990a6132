/*
 * Holds three TextView references, each null until code sets it.
 */
package com.lanvora.app.holder;

import android.widget.TextView;

public class ChapterHolder {
    public TextView title_view;
    public TextView desc_view;
    public TextView rate_view;
}
