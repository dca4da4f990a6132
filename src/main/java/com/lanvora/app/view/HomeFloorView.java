/*
 * A home-page section shows a titled header above a two-column grid of cards from a CardResult.
 * setData fills the header and the grid, stretches the grid to its full content height, and opens
 * PhoneticsActivity with the tapped card's uuid as book_id. The header's more button and
 * changeView both request a replacement batch from the change endpoint with the category, the last
 * uuid and the current card count. A successful reply goes back into setData, which builds a new
 * adapter.
 */
package com.lanvora.app.view;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;

import com.google.gson.Gson;
import com.lanvora.app.R;
import com.lanvora.app.activity.PhoneticsActivity;
import com.lanvora.app.adapter.HomeFloorAdapter;
import com.lanvora.app.entity.CardResult;
import com.lanvora.app.http.OkClient;
import com.lanvora.app.http.response.JsonResponseHandler;
import com.lanvora.app.util.AppUtil;
import com.lanvora.app.util.LogUtils;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class HomeFloorView extends LinearLayout {
	
	private TopicHeadView headView;
	private GridView gridView;
	private Context mContext;
	private CardResult cardResult;
	private HomeFloorAdapter dataAdapter;

	public HomeFloorView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView(context);
	}

	/**
	 * isSecond is passed straight to the header's showBoderLine.
	 */
	public HomeFloorView(Context context, boolean isSecond) {
		super(context);
		initView(context);
		headView.showBoderLine(isSecond);
	}
	
	private void initView(Context context) {
		mContext = context;
		inflate(context, R.layout.view_floor_layout, this);
		gridView = (GridView) findViewById(R.id.grid_view);
		headView = (TopicHeadView) findViewById(R.id.head_view);
	}

	public void setData(CardResult result) {
		cardResult = result;

		gridView.setNumColumns(2);
		headView.setTitle(cardResult.title);
		headView.setMoreClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				// Reads the cardResult field at click time, so after a refresh it sends the newest
				// batch's category, last uuid and size.
				getChangeData(cardResult.category_id, cardResult.last_uuid, cardResult.data.size());
			}
		});
		
		dataAdapter = new HomeFloorAdapter(mContext, cardResult.data);
		gridView.setAdapter(dataAdapter);
		// Must run after setAdapter, because the height is measured through the grid's adapter.
		setListViewHeightBasedOnChildren(gridView);
		dataAdapter.notifyDataSetChanged();
		gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				Intent intent = new Intent(mContext, PhoneticsActivity.class);
				intent.putExtra("book_id", cardResult.data.get(position).uuid);
				mContext.startActivity(intent);
			}
		});
	}
	
	public void changeView() {
		// Does nothing until setData has stored a result.
		if (cardResult != null)
			getChangeData(cardResult.category_id, cardResult.last_uuid, cardResult.data.size());
	}
	
	public void refreshView() {
		dataAdapter.notifyDataSetChanged();
	}
	
	/**
	 * Sets the grid height to the sum of one measured item per row plus 24 px per row, so an
	 * enclosing scroll view can show every row. For example, 5 items give rows at indexes 0, 2 and
	 * 4, and three items of 100 px give 3 × 124 = 372 px. The cast below needs the parent's layout
	 * params to be MarginLayoutParams.
	 */
	public static void setListViewHeightBasedOnChildren(GridView listView) {
		ListAdapter listAdapter = listView.getAdapter();
		if (listAdapter == null) {
			return;
		}

		int totalHeight = 0;
		for (int i = 0, len = listAdapter.getCount(); i < len; i += 2) { // 两列，每行测量一项
			View listItem = listAdapter.getView(i, null, listView);
			// A spec of 0 is MeasureSpec.UNSPECIFIED for both axes, so each item reports its
			// natural size.
			listItem.measure(0, 0); // 计算子项View 的宽高
			totalHeight += listItem.getMeasuredHeight() + 24; // 统计所有行的总高度
		}

		ViewGroup.LayoutParams params = listView.getLayoutParams();
		params.height = totalHeight;
		// params.height最后得到整个GridView完整显示需要的高度
		
		ViewGroup.MarginLayoutParams margin = (ViewGroup.MarginLayoutParams) params;    
		margin.setMargins(10, 10, 10, 10);  
	
		listView.setLayoutParams(params);
	}
	
	/**
	 * AppUtil.getRestUrl fills the $-prefixed keys into the path template; the "" + concatenation
	 * turns a null id or uuid into the text "null".
	 */
	private void getChangeData(String id, String uuid, int number) {
		Map<String, String> pathValues = new HashMap<String, String>();
		pathValues.put("$category_id", ""+id);
		pathValues.put("$last_uuid", ""+uuid);
		pathValues.put("$num", ""+number);
		final String url = AppUtil.getRestUrl(pathValues, "/load/change/{$category_id}/{$last_uuid}/{$num}");
		OkClient.getInstance().get(mContext, url, null, new JsonResponseHandler() {

			@Override
			public void onSuccess(int statusCode, JSONObject response) {
				LogUtils.d("GAO", url + " onSuccess res: " + response.toString());
				final boolean status = response.optBoolean("status");
				// A false status leaves the current cards as they are and shows the server's info
				// text as a toast.
				if (status) {
					Gson gson = new Gson();
					CardResult result = gson.fromJson(response.optString("data"), CardResult.class);
					setData(result);
				} else {
					AppUtil.showToast(getContext(), response.optString("info"));
				}
			}

			@Override
			public void onFailure(int statusCode, String responseString) {
				// On failure only a log line is written, and the grid keeps its old data.
				Log.e("GAO", "onFailure, statusCode: " + statusCode + "," + responseString);
			}
		});
	}
}
