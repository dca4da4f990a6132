package com.lanvora.app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.List;

/**
 * Base of HolderAdapter: a BaseAdapter over a list the caller owns (the adapter keeps the list
 * object, so changes to it show after notifyDataSetChanged).
 */
public abstract class AbstractAdapter<T> extends BaseAdapter {
	protected Context context;
	protected List<T> listData;
	protected LayoutInflater layoutInflater;

	public AbstractAdapter(Context context, List<T> listData) {
		this.context = context;
		this.listData = listData;
		this.layoutInflater = LayoutInflater.from(context);
	}

	public void setListData(List<T> listData) {
		this.listData = listData;
	}

	public View inflateWithParent(int layoutRes, ViewGroup parent) {
		return layoutInflater.inflate(layoutRes, parent, false);
	}

	@Override
	public int getCount() {
		return listData == null ? 0 : listData.size();
	}

	@Override
	public T getItem(int position) {
		return listData.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}
}
