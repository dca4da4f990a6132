/*
 * Shows favourites with cover, title, author, chapter progress and read percentage, and offers an
 * edit mode with a checkbox per row. Check states live in a SparseBooleanArray keyed by list
 * position. Each change reports the checked total to the optional OnItemSelectLitener.
 * deleteSelected turns the checked positions into fav_uuid values and clears them. Reading
 * progress comes from BaseApplication lookups by fav_uuid.
 */
package com.lanvora.app.adapter;

import android.content.Context;
import android.net.Uri;
import android.util.Log;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.lanvora.app.BaseApplication;
import com.lanvora.app.R;
import com.lanvora.app.entity.FavBean;
import com.lanvora.app.entity.History;
import com.lanvora.app.holder.HistoryHolder;
import com.lanvora.app.util.FormatUtil;
import com.lanvora.app.util.Utils;

import java.util.ArrayList;
import java.util.List;

public class FavListAdapter extends BaseAdapter {

	private boolean isEditor = false;// 删除模式默认不是；
	/**
	 * Maps list position to checked state. Unchecked rows can remain as false entries, so counting
	 * must look at the values, not the size.
	 */
	private SparseBooleanArray checkboxFlagArray = new SparseBooleanArray();

	private LayoutInflater mInflater;
	private List<FavBean> listData;

	public FavListAdapter(Context context, List<FavBean> list) {
		mInflater = LayoutInflater.from(context);
		listData = list;
	}

	public interface OnItemSelectLitener {
		void onSelect(int sum);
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
	public View getView(final int position, View convertView, ViewGroup parent) {
		HistoryHolder holder = null;
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.item_history_list, null);
			holder = initHolder(convertView);
			convertView.setTag(holder);
		} else {
			holder = (HistoryHolder) convertView.getTag();
		}
		bindData(holder, position, listData.get(position));
		return convertView;
	}

	public HistoryHolder initHolder(View v) {
		HistoryHolder holder = new HistoryHolder();
		holder.tv_title = (TextView) v.findViewById(R.id.topic_name);
		holder.tv_author = (TextView) v.findViewById(R.id.topic_author);
		holder.tv_image = (SimpleDraweeView) v.findViewById(R.id.topic_cover);
		holder.topic_chapter = (TextView) v.findViewById(R.id.topic_chapter);
		holder.check_edit = (CheckBox) v.findViewById(R.id.check_edit);
		holder.tag_title = (TextView) v.findViewById(R.id.tag_title);
		holder.tv_rate = (TextView) v.findViewById(R.id.topic_rate);
		return holder;
	}

	public void bindData(HistoryHolder holder, final int position,
			final FavBean bean) {
		try {
			// Any failure while building or parsing the scaled cover URL is swallowed, leaving the
			// view's current image unchanged.
			holder.tv_image.setImageURI(Uri.parse(Utils.getScaleUrl(
					bean.content_img, "app-120")));
		} catch (Exception e) {
		}
		holder.tv_title.setText("" + FormatUtil.formatBlankValue(bean.name));

		holder.tv_author.setText("by "
				+ FormatUtil.formatBlankValue(bean.author));

		History histroy = BaseApplication.getHistroy(bean.fav_uuid);
		// Shows progress as chapter over total; for example, chapter_id 5 and story_count 20 give
		// "5/20话". With no history entry, the first number is "0".
		holder.topic_chapter.setText(String.format("%s/%s话",
				histroy == null ? "0" : histroy.chapter_id, bean.story_count));

		holder.check_edit.setVisibility(isEditor ? View.VISIBLE : View.GONE);
		// The listener is replaced before setChecked below. A state change caused by restoring
		// this row is therefore written to this position, not to the row the recycled view showed
		// before.
		holder.check_edit.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(CompoundButton buttonView,
					boolean isChecked) {
				checkboxFlagArray.put(position, isChecked);
				if (mItemSelectLitener != null)
					mItemSelectLitener.onSelect(getCheckedCount());

			}
		});
		// Restores the stored state; positions never touched default to unchecked.
		holder.check_edit.setChecked(checkboxFlagArray.get(position, false));

		int sumIndexMap = BaseApplication.sumIndexMap(bean.fav_uuid);
		// Scaled by 100 before dividing, so that integer division yields a percentage.
		sumIndexMap = sumIndexMap * 100;
		int rate = 0;
		String strRate = "已读" + rate + "%";
		try {
			// For example, 3 read of a content_count of 12 gives 300 / 12 = 25, shown as "已读25%".
			// Results above 100 are capped at 100, and a result of 0 is shown as 1. A
			// content_count of 0 throws ArithmeticException, which is caught below and leaves the
			// "已读0%" text.
			rate = sumIndexMap / bean.content_count;
			if (rate > 100) {
				rate = 100;
			} else if (rate == 0) {
				rate = 1;
			}
			strRate = String.format("已读%d%%", rate);
		} catch (Exception e) {
		}
		holder.tv_rate.setText(strRate);

	}

	/**
	 * Counts the entries whose value is true and logs the count.
	 */
	private int getCheckedCount() {

		int count = 0;
		for (int i = 0; i < checkboxFlagArray.size(); i++) {
			int key = checkboxFlagArray.keyAt(i);
			if (checkboxFlagArray.get(key))
				count++;
		}
		Log.e("GAO", "checkboxFlagArray select " + count);
		return count;

	}

	/**
	 * Switching mode redraws every row to show or hide the checkboxes; existing check states are
	 * kept.
	 */
	public void setEditStatus(boolean isEditor) {
		this.isEditor = isEditor;
		notifyDataSetChanged();
	}

	/**
	 * Positions are resolved against the current list, so the list must not change between
	 * checking and calling this. The flags are cleared afterwards, so the next selection starts
	 * empty.
	 */
	public List<String> deleteSelected() {
		List<String> listSelectIds = new ArrayList<String>();
		for (int i = 0; i < checkboxFlagArray.size(); i++) {
			int key = checkboxFlagArray.keyAt(i);
			if (checkboxFlagArray.get(key)) {
				listSelectIds.add(listData.get(key).fav_uuid);
			}
		}
		checkboxFlagArray.clear();
		return listSelectIds;
	}

	/**
	 * Optional; when it is null, check changes are only recorded.
	 */
	OnItemSelectLitener mItemSelectLitener;

	public void setOnItemSelectLitener(OnItemSelectLitener l) {
		mItemSelectLitener = l;
	}

}
