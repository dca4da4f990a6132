/*
 * Turns a list of History records into item_mine_video rows and adds an editing mode that shows a
 * checkbox on each row. Checked state is kept in checkboxFlagArray, keyed by row position, and not
 * in the recycled views. Each time a checkbox changes, the new count of checked rows goes to the
 * registered OnItemSelectLitener. deleteSelected gathers the checked records, calls
 * BaseApplication.delHistroy for each, then clears every flag. It leaves listData unchanged, so
 * the caller removes the returned items and refreshes the list.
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
import com.lanvora.app.holder.VideoHolder;
import com.lanvora.app.util.FormatUtil;
import com.lanvora.app.util.Utils;

import java.util.ArrayList;
import java.util.List;

public class MyWorksVideoAdapter extends BaseAdapter {
    private LayoutInflater mInflater;
    private List<History> listData;
    private boolean isEditor = false;

    /**
     * Maps row position to checked flag, and positions never stored read as unchecked. Because
     * keys are positions, reordering or shrinking listData leaves the flags pointing at whatever
     * record now sits at that index.
     */
    private SparseBooleanArray checkboxFlagArray = new SparseBooleanArray();

    public MyWorksVideoAdapter(Context context, List<History> list) {
        mInflater = LayoutInflater.from(context);
        this.listData = list;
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
        VideoHolder holder;
        if (null == convertView) {
            convertView = mInflater.inflate(R.layout.item_mine_video, null);
            holder = initHolder(convertView);
            // 将Holder存储到convertView中
            convertView.setTag(holder);
        } else {
            // 从convertView中获取Holder
            holder = (VideoHolder) convertView.getTag();
        }
        bindData(holder, position, listData.get(position));
        return convertView;
    }

    public VideoHolder initHolder(View view) {
        VideoHolder holder = new VideoHolder();
        holder.tv_title = (TextView) view.findViewById(R.id.topic_name);
        holder.tv_author = (TextView) view.findViewById(R.id.topic_author);
        holder.tv_image = (SimpleDraweeView) view.findViewById(R.id.topic_cover);
        holder.topic_chapter = (TextView) view.findViewById(R.id.topic_chapter);
        holder.tv_msg = (TextView) view.findViewById(R.id.topic_msg);
        holder.check_edit = (CheckBox) view.findViewById(R.id.check_edit);
        return holder;
    }

    public void bindData(VideoHolder holder, final int position, History obj) {
        try {
            // Any exception while building the scaled cover URL or setting it is ignored, so the
            // title and author still bind. A recycled row may then keep the previous row's cover.
            holder.tv_image.setImageURI(Uri.parse(Utils.getScaleUrl(obj.content_img, "app-120")));
        } catch (Exception e) {
        }
        holder.tv_title.setText("" + FormatUtil.formatBlankValue(obj.name));
        holder.tv_author.setText("by " + FormatUtil.formatBlankValue(obj.author));
        holder.topic_chapter.setText("" + 99);
        holder.tv_msg.setText("" + 44);
        if (isEditor) {
            holder.check_edit.setVisibility(View.VISIBLE);
        } else {
            holder.check_edit.setVisibility(View.GONE);
        }
        // The listener is replaced before setChecked runs below. This way, restoring a recycled
        // checkbox fires the listener for this position. If the order were reversed, the old row's
        // listener would write this row's state into the old position.
        holder.check_edit.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(CompoundButton button, boolean isChecked) {
                checkboxFlagArray.put(position, isChecked);
                if (mItemSelectLitener != null) {
                    mItemSelectLitener.onSelect(getCheckedCount());
                }

            }
        });
        // setChecked only calls the listener when the state actually changes. When it does, the
        // listener stores the same value again and reports the count.
        holder.check_edit.setChecked(checkboxFlagArray.get(position, false));
    }

    /**
     * Redraws every row so all checkboxes appear or disappear together. Checked flags are kept
     * across toggles.
     */
    public void setEditStatus(boolean isEditor) {
        this.isEditor = isEditor;
        notifyDataSetChanged();
    }

    /**
     * Counts entries whose value is true. Unchecking stores false instead of removing the key, so
     * every value must be tested. Example: check rows 0 and 3, then uncheck 0; the map is
     * {0:false, 3:true} and the count is 1.
     */
    private int getCheckedCount() {
        int count = 0;
        for (int i = 0; i < checkboxFlagArray.size(); i++) {
            int key = checkboxFlagArray.keyAt(i);
            boolean flag = checkboxFlagArray.get(key);
            if (flag) {
                count++;
            }
        }
        Log.e("GAO", "checkboxFlagArray select " + count);
        return count;
    }

    /**
     * SparseBooleanArray keeps its keys sorted, so the result follows list order. Every checked
     * key must still be a valid index into listData. Clearing the flags afterwards does not notify
     * the listener.
     */
    public List<History> deleteSelected() {
        List<History> result = new ArrayList<History>();
        for (int i = 0; i < checkboxFlagArray.size(); i++) {
            int key = checkboxFlagArray.keyAt(i);
            boolean flag = checkboxFlagArray.get(key);
            if (flag) {
                result.add(listData.get(key));
                BaseApplication.delHistroy(listData.get(key).book_uuid);
            }
        }
        checkboxFlagArray.clear();
        return result;
    }

    /**
     * onSelect receives the number of checked rows after each checkbox change.
     */
    public interface OnItemSelectLitener {
        public void onSelect(int select);
    }

    OnItemSelectLitener mItemSelectLitener;

    public void setOnItemSelectLitener(OnItemSelectLitener litener) {
        this.mItemSelectLitener = litener;
    }

}
