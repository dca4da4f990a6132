/*
 * Shows cards whose backgrounds are drawable resource ids taken from an Integer list, one card per
 * id. onBindViewHolder sets each card's text colors and background. Taps on the comment area go to
 * the OnResultListener given to the constructor, with the position and type "1". Taps on the
 * animated image open DyinRankingActivity. setData swaps the list and redraws every card.
 */
package com.lanvora.app.adapter;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.lanvora.app.R;
import com.lanvora.app.activity.DyinRankingActivity;
import com.lanvora.app.entity.Content;

import java.util.ArrayList;

public class DyinAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Activity mContext;
    /**
     * Each entry is used as a drawable resource id for a card background; entries must be non-null
     * because they are unboxed. A null list gives zero items.
     */
    private ArrayList<Integer> mList;
    DyinChildAdapter childAdapter;
    private ArrayList<Content> childList = new ArrayList<>();
    /**
     * Must be non-null: the comment-area click calls it without a check.
     */
    private OnResultListener onResultListener;
    
    public DyinAdapter(Activity context, ArrayList<Integer> list, OnResultListener onResultListener) {
        mList = list;
        this.onResultListener = onResultListener;
        mContext = context;
    }

    public void setData(ArrayList<Integer> list) {
        mList = list;
        notifyDataSetChanged();
    }

    public void setChildData() {

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_fragment_dyin, viewGroup, false);
        return new ItemViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder viewHolder, final int position) {
        Integer item = mList.get(position);
        ((ItemViewHolder) viewHolder).tvAuthorName.setTextColor(Color.argb(153, 255, 255, 255));
        ((ItemViewHolder) viewHolder).tvTitle.setTextColor(Color.argb(76, 255, 255, 255));
        ((ItemViewHolder) viewHolder).mImageBg.setBackgroundResource(item);

        ((ItemViewHolder) viewHolder).relyPinglun.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Reports the position captured at bind time.
                onResultListener.onPinglunResult(position, "1");
            }
        });

        ((ItemViewHolder) viewHolder).ivAnim.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Starting from the Activity keeps the new screen in the same task.
                mContext.startActivity(new Intent(mContext, DyinRankingActivity.class));
            }
        });
    }

    @Override
    public int getItemCount() {
        return mList != null ? mList.size() : 0;
    }

    public interface OnResultListener {
        /**
         * pos is the adapter position at bind time; every call in this adapter passes type "1".
         */
        public void onPinglunResult(int pos, String type);
    }
    public interface OnItemReplyFinishLitener {
        void onFinish();
    }

    /**
     * 列表项布局
     */
    private class ItemViewHolder extends RecyclerView.ViewHolder {
        public TextView tvAuthorName;

        public TextView tvTitle;

        public ImageView mImageBg;

        public SimpleDraweeView ivAnim;

        public RelativeLayout relyPinglun;

        public RecyclerView mRecycleview;

        /**
         * Looks up the card's views once so binding does not search the tree again.
         */
        public ItemViewHolder(View rootView) {
            super(rootView);
            this.tvAuthorName = (TextView) rootView.findViewById(R.id.tv_author_name);
            this.tvTitle = (TextView) rootView.findViewById(R.id.tv_title);
            this.mImageBg = (ImageView) rootView.findViewById(R.id.mImageviewBg);
            this.relyPinglun = (RelativeLayout) rootView.findViewById(R.id.rly_pinglun);
            this.ivAnim = (SimpleDraweeView) rootView.findViewById(R.id.iv_anim);
            this.mRecycleview = (RecyclerView) rootView.findViewById(R.id.mRecyclerView);

        }
    }

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    private OnItemClickListener mOnItemClickListener = null;

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.mOnItemClickListener = listener;
    }

}
