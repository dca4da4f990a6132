/*
 * Supplies a RecyclerView with reading-history cards, each showing a cover and a title.
 * onCreateViewHolder inflates one card and caches its views in ItemViewHolder. onBindViewHolder
 * fills them from mList and wires a cover tap to the optional item-click listener with the bound
 * position.
 */
package com.lanvora.app.adapter;

import android.content.Context;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.lanvora.app.R;
import com.lanvora.app.entity.History;
import com.lanvora.app.util.AppUtil;
import com.lanvora.app.util.Utils;

import java.util.ArrayList;

public class MineHistoryAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context context;
    private ArrayList<History> mList;
    private OnItemClickListener mOnItemClickListener = null;

    public MineHistoryAdapter(Context context, ArrayList<History> mList) {
        this.mList = mList;
        this.context = context;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflating against parent without attaching lets the card take the RecyclerView's layout
        // params.
        View v = LayoutInflater.from(context).inflate(R.layout.listitem_card_history, parent, false);
        return new ItemViewHolder(v);
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        ItemViewHolder mHolder = (ItemViewHolder) holder;
        mHolder.title_view.setText(mList.get(position).name);

        String url = mList.get(position).content_img;
        // An empty URL clears the cover, so a recycled card doesn't keep an old image; other URLs
        // are scaled with the "app-168" key first.
        if (!AppUtil.isEmpty(url)) {
            mHolder.cover_view.setImageURI(Uri.parse(Utils.getScaleUrl(url, "app-168")));
        } else {
            mHolder.cover_view.setImageURI(null);
        }

        mHolder.cover_view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener field is read at tap time, so a listener set after binding still
                // receives taps; with none set, the tap does nothing.
                if (mOnItemClickListener != null) {
                    mOnItemClickListener.onItemClick(v, position);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty.
        return mList != null ? mList.size() : 0;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.mOnItemClickListener = listener;
    }

    private class ItemViewHolder extends RecyclerView.ViewHolder {

        SimpleDraweeView cover_view;
        TextView title_view;

        public ItemViewHolder(View view) {
            super(view);

            cover_view = (SimpleDraweeView) view.findViewById(R.id.card_image);
            title_view = (TextView) view.findViewById(R.id.card_title);
        }
    }

    public interface OnItemClickListener {
        public void onItemClick(View view, int position);
    }
}
