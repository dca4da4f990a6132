/*
 * Plain holder of public view references for one comment message item, from book and sender views
 * to the llayPlayer, ivAnim and tvAudioTime group; no methods, all fields null until assigned.
 */
package com.lanvora.app.holder;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;

public class MsgCommentHolder {

    public TextView tv_book_name;
    public TextView tv_my_name;
    public TextView tv_my_name2;
    public TextView tv_my_content;
    public TextView tv_send_name;
    public SimpleDraweeView iv_send_image;
    public TextView tv_send_content;
    public TextView tv_time;
    public TextView tv_like_count;
    public LinearLayout ll_content;
    public TextView tv_reply_view;
    public LinearLayout llayPlayer;
    public ImageView ivAnim;
    public TextView tvAudioTime;

}
