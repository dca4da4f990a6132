package com.lanvora.app.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

/**
 * holder基类
 */

public class BaseHolder<D> extends RecyclerView.ViewHolder {

    /**
     * 构造函数
     *
     * @param layout    布局
     * @param parent    父布局容器
     * @param viewType  布局类型
     */
    public BaseHolder(int layout, ViewGroup parent, int viewType) {
        // The parent supplies layout params, but attachToRoot is false because RecyclerView
        // attaches the item view itself.
        super(
            ((LayoutInflater) parent.getContext().getSystemService(
                Context.LAYOUT_INFLATER_SERVICE)
            ).inflate(layout, parent, false));
    }

    /**
     * 刷新数据
     * @param data      数据源
     * @param position  位置索引
     */
    public void refreshData(D data, int position) {

    }
}
