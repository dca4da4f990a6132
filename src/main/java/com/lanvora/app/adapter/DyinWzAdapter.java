/*
 * Lists DyinWzBean items using the same holder-in-tag recycling: getView reuses a row when one is
 * offered, otherwise inflates and tags a new one, then calls bindData. Each row's ranking icon
 * opens DyinRankingActivity through the stored context.
 */
package com.lanvora.app.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanvora.app.R;
import com.lanvora.app.activity.DyinRankingActivity;
import com.lanvora.app.entity.DyinWzBean;

import java.util.List;

public class DyinWzAdapter extends BaseAdapter {

	private LayoutInflater mInflater;
	private List<DyinWzBean> listData;
	private Context mContext;
	/**
	 * The context is kept, beyond building the inflater, because the icon click needs it to start
	 * an activity.
	 */
	public DyinWzAdapter(Context context,List<DyinWzBean> list){
		mInflater = LayoutInflater.from(context);
		listData = list;
		mContext = context;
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
		DyinWzsHolder holder = null;
		if(convertView==null){
			convertView = mInflater.inflate(R.layout.item_dyin_wenzhang, null);
			holder = initHolder(convertView);
			convertView.setTag(holder);
		}else{
			holder = (DyinWzsHolder) convertView.getTag();
		}
		// bindData receives the current position and item each time a row is shown, whether it is
		// new or recycled.
		bindData(holder, position, listData.get(position));
		return convertView;
	}

	public DyinWzsHolder initHolder(View v){
		DyinWzsHolder holder = new DyinWzsHolder();
		holder.tv_title = (TextView) v.findViewById(R.id.tv_title);
		holder.tv_author = (TextView) v.findViewById(R.id.tv_author);
		holder.ivPm = (ImageView) v.findViewById(R.id.img_pm);
		// The click handler is attached once when the holder is built and does not depend on the
		// row. Reused rows therefore keep a working listener without rebinding.
		holder.ivPm.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				   mContext.startActivity(new Intent(mContext,DyinRankingActivity.class));
			}
		});
		return holder;
	}
	public void bindData(DyinWzsHolder holder,int pos,DyinWzBean gzBean){
		
	}
	public class DyinWzsHolder{
		public TextView tv_title;
		public TextView tv_author;
		public ImageView ivPm;
		
	}

}
