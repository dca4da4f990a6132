/*
 * Plain holder of public view references for one works item, including a CheckBox; no methods, and
 * each field is null until assigned.
 */
package com.lanvora.app.holder;

import android.widget.CheckBox;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;

public class WorksHolder {
    public TextView tv_id;
    public SimpleDraweeView tv_image;
    public TextView tv_title;
    public TextView tv_author;
    public TextView tv_msg;
    public TextView topic_chapter;
    public CheckBox check_edit;
}
