/*
 * Renders category rows for HolderAdapter. initConvertView inflates the row layout with the
 * parent, initHolder caches the marker image and the title, and bindData styles each row from the
 * Cate's check flag. Items are typed T but must be Cate objects at runtime.
 */
package com.lanvora.app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanvora.app.R;
import com.lanvora.app.entity.Cate;
import com.lanvora.app.holder.CateHolder;

import java.util.List;

public class FindCateAdapter<T> extends HolderAdapter<T, CateHolder> {

	private Context mContext;

	public FindCateAdapter(Context context, List<T> listData) {
		super(context, listData);
		mContext = context;

	}

	@Override
	public View initConvertView(LayoutInflater mInflater, ViewGroup parent) {
		return inflateWithParent(R.layout.item_find_cate_list, parent);
	}

	@Override
	public CateHolder initHolder(View v) {
		CateHolder holder = new CateHolder();
		holder.cover_view = (ImageView) v.findViewById(R.id.cate_image);
		holder.title_view = (TextView) v.findViewById(R.id.cate_title);

		return holder;
	}

	@Override
	public void bindData(CateHolder holder, T t, int pos) {
		// A non-Cate item throws ClassCastException here.
		Cate cate = (Cate) t;
		holder.title_view.setText(cate.name);
		// Both branches set visibility and colour, so a recycled row never keeps the previous
		// category's highlight. INVISIBLE keeps the marker's space, so the titles stay aligned.
		if (cate.check) {
			holder.cover_view.setVisibility(View.VISIBLE);
			holder.title_view.setTextColor(mContext.getResources().getColor(
					R.color.textColorYellow));
		} else {
			holder.cover_view.setVisibility(View.INVISIBLE);
			holder.title_view.setTextColor(mContext.getResources().getColor(
					R.color.gray2));
		}

	}
}
