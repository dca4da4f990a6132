package com.lanvora.app.holder;

import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;

/**
 * Holds the views of one reading-record item for reuse.
 */
public class TabRecordeHolder {
    public TextView tv_id;
    public SimpleDraweeView tv_image;
    public TextView tv_title;
    public TextView tv_author;
    public TextView tv_msg;
    public TextView topic_chapter;
}
