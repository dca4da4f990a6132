/*
 * Binds Book entries to item_special_list rows. Each inflated row is reused through a ViewHolder
 * kept in the view's tag. Each row shows the name, click count, comment count and a cover URL
 * scaled through Utils.getScaleUrl with "app-120". The adapter keeps the list it is given by
 * reference, so the count and items follow that list after notifyDataSetChanged.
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
import com.lanvora.app.entity.Book;
import com.lanvora.app.util.FormatUtil;
import com.lanvora.app.util.Utils;

import java.util.List;

public class NovelAdapter extends BaseAdapter {

    private Context context;

    private List<Book> tempData;

    public NovelAdapter(Context context, List<Book> tempData) {
        this.context = context;
        this.tempData = tempData;
    }

    @Override
    public int getCount() {
        return tempData.size();
    }

    @Override
    public Object getItem(int position) {
        return tempData.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        if (null == convertView) {
            //将布局转换为View对象
            convertView = LayoutInflater.from(context).inflate(R.layout.item_special_list, parent, false); //将布局加载到内存
            holder = new ViewHolder();
            holder.tv_title = (TextView) convertView.findViewById(R.id.topic_name);
            holder.tv_author = (TextView) convertView.findViewById(R.id.topic_author);
            holder.tv_image = (SimpleDraweeView) convertView.findViewById(R.id.topic_cover);
            holder.tv_click_count = (TextView) convertView.findViewById(R.id.topic_like_count);
            holder.tv_comment_count = (TextView) convertView.findViewById(R.id.topic_comment_count);
            // 将Holder存储到convertView中
            convertView.setTag(holder);

        } else {
            // 从convertView中获取Holder
            holder = (ViewHolder) convertView.getTag();
        }
        // Views are filled on every call, new or recycled, so a reused row never shows the
        // previous item's values.
        final Book obj = tempData.get(position);
        holder.tv_title.setText("" + FormatUtil.formatBlankValue(obj.name));
        holder.tv_click_count.setText(obj.click_count);
        holder.tv_comment_count.setText(obj.comment_count);
        holder.tv_image.setImageURI(Uri.parse(Utils.getScaleUrl(obj.cover, "app-120")));

        return convertView;
    }

    /**
     * Caches the row's child views, so findViewById runs only when a row is first inflated.
     */
    public class ViewHolder {
        public TextView tv_title;
        public TextView tv_author;
        public SimpleDraweeView tv_image;
        public TextView tv_click_count;
        public TextView tv_comment_count;
    }

}
