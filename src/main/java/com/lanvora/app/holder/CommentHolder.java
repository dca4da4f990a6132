/*
 * Plain holder of public view references for one comment item, with no logic; every field is null
 * until assigned, except reply_views, which exists from construction.
 */
package com.lanvora.app.holder;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;

public class CommentHolder {
    public SimpleDraweeView avatar_view;
    public TextView name_view;
    public TextView tv_time;
    public TextView text_view;
    public TextView like_count_view;
    public LinearLayout like_layout;
    public ImageView like_view;
    public LinearLayout ll_comment_reply;
    public LinearLayout ll_content_reply;
    public LinearLayout ll_head_view;
    public ImageView image_writer_view;
    public TextView reply_view;
    /**
     * Fixed at three slots, all null at first; indexes outside 0 to 2 throw
     * ArrayIndexOutOfBoundsException.
     */
    public TextView[] reply_views = new TextView[3];
    public View bottom_spot;
    public TextView tvTime;
    public LinearLayout llayPlayer;
    public ImageView imgAnim;
}
