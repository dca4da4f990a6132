/*
 * Binds notice rows with sender name, text, time and an optional cover image from MsgNotice items,
 * and turns a tap on the cover into navigation chosen by the item's action_type. bindData hides
 * the cover when action_img is empty. The click listener passes action_type and action_uuid to
 * goAction, which opens a web page for type 1 or a book for type 2.
 */
package com.lanvora.app.adapter;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.lanvora.app.R;
import com.lanvora.app.activity.PhoneticsActivity;
import com.lanvora.app.activity.WebActivity;
import com.lanvora.app.entity.MsgNotice;
import com.lanvora.app.holder.MsgNoticeHolder;
import com.lanvora.app.util.AppUtil;
import com.lanvora.app.util.FormatUtil;

import java.util.List;

/**
 * Elements must be MsgNotice objects because bindData casts them.
 */
public class MsgNoticeListAdapter<T> extends HolderAdapter<T, MsgNoticeHolder> {
    private Context mContext;

    public MsgNoticeListAdapter(Context context, List<T> objects) {
        super(context, objects);
        this.mContext = context;
    }

    @Override
    public View initConvertView(LayoutInflater mInflater, ViewGroup parent) {
        return inflateWithParent(R.layout.item_message_notice, parent);
    }

    @Override
    public MsgNoticeHolder initHolder(View v) {
        MsgNoticeHolder holder = new MsgNoticeHolder();
        holder.avatar_view = (SimpleDraweeView) v.findViewById(R.id.avatar_view);
        holder.name_view = (TextView) v.findViewById(R.id.name_view);
        holder.content_view = (TextView) v.findViewById(R.id.content_view);
        holder.time_view = (TextView) v.findViewById(R.id.time_view);
        holder.topic_cover = (SimpleDraweeView) v.findViewById(R.id.topic_cover);
        return holder;
    }

    @Override
    public void bindData(MsgNoticeHolder holder, T object, int position) {

        final MsgNotice item = (MsgNotice)object;
        holder.name_view.setText("" + FormatUtil.formatBlankValue(item.send_name));
        holder.content_view.setText("" + FormatUtil.formatBlankValue(item.content));
        
        // With no image the cover is hidden and cleared so a recycled row does not show the
        // previous notice's cover.
        if(!AppUtil.isNull(item.action_img)) {
            holder.topic_cover.setVisibility(View.VISIBLE);
            Uri uri = Uri.parse(item.action_img);
            holder.topic_cover.setImageURI(uri);
        } else {
            holder.topic_cover.setVisibility(View.GONE);
            holder.topic_cover.setImageURI(null);
        }
        holder.topic_cover.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				goAction(item.action_type, item.action_uuid);
			}
		});
        
        holder.time_view.setText(item.show_time);
        
    }
    
    private void goAction(String type, String args) {
    	// type must be a decimal integer string; null or non-numeric text makes Integer.parseInt
    	// throw NumberFormatException inside the click handler. Values other than 1 and 2 do
    	// nothing.
    	switch(Integer.parseInt(type)) {
    	case 1: // 网页
    		// An empty args value makes the tap do nothing.
    		if(!AppUtil.isEmpty(args)) {
    			Intent intent = new Intent(mContext, WebActivity.class);
    			// For type 1 args is the page address handed to WebActivity.
    			intent.putExtra("url",args);
        		mContext.startActivity(intent);
    		}
    		break;
    	case 2: // book
    		if(!AppUtil.isEmpty(args)) {
    			Intent intent = new Intent(mContext, PhoneticsActivity.class);
    			// For type 2 args is the book id handed to PhoneticsActivity.
    			intent.putExtra("book_id",args);
        		mContext.startActivity(intent);
    		}
    		break;
    	}
    }
}
