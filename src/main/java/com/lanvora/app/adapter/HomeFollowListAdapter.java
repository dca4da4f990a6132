/*
 * Binds followed authors' posts into rows that show the author's avatar, name, post text, time and
 * tag, plus a topic card with cover, title and like, comment and read counts. HolderAdapter
 * creates the layout and holder once per recycled row, and bindData casts each item to FollowBean
 * and fills every view.
 */
package com.lanvora.app.adapter;

import android.content.Context;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.lanvora.app.R;
import com.lanvora.app.entity.FollowBean;
import com.lanvora.app.holder.FollowHolder;
import com.lanvora.app.util.AppUtil;

import java.util.List;

public class HomeFollowListAdapter<T> extends HolderAdapter<T, FollowHolder> {

    private Context mContext;

    public HomeFollowListAdapter(Context context, List<T> listData) {
        super(context, listData);
        mContext = context;
    }

    @Override
    public View initConvertView(LayoutInflater layoutInflater, ViewGroup parent) {
        return inflateWithParent(R.layout.item_home_follow, parent);
    }

    @Override
    public FollowHolder initHolder(View contentView) {
        FollowHolder holder = new FollowHolder();

        holder.avatar_view = (SimpleDraweeView) contentView.findViewById(R.id.avatar_view);
        holder.name_view = (TextView) contentView.findViewById(R.id.name_view);
        holder.time_view = (TextView) contentView.findViewById(R.id.time_view);
        holder.tag_view = (TextView) contentView.findViewById(R.id.tag_view);
        holder.content_view = (TextView) contentView.findViewById(R.id.content_view);
        
        // The views from here on belong to the attached topic card.
        holder.topic_cover = (SimpleDraweeView) contentView.findViewById(R.id.topic_cover);
        holder.topic_name = (TextView) contentView.findViewById(R.id.topic_name);
        holder.topic_like_count = (TextView) contentView.findViewById(R.id.like_count);
        holder.topic_comment_count = (TextView) contentView.findViewById(R.id.comment_count);
        holder.topic_read_count = (TextView) contentView.findViewById(R.id.read_count);

        return holder;
    }

    @Override
    public void bindData(FollowHolder holder, T mdata, int pos) {
        FollowBean data = (FollowBean) mdata;

        // When the URL is absent, the image is cleared with null instead of the call being
        // skipped, so a recycled row never keeps the previous post's avatar. The topic cover below
        // follows the same rule.
        if (!AppUtil.isNull(data.author_head)) {
        	holder.avatar_view.setImageURI(Uri.parse(data.author_head));
        } else {
            holder.avatar_view.setImageURI(null);
        }
        
        holder.name_view.setText(data.author_name);
        holder.content_view.setText(data.content);
        holder.time_view.setText(data.time);
        
        // Unlike the image URLs, the tag text is set as is, with no check for an absent value.
        holder.tag_view.setText(data.tag);
        if (!AppUtil.isNull(data.content_img)) {
            holder.topic_cover.setImageURI(Uri.parse(data.content_img));
        } else {
            holder.topic_cover.setImageURI(null);
        }
        
        holder.topic_name.setText(data.sub_title);
        holder.topic_like_count.setText(data.like_count);
        holder.topic_comment_count.setText(data.comment_count);
        holder.topic_read_count.setText(data.read_count);
    }

}
