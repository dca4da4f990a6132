package com.lanvora.app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

/**
 * Base for list adapters using the holder pattern. Subclasses give the row layout, build the
 * holder once per inflated view, and bind data on every getView.
 */
public abstract class HolderAdapter<T, H> extends AbstractAdapter<T> {

	public HolderAdapter(Context context, List<T> listData) {
		super(context, listData);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		// position must be within listData. The item is read before any view is created.
		T data = listData.get(position);
		H holder;
		if (convertView == null) {
			convertView = initConvertView(layoutInflater, parent);
			holder = initHolder(convertView);
			convertView.setTag(holder);
		} else {
			// Only views built above reach here, so the tag is always this adapter's H.
			@SuppressWarnings("unchecked")
			H tmp = (H) convertView.getTag();
			holder = tmp;
		}
		bindData(holder, data, position);  //必需在此处传入视图位置

		return convertView;
	}

	/**
	 * 初始化ConvertView，即初始化ListView每个条目的布局文件。例如：
	 * <code>return inflateWithParent(R.layout.actor_app_item, parent);</code>
	 * 该方法在{@link #getView(int, View, ViewGroup)}没有缓存ConvertView的情况下调用
	 * 
	 * @param layoutInflater
	 *            该事例对象
	 * @param parent
	 *            父视图，用于inflate，同时需要对layoutParam的宽和高进行设置
	 * @return 传入条目的视图，即一个Item的布局文件
	 */
	public abstract View initConvertView(LayoutInflater layoutInflater,
			ViewGroup parent);

	/**
	 * 绑定数据时回调此方法，这里可以对Holder内的实例进行数据的绑定，例如：
	 * <code>holder.name.setText(data.name)</code>
	 * 
	 * @param holder
	 *            除数据以外的变量的集合
	 * @param data
	 *            数据
	 * @param position 视图索引
	 */
	public abstract void bindData(H holder, T data, int position);

	/**
	 * 在ConvertView空时，调用此方法就行初始化
	 * 
	 * @param contentView
	 *            ConvertView，与{@link #initConvertView(LayoutInflater, ViewGroup)}返回相同
	 * @return H实例
	 */
	public abstract H initHolder(View contentView);
}
