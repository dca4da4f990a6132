/*
 * Plain holder of public view references for one notice message item; ll_fav is a TextView while
 * llayFav is a LinearLayout, and every field is null until assigned.
 */
package com.lanvora.app.holder;

import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;

public class MsgNoticeHolder {
    public SimpleDraweeView avatar_view;
    public TextView name_view;
    public TextView time_view;
    public TextView ll_fav;
    public LinearLayout llayFav;
    public TextView content_view;
    public TextView topic_name;
    public SimpleDraweeView topic_cover;
    public TextView topic_comment_count;
    public TextView topic_like_count;
    public TextView topic_lock;
}
