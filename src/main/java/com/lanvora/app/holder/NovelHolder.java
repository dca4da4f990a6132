/*
 * Holds the title, image, author and two count views for one novel item, all null until assigned.
 */
package com.lanvora.app.holder;

import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;

public class NovelHolder {
    public TextView tv_title;
    public SimpleDraweeView tv_image;
    public TextView tv_author;
    public TextView tv_click_count;
    public TextView tv_comment_count;
}
