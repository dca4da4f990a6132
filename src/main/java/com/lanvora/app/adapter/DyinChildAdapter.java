/*
 * Feeds a RecyclerView with rows whose kind comes straight from an Integer list. getItemViewType
 * returns each entry, and onCreateViewHolder maps that number to a right-bubble, left-bubble or
 * aside layout. The matching holder then looks up its child views once. The list can be swapped
 * through setData, which refreshes every row, and a null list yields zero rows. The activity given
 * to the constructor supplies the inflater, while the result listener is only stored.
 */
package com.lanvora.app.adapter;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.lanvora.app.R;

import java.util.ArrayList;

/**
 * Chat-style list of Integer items. Each row inflates one of three layouts, chosen by its view
 * type, which is the item itself.
 */
public class DyinChildAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>
    {

        /**
         * Only the ordinal values of these constants matter, because list entries are compared
         * against them. Reordering the constants changes which layout every stored number selects.
         */
        public static enum ITEM_TYPE
        {
            ITEM_TYPE_ASIDE,
            ITEM_TYPE_RIGHT,
            ITEM_TYPE_LEFT
        }

        // day and night variants of the left bubble backgrounds
        int[][] leftImgArray = {{R.drawable.left_six_gray, R.drawable.left_one_cyan, R.drawable.left_two_yellow,
                R.drawable.left_three_blue, R.drawable.left_four_red, R.drawable.left_five_white, R.drawable.left_six_gray},
                {R.drawable.left_six_gray, R.drawable.left_one_cyan_night, R.drawable.left_two_yellow_night,
                R.drawable.left_three_blue_night, R.drawable.left_four_red_night, R.drawable.left_five_white_night,
                R.drawable.left_six_gray}};
        // day and night variants of the right bubble backgrounds
        int[][] rightImgArray = {{R.drawable.right_six_gray, R.drawable.right_one_cyan, R.drawable.right_two_yellow,
                R.drawable.right_three_blue, R.drawable.right_four_red, R.drawable.right_five_white,
                R.drawable.right_six_gray},
                {R.drawable.right_six_gray, R.drawable.right_one_cyan_night, R.drawable.right_two_yellow_night,
                R.drawable.right_three_blue_night, R.drawable.right_four_red_night, R.drawable.right_five_white_night,
                R.drawable.right_six_gray}};

        /**
         * Each entry is a row's view type rather than display data. The list is held by reference,
         * so outside changes show only after a refresh.
         */
        private ArrayList<Integer> mList;
        private OnResultListener onResultListener;
        private Activity mContext;

        public DyinChildAdapter(Activity mContext ,ArrayList<Integer> mList,OnResultListener onResultListener)
        {
            this.mList = mList;
            this.onResultListener = onResultListener;
            this.mContext = mContext;
        }

        /**
         * Replaces the list and redraws all rows. Passing null empties the view, because
         * getItemCount then reports 0.
         */
        public void setData(ArrayList<Integer> mList)
        {
            this.mList = mList;
            notifyDataSetChanged();
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
        {
            // Any number other than 1 or 2 falls through to the aside layout. For example, entries
            // [1, 2, 0, 7] give right, left, aside and aside rows.
            if (viewType == ITEM_TYPE.ITEM_TYPE_RIGHT.ordinal())
            {
                // Inflating with the parent but with attachToRoot false gives the row the
                // RecyclerView's layout params and leaves attaching it to the RecyclerView.
                return new MsgViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_dialog_qq_right_text, parent, false));
            }
            else if (viewType == ITEM_TYPE.ITEM_TYPE_LEFT.ordinal())
            {
                return new MsgViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_dialog_qq_left_text, parent, false));
            }
            else
            {
                return new AsideViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_dialog_weixin_aside, parent, false));
            }
        }

        /**
         * Each entry is its row's view type, an ITEM_TYPE ordinal.
         */
        @Override
        public int getItemViewType(int position)
        {
            // This is only called for positions below getItemCount, so the list is non-null here.
            return mList.get(position);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position)
        {
        }

        @Override
        public int getItemCount()
        {
            // A null list is reported as empty, which also keeps getItemViewType from being called
            // on it.
            if (mList != null)
            {
                return mList.size();
            }
            return 0;
        }

        public interface OnItemReplyFinishLitener
        {
            public void onFinish();
        }

        public interface OnResultListener
        {
            public void onPinglunResult(int position, String result);
        }

        /**
         * Holder for aside rows; it caches the text and image children found by id.
         */
        public static class AsideViewHolder extends RecyclerView.ViewHolder
        {
            TextView content;
            ImageView image_view;

            public AsideViewHolder(View itemView)
            {
                super(itemView);
                content = (TextView) itemView.findViewById(R.id.text_view);
                image_view = (ImageView) itemView.findViewById(R.id.image_view);
            }
        }


        /**
         * Holder for both bubble sides. Every child is looked up once here, on creation, rather
         * than each time a row is reused.
         */
        public static class MsgViewHolder extends RecyclerView.ViewHolder
        {
            SimpleDraweeView avatar_view;
            TextView name_view;
            TextView text_view;
            ImageView image_view;
            View view_group;
            TextView comment_count;
            ImageView dialog_comment_tip;

            public MsgViewHolder(View itemView)
            {
                super(itemView);
                avatar_view = (SimpleDraweeView) itemView.findViewById(R.id.avatar_view);
                name_view = (TextView) itemView.findViewById(R.id.name_view);
                text_view = (TextView) itemView.findViewById(R.id.text_view);
                image_view = (ImageView) itemView.findViewById(R.id.image_view);
                view_group = itemView.findViewById(R.id.view_group);
                comment_count = (TextView) itemView.findViewById(R.id.dialog_comment_count);
                dialog_comment_tip = (ImageView) itemView.findViewById(R.id.dialog_comment_tip);
            }
        }

        private class ItemViewHolder extends RecyclerView.ViewHolder
        {

            public SimpleDraweeView ivAnim;
            public RelativeLayout relyPinglun;
            public RecyclerView mRecycleview;

            public ItemViewHolder(View convertView)
            {
                super(convertView);
                // Looks the nested list up through itemView, the field the superclass constructor
                // has just set from convertView.
                mRecycleview = (RecyclerView) itemView.findViewById(R.id.mRecyclerView);
            }

        }

        public interface OnItemClickListener
        {
            public void onItemClick(View view, int position);
        }

    }
