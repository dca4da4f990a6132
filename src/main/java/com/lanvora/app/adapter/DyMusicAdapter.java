/*
 * Shows music rows in a RecyclerView and reports taps by adapter position. onCreateViewHolder
 * inflates a row, binds its views through ButterKnife and registers the adapter itself as the
 * row's click listener. onBindViewHolder stores the position in the row's tag, and onClick reads
 * it back for the OnItemClickListener.
 */
package com.lanvora.app.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.facebook.drawee.view.SimpleDraweeView;
import com.lanvora.app.R;
import com.lanvora.app.entity.DyMusicBean;

import java.util.ArrayList;
import java.util.List;

public class DyMusicAdapter extends RecyclerView.Adapter<DyMusicAdapter.MusicHolder> implements View.OnClickListener {

    private Context context;

    /**
     * Row data. setData replaces it and redraws all rows. getItemCount reads its size directly, so
     * it must not be null.
     */
    private List<DyMusicBean> tempData;

    private LayoutInflater inflater;

    public DyMusicAdapter(Context context, List<DyMusicBean> data) {
        this.context = context;
        this.tempData = data;
        this.inflater = LayoutInflater.from(context);
    }


    public void setData(ArrayList<DyMusicBean> data) {
        this.tempData = data;
        notifyDataSetChanged();
    }

    @Override
    public MusicHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.item_select_music, null);
        MusicHolder holder = new MusicHolder(view);
        // A single listener, the adapter, serves every row; the row is told apart by its tag.
        view.setOnClickListener(this);
        return holder;
    }

    @Override
    public void onBindViewHolder(MusicHolder holder, int position) {
        // The tag is set on every bind because rows are reused for different positions and onClick
        // casts it back to int.
        holder.itemView.setTag(position);
    }

    @Override
    public void onClick(View v) {
        if (mOnItemClickListener != null) {
            // Does nothing until setOnItemClickListener has supplied a listener.
            mOnItemClickListener.onItemClick(v, (int) v.getTag());
        }
    }

    public class MusicHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.music_cover)
        SimpleDraweeView musicCover;
        @BindView(R.id.music_name)
        TextView tvMusicName;
        @BindView(R.id.music_time)
        TextView tvMusicTime;
        @BindView(R.id.music_auchor_name)
        TextView tvAuthorname;

        public MusicHolder(View itemView) {
            super(itemView);
            // Fills the @BindView fields from views found under itemView.
            ButterKnife.bind(this, itemView);
        }
    }

    public interface OnItemClickListener {

        void onItemClick(View view, int position);
    }

    private OnItemClickListener mOnItemClickListener = null;

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.mOnItemClickListener = listener;
    }

    @Override
    public int getItemCount() {
        return tempData.size();
    }
}
