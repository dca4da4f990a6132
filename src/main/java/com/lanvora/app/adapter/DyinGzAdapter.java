/*
 * Adapts a list of DyinGzBean items for an AdapterView. getView inflates the row layout only when
 * no recycled view is offered. It then builds a holder through initHolder, stores it as the view's
 * tag, and hands holder, position and item to bindData. Positions double as item ids.
 */
package com.lanvora.app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.lanvora.app.R;
import com.lanvora.app.entity.DyinGzBean;

import java.util.List;

public class DyinGzAdapter extends BaseAdapter {

	private LayoutInflater mInflater;
	private List<DyinGzBean> listData;
	public DyinGzAdapter(Context context,List<DyinGzBean> list){
		mInflater = LayoutInflater.from(context);
		listData = list;
	}
	@Override
	public int getCount() {
		return listData.size();
	}

	@Override
	public Object getItem(int position) {
		return listData.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		DyinGzsHolder holder = null;
		// A recycled row already carries its holder in the tag, so the findViewById lookups in
		// initHolder run once per inflated view.
		if(convertView==null){
			convertView = mInflater.inflate(R.layout.item_dyin_guanzhu, null);
			holder = initHolder(convertView);
			convertView.setTag(holder);
		}else{
			holder = (DyinGzsHolder) convertView.getTag();
		}
		// Runs for new and recycled rows alike, so everything a row shows has to be set in
		// bindData to overwrite the previous item.
		bindData(holder, position, listData.get(position));
		return convertView;
	}

	public DyinGzsHolder initHolder(View v){
		DyinGzsHolder holder = new DyinGzsHolder();
		holder.tv_title = (TextView) v.findViewById(R.id.tv_title);
		holder.tv_author = (TextView) v.findViewById(R.id.tv_author_name);
		holder.tv_image = (SimpleDraweeView) v.findViewById(R.id.card_image);
		return holder;
	}
	public void bindData(DyinGzsHolder holder,int pos,DyinGzBean gzBean){
		
	}
	public class DyinGzsHolder{
		public TextView tv_title;
		public TextView tv_author;
		public SimpleDraweeView tv_image;
		
	}

}
