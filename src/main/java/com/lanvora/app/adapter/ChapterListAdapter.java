/*
 * Shows a book's chapters as list rows, each with its name, description and a read-percentage
 * label. HolderAdapter calls initConvertView to inflate a row, initHolder to cache its three text
 * views, and bindData to fill them. The percentage comes from a read position that BaseApplication
 * stores under the key "book_id:chapter id".
 */
package com.lanvora.app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lanvora.app.BaseApplication;
import com.lanvora.app.R;
import com.lanvora.app.entity.Chapter;
import com.lanvora.app.holder.ChapterHolder;

import java.util.List;

/**
 * @Dedcription 目录处列表
 */
public class ChapterListAdapter<T> extends HolderAdapter<T, ChapterHolder> {

    private Context mContext;

    /**
     * Book id that prefixes every progress key looked up in bindData.
     */
    private String book_id;

    public ChapterListAdapter(Context context, String book_id, List<T> mList) {
        super(context, mList);
        this.mContext = context;
        this.book_id = book_id;
    }

    @Override
    public View initConvertView(LayoutInflater mInflater, ViewGroup parent) {
        return this.inflateWithParent(R.layout.item_chapter_list, parent);
    }

    @Override
    public ChapterHolder initHolder(View v) {
        ChapterHolder holder = new ChapterHolder();
        holder.title_view = (TextView) v.findViewById(R.id.chapter_title);
        holder.desc_view = (TextView) v.findViewById(R.id.chapter_desc);
        holder.rate_view = (TextView) v.findViewById(R.id.rate);
        return holder;
    }

    @Override
    public void bindData(ChapterHolder viewHolder, T o, int position) {
        Chapter model = (Chapter) o;
        viewHolder.title_view.setText(model.name);
        viewHolder.desc_view.setText(model.desc);

        // Progress is kept per book and chapter, so the same chapter id in two books reads
        // separate entries.
        String index = BaseApplication.getChapterIndex(book_id + ":" + model.id);
        String dataString = "未读";
        try {
            // Example: a stored index of 30 with content_count 120 gives 30*100/120 = 25, shown as
            // 已读25%. An index past content_count is capped at 100. A non-numeric index or a zero
            // content_count throws into the empty catch and leaves 未读, as does a result of 0.
            int max_id = Integer.parseInt(index);
            int count = max_id * 100 / model.content_count;
            if (count > 0) {
                dataString = String.format("已读%d%%", count > 100 ? 100 : count);
            }
        } catch (Exception e) {
        }

        viewHolder.rate_view.setText(dataString);
    }
}
