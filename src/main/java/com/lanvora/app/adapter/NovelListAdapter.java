/*
 * Binds items of a generic list through HolderAdapter. mType chooses the layout and which Book
 * fields fill the author and cover views. Type 3 uses item_special_list and every other type uses
 * item_find_list. Type 1 shows "by" plus author_name with content_img, and type 2 shows custom_tag
 * with content_img. Any other type leaves the author view untouched and uses cover.
 */
package com.lanvora.app.adapter;

import android.content.Context;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.lanvora.app.R;
import com.lanvora.app.entity.Book;
import com.lanvora.app.holder.NovelHolder;
import com.lanvora.app.util.FormatUtil;
import com.lanvora.app.util.Utils;

import java.util.List;

public class NovelListAdapter<T> extends HolderAdapter<T, NovelHolder> {
    // 决定使用的布局和显示的字段
    private Integer mType;

    /**
     * type is an Integer compared against int literals, so it unboxes and must not be null. Every
     * item in list must be a Book, because bindData casts each one.
     */
    public NovelListAdapter(Context context, Integer type, List<T> list) {

        super(context, list);

        this.mType = type;
    }

    @Override
    public View initConvertView(LayoutInflater inflater, ViewGroup group) {
        if (mType == 3) {
            return inflateWithParent(R.layout.item_special_list, group);
        } else {
            return inflateWithParent(R.layout.item_find_list, group);
        }
    }

    @Override
    public NovelHolder initHolder(View view) {
        NovelHolder holder = new NovelHolder();
        holder.tv_title = (TextView) view.findViewById(R.id.topic_name);
        holder.tv_author = (TextView) view.findViewById(R.id.topic_author);
        holder.tv_image = (SimpleDraweeView) view.findViewById(R.id.topic_cover);
        holder.tv_click_count = (TextView) view.findViewById(R.id.topic_like_count);
        holder.tv_comment_count = (TextView) view.findViewById(R.id.topic_comment_count);
        return holder;
    }

    @Override
    public void bindData(NovelHolder holder, T o, int position) {
        // The cast throws ClassCastException when an item is not a Book.
        Book obj = (Book) o;
        holder.tv_title.setText("" + FormatUtil.formatBlankValue(obj.name));
        holder.tv_click_count.setText(obj.click_count);
        holder.tv_comment_count.setText(obj.comment_count);
        if (mType == 1) {
            holder.tv_author.setText("by " + obj.author_name);
            holder.tv_image.setImageURI(Uri.parse(Utils.getScaleUrl(obj.content_img, "app-120")));
        } else if (mType == 2) {
            holder.tv_author.setText(obj.custom_tag);
            holder.tv_image.setImageURI(Uri.parse(Utils.getScaleUrl(obj.content_img, "app-120")));
        } else {
            holder.tv_image.setImageURI(Uri.parse(Utils.getScaleUrl(obj.cover, "app-120")));
        }
    }

}
