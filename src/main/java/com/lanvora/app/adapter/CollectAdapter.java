/*
 * Lists the user's favorites in a RecyclerView, each row showing cover, title, author, last-read
 * chapter and an overall read percentage. onCreateViewHolder inflates the history row layout, and
 * onBindViewHolder fills it from the FavBean at that position. It reads the reading history and
 * the summed progress from BaseApplication, keyed by the favorite's fav_uuid. Row taps go to the
 * OnItemClickListener set through setOnItemClickListener; with none set, taps do nothing.
 */
package com.lanvora.app.adapter;

import android.content.Context;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.lanvora.app.BaseApplication;
import com.lanvora.app.R;
import com.lanvora.app.entity.FavBean;
import com.lanvora.app.entity.History;
import com.lanvora.app.util.FormatUtil;
import com.lanvora.app.util.Utils;

import java.util.ArrayList;

/**
 * @Dedcription 收藏列表
 */
public class CollectAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context context;

    /**
     * Backing list, held by reference; a null list makes getItemCount report 0.
     */
    private ArrayList<FavBean> mList;

    /**
     * 列表项布局
     */
    private class ItemViewHolder extends RecyclerView.ViewHolder {
        public TextView tv_id;
        public TextView tv_title;
        public TextView tv_author;
        public SimpleDraweeView tv_image;
        public TextView topic_chapter;
        public CheckBox check_edit;
        public TextView tag_title;
        public TextView tv_rate;

        private LinearLayout llayRoot;

        /**
         * Looks up each row's views once, so binding does not search the view tree again.
         */
        public ItemViewHolder(View rootView) {
            super(rootView);
            this.tv_title = (TextView) rootView.findViewById(R.id.topic_name);
            this.tv_author = (TextView) rootView.findViewById(R.id.topic_author);
            this.tv_image = (SimpleDraweeView) rootView.findViewById(R.id.topic_cover);
            this.topic_chapter = (TextView) rootView.findViewById(R.id.topic_chapter);
            this.check_edit = (CheckBox) rootView.findViewById(R.id.check_edit);
            this.tag_title = (TextView) rootView.findViewById(R.id.tag_title);
            this.tv_rate = (TextView) rootView.findViewById(R.id.topic_rate);
            this.llayRoot = (LinearLayout) rootView.findViewById(R.id.llay_root);
        }
    }

    public CollectAdapter(Context context, ArrayList<FavBean> list) {
        mList = list;
        this.context = context;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_history_list, viewGroup, false);
        return new ItemViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder viewHolder, final int position) {
        FavBean item = mList.get(position);
        // Requests the cover in its "app-120" scaled form; any exception while building the URI is
        // swallowed and the image is left as it was.
        try {
            ((ItemViewHolder) viewHolder).tv_image.setImageURI(Uri.parse(Utils.getScaleUrl(item.content_img, "app-120")));
        } catch (Exception e) {
        }

        ((ItemViewHolder) viewHolder).tv_title.setText("" + FormatUtil.formatBlankValue(item.name));
        ((ItemViewHolder) viewHolder).tv_author.setText("by " + FormatUtil.formatBlankValue(item.author));
        ((ItemViewHolder) viewHolder).tag_title.setVisibility(View.GONE);

        // The chapter label comes from saved history; without history the label is hidden, so a
        // recycled row does not keep another favorite's chapter.
        String chapter_id;
        int story_count;

        History history = BaseApplication.getHistroy(item.fav_uuid);
        if (history != null) {
            chapter_id = history.chapter_id;
            story_count = history.story_count;
            ((ItemViewHolder) viewHolder).topic_chapter.setVisibility(View.VISIBLE);
            ((ItemViewHolder) viewHolder).topic_chapter.setText(String.format("%s/%s话", chapter_id, story_count));
        } else {
            ((ItemViewHolder) viewHolder).topic_chapter.setVisibility(View.GONE);
        }

        // Text kept when the computation below throws, for example when content_count is zero.
        String sum_index = "已读0%";
        int sum_store_index;
        try {
            sum_store_index = BaseApplication.sumIndexMap(item.fav_uuid);
            // Example: 45 read of 300 gives 15, shown as 已读15%. A result of 0 is raised to 1, so
            // 0% appears only when the division fails. Values above 100 are capped at 100.
            int index = sum_store_index * 100 / item.content_count;
            if (index > 100) {
                index = 100;
            } else if (index == 0) {
                index = 1;
            }
            sum_index = String.format("已读%d%%", index);
        } catch (Exception e) {
        }

        ((ItemViewHolder) viewHolder).tv_rate.setText(sum_index);

        ((ItemViewHolder) viewHolder).llayRoot.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // position is the value captured when the row was bound, not re-read at click
                // time.
                if (mOnItemClickListener != null) {
                    mOnItemClickListener.onItemClick(v, position);
                }
            }
        });

    }

    @Override
    public int getItemCount() {
        return mList != null ? mList.size() : 0;
    }

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    /**
     * Null until setOnItemClickListener is called; onClick checks for it.
     */
    private OnItemClickListener mOnItemClickListener = null;

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.mOnItemClickListener = listener;
    }

}
