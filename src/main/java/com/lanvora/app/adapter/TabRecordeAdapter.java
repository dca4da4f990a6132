/*
 * Lists browsing-history History entries in a BaseAdapter, reusing row views through a
 * TabRecordeHolder stored as the view's tag. getView inflates item_tab_recorde only when no
 * recycled view is given and builds its holder with initHolder; otherwise it takes the holder from
 * the tag. bindData then fills the row from the History at that position.
 */
package com.lanvora.app.adapter;

import android.content.Context;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.lanvora.app.R;
import com.lanvora.app.entity.History;
import com.lanvora.app.holder.TabRecordeHolder;
import com.lanvora.app.util.FormatUtil;
import com.lanvora.app.util.Utils;

import java.util.List;

/**
 * 浏览记录Adapter
 */
public class TabRecordeAdapter extends BaseAdapter {

	private List<History> listData;
	private LayoutInflater mInflater;

	public TabRecordeAdapter(Context context, List<History> listData) {
		mInflater = LayoutInflater.from(context);
		this.listData = listData;
	}

	@Override
	public int getCount() {
		// listData must be non-null; it is used directly with no check.
		return listData.size();
	}

	@Override
	public Object getItem(int position) {
		return listData.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The row id is simply the position.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		TabRecordeHolder holder = null;
		// A new view is inflated and its views looked up only once; recycled views reuse the
		// holder from their tag.
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.item_tab_recorde, null);
			holder = initHolder(convertView);
			convertView.setTag(holder);
		} else {
			holder = (TabRecordeHolder) convertView.getTag();
		}

		bindData(holder, position, listData.get(position));
		
		return convertView;
	}
	
	public TabRecordeHolder initHolder(View convertView){
		TabRecordeHolder holder = new TabRecordeHolder();
		holder.tv_title = (TextView) convertView.findViewById(R.id.topic_name);
		holder.tv_author = (TextView) convertView.findViewById(R.id.topic_author);
		holder.tv_image = (SimpleDraweeView) convertView.findViewById(R.id.topic_cover);
		holder.topic_chapter = (TextView) convertView.findViewById(R.id.topic_chapter);
		holder.tv_msg = (TextView) convertView.findViewById(R.id.topic_msg);
		return holder;
	}
	
	public void bindData(TabRecordeHolder holder, int position, History model){
		try {
			// Any exception while building or parsing the cover URL clears the image, so a
			// recycled row never keeps the previous cover. "app-120" is the preset passed to
			// Utils.getScaleUrl.
			holder.tv_image.setImageURI(Uri.parse(Utils.getScaleUrl(model.content_img, "app-120")));
		} catch (Exception e) {
			holder.tv_image.setImageURI(null);
		}
		// The name goes through formatBlankValue and is always converted to a String before it is
		// set.
		holder.tv_title.setText(""+FormatUtil.formatBlankValue(model.name));
	}

}
