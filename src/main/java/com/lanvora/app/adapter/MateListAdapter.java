/*
 * Lists mates as avatar-and-name rows, reusing the message holder type with the card layout's
 * image and title views; items are cast to Mate.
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
import com.lanvora.app.entity.Mate;
import com.lanvora.app.holder.MsgNoticeHolder;
import com.lanvora.app.util.AppUtil;

import java.util.List;

public class MateListAdapter<T> extends HolderAdapter<T, MsgNoticeHolder> {

	public MateListAdapter(Context context, List<T> listData) {
		super(context, listData);
	}

	@Override
	public View initConvertView(LayoutInflater layoutInflater, ViewGroup parent) {
		return inflateWithParent(R.layout.item_mate, parent);
	}

	@Override
	public MsgNoticeHolder initHolder(View contentView) {
		MsgNoticeHolder holder = new MsgNoticeHolder();
		holder.avatar_view = (SimpleDraweeView) contentView.findViewById(R.id.card_image);
		holder.name_view = (TextView) contentView.findViewById(R.id.card_title);
		return holder;
	}

	@Override
	public void bindData(MsgNoticeHolder holder, T mdata, int postions) {
		Mate msgSimple = (Mate) mdata;
		// An absent head image sets a null URI, which clears any picture left by a recycled row.
		holder.avatar_view.setImageURI(!AppUtil.isNull(msgSimple.headimg) ? Uri.parse(msgSimple.headimg) : null);
		holder.name_view.setText(msgSimple.name);
	}

}
