/*
 * Row count and item lookup come directly from the list passed in, which is kept by reference.
 * Changes to that list appear after notifyDataSetChanged.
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
import com.lanvora.app.entity.RankingBean;

import java.util.List;

/**
 * Lists RankingBean rows using item_dyin_ranking. Each row's RankingHolder is stored in its tag.
 */
public class RankingAdapter extends BaseAdapter {
    private LayoutInflater mInflater;

    private List<RankingBean> listData;

    public RankingAdapter(Context context, List<RankingBean> list) {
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
        // The id is just the position, so ids are not stable when rows are inserted or removed.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        RankingHolder holder;
        if (null == convertView) {
            // Inflating with a null root drops the layout params declared on the XML root, and
            // ListView applies its defaults instead.
            convertView = mInflater.inflate(R.layout.item_dyin_ranking, null);
            holder = initHolder(convertView);
            // 将Holder存储到convertView中
            convertView.setTag(holder);
        } else {
            // 从convertView中获取Holder
            holder = (RankingHolder) convertView.getTag();
        }
        bindData(holder, position, listData.get(position));
        return convertView;
    }

    /**
     * Looks up the rank text, like-count text and avatar once per inflated row. The results are
     * then cached in the tag by getView.
     */
    public RankingHolder initHolder(View view) {
        RankingHolder holder = new RankingHolder();
        holder.tvPm = (TextView) view.findViewById(R.id.tv_pm);
        holder.tvLikeNum = (TextView) view.findViewById(R.id.tv_like_num);
        holder.ivHead = (SimpleDraweeView) view.findViewById(R.id.imgHead);
        return holder;
    }

    public void bindData(RankingHolder holder, int position, RankingBean obj) {

    }


    public class RankingHolder {
        public TextView tvPm;
        public TextView tvLikeNum;
        public SimpleDraweeView ivHead;

    }


}
