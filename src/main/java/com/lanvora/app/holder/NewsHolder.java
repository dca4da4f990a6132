/*
 * Holds five view references for one news item; all start null.
 */
package com.lanvora.app.holder;

import android.widget.ImageView;
import android.widget.TextView;

public class NewsHolder {
    public TextView tv_id;
    public ImageView tv_image;
    public TextView tv_title;
    public TextView tv_time;
    public TextView tv_status;
}
