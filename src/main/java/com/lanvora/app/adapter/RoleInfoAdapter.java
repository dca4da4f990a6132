/*
 * Shows Content entries as selectable rows in item_select_role. Each row's marker background
 * reflects the entry's isChecked flag. Selection lives on the Content objects themselves, so the
 * caller changes isChecked and refreshes. The adapter only reads the flag.
 */
package com.lanvora.app.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.lanvora.app.R;
import com.lanvora.app.entity.Content;

import java.util.List;

public class RoleInfoAdapter extends BaseAdapter {
    private Context context;
    private List<Content>tempData;
    public RoleInfoAdapter(Context context, List<Content> tempData) {
        this.context=context;
        this.tempData=tempData;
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
        ViewHolder holder;
        if(convertView==null){
            // View.inflate with a null root ignores the layout params on the XML root element.
            convertView = View.inflate(context,R.layout.item_select_role,null);
            holder = new ViewHolder();
            holder.tvName= (TextView) convertView.findViewById(R.id.tv_name);
            holder.ivIcon= (SimpleDraweeView) convertView.findViewById(R.id.avatar_view);
            holder.ivChecked = (ImageView) convertView.findViewById(R.id.iv_checked);
            convertView.setTag(holder);
        }else{
            holder= (ViewHolder) convertView.getTag();
        }
        // Row data is rebound on every call, so recycled rows show the entry at the current
        // position.
        Content content=tempData.get(position);
        holder.tvName.setText(content.getName());
        // Both branches set a background, so a recycled row never keeps the previous entry's
        // selection marker.
        if(content.isChecked){
            holder.ivChecked.setBackgroundResource(R.drawable.edit_select);
        }else{
            holder.ivChecked.setBackgroundResource(R.drawable.eidt_normal);
        }
        return convertView;
    }

    /**
     * Being static, the holder keeps no reference to the adapter. It only caches the three child
     * views of a row.
     */
    public static class ViewHolder{
           public TextView tvName;
        public SimpleDraweeView ivIcon;
        public ImageView ivChecked;
    }
}
