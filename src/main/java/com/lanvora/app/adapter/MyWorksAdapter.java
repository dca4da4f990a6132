/*
 * Lists History entries as work rows with cover, title and author. In edit mode each row shows a
 * checkbox whose state is stored by position in checkboxFlagArray, and each change reports the
 * current checked count to OnItemSelectLitener. deleteSelected gathers the checked entries, calls
 * BaseApplication.delHistroy for each and clears the selection. setEditStatus toggles checkbox
 * visibility and rebinds the rows.
 */
package com.lanvora.app.adapter;

import android.content.Context;
import android.net.Uri;
import android.util.Log;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.lanvora.app.BaseApplication;
import com.lanvora.app.R;
import com.lanvora.app.entity.History;
import com.lanvora.app.holder.WorksHolder;
import com.lanvora.app.util.FormatUtil;
import com.lanvora.app.util.Utils;

import java.util.ArrayList;
import java.util.List;

public class MyWorksAdapter extends BaseAdapter {
	
	/**
	 * Receives the number of checked rows after every checkbox change.
	 */
	public interface OnItemSelectLitener {
        void onSelect(int count);
    }
	
    private List<History> listData;
    private LayoutInflater mInflater;
    OnItemSelectLitener mItemSelectLitener;
    private boolean isEditor = false;
    /**
     * Maps list position to checked state; positions never touched have no key and read as false.
     * Keys are positions, not items, so the selection follows positions if listData changes.
     */
    private SparseBooleanArray checkboxFlagArray = new SparseBooleanArray();

    public MyWorksAdapter(Context context, List<History> listData) {
        mInflater = LayoutInflater.from(context);
        this.listData = listData;
    }

    @Override
    public int getCount() {
        return listData.size();
    }

    @Override
    public Object getItem(int position) {
        return listData.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        WorksHolder holder;
        // Standard holder reuse: a new view gets its holder stored as the tag, and a recycled view
        // reads it back.
        if(convertView == null){
            convertView = mInflater.inflate(R.layout.item_mine_works, null);
            holder = initHolder(convertView);
            convertView.setTag(holder);
        }else{
            holder = (WorksHolder) convertView.getTag();
        }

        bindData(holder, position, listData.get(position));

        return convertView;
    }
    
    public WorksHolder initHolder(View v) {
    	WorksHolder holder = new WorksHolder();
        holder.tv_title = (TextView) v.findViewById(R.id.topic_name);
        holder.tv_author = (TextView) v.findViewById(R.id.topic_author);
        holder.tv_image = (SimpleDraweeView) v.findViewById(R.id.topic_cover);
        holder.topic_chapter = (TextView) v.findViewById(R.id.topic_chapter);
        holder.tv_msg = (TextView) v.findViewById(R.id.topic_msg);
        holder.check_edit = (CheckBox) v.findViewById(R.id.check_edit);
        return holder;
    }

    public void bindData(WorksHolder holder, final int position, History object) {
        final History item = object;
        // Any exception while building the scaled cover URL or setting the image is swallowed, so
        // a recycled row then keeps its previous image.
        try {
            Uri uri = Uri.parse(Utils.getScaleUrl(item.content_img, "app-120"));
            holder.tv_image.setImageURI(uri);
        }catch(Exception e){
        }
        holder.tv_title.setText("" + FormatUtil.formatBlankValue(item.name));
        holder.tv_author.setText("by " + FormatUtil.formatBlankValue(item.author));
        // Chapter and message views show the same fixed text for every row, not item data.
        holder.topic_chapter.setText("999万");
        holder.tv_msg.setText("167万");

        holder.check_edit.setVisibility(isEditor ? View.VISIBLE : View.GONE);
        // The listener is replaced before setChecked, so restoring this row's state fires this
        // row's listener when the state changes, writing back the same value. In the reverse order
        // a recycled view's old listener would write this row's state into the previous position.
        holder.check_edit.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                checkboxFlagArray.put(position, isChecked);
                if(mItemSelectLitener != null) {
                    mItemSelectLitener.onSelect(getCheckedCount());
                }
            }
        });
        holder.check_edit.setChecked(checkboxFlagArray.get(position, false));
    }
    
    /**
     * Rebinding through notifyDataSetChanged shows or hides every checkbox; stored selections are
     * kept.
     */
    public void setEditStatus(boolean isEnable) {
    	this.isEditor = isEnable;
    	notifyDataSetChanged();
    }
    
    /**
     * Counts only true values, because unchecked rows stay as keys set to false; for example
     * {0:true, 2:false, 5:true} gives 2.
     */
    private int getCheckedCount() {
    	int count = 0;
     	for(int i = 0; i < checkboxFlagArray.size(); i++){
             int key = checkboxFlagArray.keyAt(i);
             if(checkboxFlagArray.get(key)){
                count++;
             }
         }
     	Log.e("GAO", "checkboxFlagArray select " + count);
     	return count;
    }
    
    /**
     * Returns checked entries in ascending position order, since SparseBooleanArray keys are
     * sorted, and deletes each from stored history by book_uuid. listData itself is left
     * unchanged. The flags are cleared without a listener call.
     */
    public List<History> deleteSelected() {
    	List<History> selected = new ArrayList<History>();
    	for(int i = 0; i < checkboxFlagArray.size(); i++){
            int key = checkboxFlagArray.keyAt(i);
            if(checkboxFlagArray.get(key)){
               selected.add(listData.get(key));
                BaseApplication.delHistroy(listData.get(key).book_uuid);
            }
        }
    	checkboxFlagArray.clear();
    	return selected;
    }

    public void setOnItemSelectLitener(OnItemSelectLitener litener){
        this.mItemSelectLitener = litener;
    }
    

}
