/*
 * Lists received likes: each row shows the sender's avatar and name, and the time of the like in
 * the content slot. Items are cast to LikeVo in bindData, while HolderAdapter handles row reuse.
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
import com.lanvora.app.entity.LikeVo;
import com.lanvora.app.holder.MsgNoticeHolder;
import com.lanvora.app.util.AppUtil;

import java.util.List;

public class LikeListAdapter<T> extends HolderAdapter<T, MsgNoticeHolder> {

	public LikeListAdapter(Context context, List<T> listData) {
		super(context, listData);
	}

	@Override
	public View initConvertView(LayoutInflater layoutInflater, ViewGroup parent) {
		return inflateWithParent(R.layout.item_message_like, parent);
	}

	@Override
	public MsgNoticeHolder initHolder(View contentView) {
		MsgNoticeHolder holder = new MsgNoticeHolder();
		holder.avatar_view = (SimpleDraweeView) contentView.findViewById(R.id.avatar_view);
		holder.name_view = (TextView) contentView.findViewById(R.id.name_view);
		holder.content_view = (TextView) contentView.findViewById(R.id.content_view);
		return holder;
	}

	@Override
	public void bindData(MsgNoticeHolder holder, T mdata, int pos) {
		LikeVo data = (LikeVo) mdata;
		// A null URI clears the avatar, so a reused row doesn't show the previous sender's
		// picture.
		if (!AppUtil.isNull(data.send_avatar)) {
        	holder.avatar_view.setImageURI(Uri.parse(data.send_avatar));
        } else {
            holder.avatar_view.setImageURI(null);
        }
		holder.name_view.setText(data.send_name);
		// Here content_view carries show_time, not a message body.
		holder.content_view.setText(data.show_time);
	}

}
