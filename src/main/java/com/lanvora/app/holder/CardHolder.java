/*
 * Plain holder of public view references for one card item; it has no logic, and every field stays
 * null until assigned.
 */
package com.lanvora.app.holder;

import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;

public class CardHolder {
    public TextView title_view;
    public SimpleDraweeView cover_view;
    public TextView author_view;
    public TextView read_count;
    public TextView comment_count;
    public TextView cate_view;
    public TextView card_prompt;
}
