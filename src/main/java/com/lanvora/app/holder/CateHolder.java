/*
 * Holds a title TextView and a cover ImageView, both null until set.
 */
package com.lanvora.app.holder;

import android.widget.ImageView;
import android.widget.TextView;

public class CateHolder {
    public TextView title_view;
    public ImageView cover_view;
}
