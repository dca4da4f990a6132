/*
 * Shows a list of Book items, each row with a title, an author line, click and comment counts and
 * a scaled cover image. onBindViewHolder fills these from the Book at that position and stores the
 * position as the row view's tag. The adapter listens for taps on every row and passes the view
 * and that tag to an optional OnItemClickListener. setData replaces the list and redraws all rows.
 */
package com.lanvora.app.adapter;

import android.content.Context;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.facebook.drawee.view.SimpleDraweeView;
import com.lanvora.app.R;
import com.lanvora.app.entity.Book;
import com.lanvora.app.util.FormatUtil;
import com.lanvora.app.util.Utils;

import java.util.ArrayList;
import java.util.List;

public class AuthorYcAdapter extends RecyclerView.Adapter<AuthorYcAdapter.BookHolder> implements View.OnClickListener {
  /**
   * Its size is the row count, and it is replaced as a whole by setData.
   */
  private List<Book> tempData;
    private Context context;
    private LayoutInflater inflater;

    public AuthorYcAdapter(Context context,List<Book> tempData) {
        this.context=context;
        this.tempData=tempData;
        inflater = LayoutInflater.from(context);
    }


    /**
     * Swaps in the new list and redraws every row; the old list is no longer read.
     */
    public void setData(ArrayList<Book> tempData) {
        this.tempData =tempData;
        notifyDataSetChanged();
    }

    @Override
    public BookHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.item_special_list, null);
        BookHolder viewHolder=new BookHolder(view);
        // The adapter handles taps on the whole row, and onClick turns them into positions through
        // the tag set during binding.
        view.setOnClickListener(this);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(final BookHolder holder, final int position) {
        Book bookItem=tempData.get(position);
        // The name is passed through FormatUtil.formatBlankValue before display, and the "" prefix
        // turns the result into a String.
        holder.tv_title.setText(""+FormatUtil.formatBlankValue(bookItem.name));
        holder.tv_click_count.setText(bookItem.click_count);
        holder.tv_comment_count.setText(bookItem.comment_count);
        // The author line is always prefixed with "by ", even when author_name is empty.
        holder.tv_author.setText("by "+bookItem.author_name);
        // The cover address is adjusted by Utils.getScaleUrl with the "app-120" size key before
        // being loaded.
        holder.tv_image.setImageURI(Uri.parse(Utils.getScaleUrl(bookItem.content_img, "app-120")));
        // Read back in onClick, so the listener receives the position this row had at its last
        // bind.
        holder.itemView.setTag(position);
    }

    @Override
    public void onClick(View v) {
        if (mOnItemClickListener != null) {
            // The cast relies on every row view carrying an Integer tag, which onBindViewHolder
            // sets.
            mOnItemClickListener.onItemClick(v, (int) v.getTag());
        }
    }

    private OnItemClickListener mOnItemClickListener = null;

    //define interface
    public static interface OnItemClickListener {
        void onItemClick(View view, int position);
    }
    public void setOnItemClickListener(OnItemClickListener listener) {
        this.mOnItemClickListener = listener;
    }
    @Override
    public int getItemCount() {
        // The row count comes straight from the current list.
        return tempData.size();
    }

    public class BookHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.topic_cover)
        SimpleDraweeView tv_image;
        @BindView(R.id.topic_name)
        TextView tv_title;
        @BindView(R.id.topic_author)
        TextView tv_author;
        @BindView(R.id.topic_like_count)
        TextView tv_click_count;
        @BindView(R.id.topic_comment_count)
        TextView tv_comment_count;
        public BookHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this,itemView);
        }
    }

}
