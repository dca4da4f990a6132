/*
 * Backs a reading-history list whose rows show a cover, title, author, chapter position, optional
 * tag and read percentage, with a multi-select edit mode. getView reuses rows through a
 * HistoryHolder stored in the view tag, and bindData fills it from listData and the parallel
 * tagList at the same position. Check states live in checkboxFlagArray keyed by position, so they
 * outlast row recycling, and every change reports the checked total to the registered listener.
 * deleteSelected turns the checked positions into History items and clears all flags.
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
import com.lanvora.app.holder.HistoryHolder;
import com.lanvora.app.util.AppUtil;
import com.lanvora.app.util.FormatUtil;
import com.lanvora.app.util.Utils;

import java.util.ArrayList;
import java.util.List;

public class HistoryListAdapter extends BaseAdapter {

    private LayoutInflater mInflater;
    private boolean isEditor = false;

    public HistoryListAdapter(Context context, List<History> alldata, List<String> tagData) {
        mInflater = LayoutInflater.from(context);
        listData = alldata;
        tagList = tagData;
    }

    private List<History> listData;
    private List<String> tagList;

    /**
     * Maps a position to its checked state. Unchecked positions stay stored as false rather than
     * removed, so counting and deleting test the value, not just the key.
     */
    private SparseBooleanArray checkboxFlagArray = new SparseBooleanArray();

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getCount() {
        return listData.size();
    }

    @Override
    public Object getItem(int position) {
        return listData.get(position);
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        HistoryHolder holder;
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.item_history_list, null);
            holder = initHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (HistoryHolder) convertView.getTag();
        }
        bindData(holder, position, listData.get(position));
        return convertView;
    }

    public HistoryHolder initHolder(View convertView) {
        HistoryHolder holder = new HistoryHolder();
        holder.tv_title = (TextView) convertView.findViewById(R.id.topic_name);
        holder.tv_author = (TextView) convertView.findViewById(R.id.topic_author);
        holder.tv_image = (SimpleDraweeView) convertView.findViewById(R.id.topic_cover);
        holder.topic_chapter = (TextView) convertView.findViewById(R.id.topic_chapter);
        holder.check_edit = (CheckBox) convertView.findViewById(R.id.check_edit);
        holder.tag_title = (TextView) convertView.findViewById(R.id.tag_title);
        holder.tv_rate = (TextView) convertView.findViewById(R.id.topic_rate);
        return holder;
    }

    public void bindData(HistoryHolder holder, final int position, History history) {

        // Any exception from scaling or parsing the cover URL is swallowed, so the rest of the row
        // still binds.
        try {
            holder.tv_image.setImageURI(Uri.parse(Utils.getScaleUrl(history.content_img, "app-120")));
        } catch (Exception e) {
        }
        holder.tv_title.setText("" + FormatUtil.formatBlankValue(history.name));
        holder.tv_author.setText("by " + FormatUtil.formatBlankValue(history.author));
        // Shows the chapter over the story count; for example, chapter_id 12 and story_count 30
        // show as "12/30话".
        holder.topic_chapter.setText(String.format("%s/%s话", history.chapter_id, history.story_count));
        holder.check_edit.setVisibility(isEditor ? View.VISIBLE : View.GONE);
        // The listener is replaced before setChecked below, so the restored state is written back
        // under this position, not the one the recycled row last showed. That write also fires
        // onSelect with the current total.
        holder.check_edit.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                checkboxFlagArray.put(position, isChecked);
                if (mItemSelectLitener != null) {
                    mItemSelectLitener.onSelect(getCheckedCount());
                }
            }
        });

        holder.check_edit.setChecked(checkboxFlagArray.get(position, false));

        // An empty tagList, or an empty entry at this position, hides the tag.
        if (tagList.size() > 0 && !AppUtil.isEmpty(tagList.get(position))) {
            holder.tag_title.setText(tagList.get(position));
            holder.tag_title.setVisibility(View.VISIBLE);
        } else {
            holder.tag_title.setVisibility(View.GONE);
        }

        String value = "已读0%";
        try {
            int sum = BaseApplication.sumIndexMap(history.book_uuid);
            // For example, sum 3 of content_count 40 gives 300 / 40 = 7, shown as "已读7%". Values
            // over 100 are capped, and 0 becomes 1 even when sum is 0. A content_count of 0
            // throws, which leaves the default "已读0%".
            int rate = sum * 100 / history.content_count;
            if (rate > 100) {
                rate = 100;
            } else if (rate == 0) {
                rate = 1;
            }
            value = String.format("已读%d%%", rate);
        } catch (Exception e) {
        }
        holder.tv_rate.setText(value);
    }

    private int getCheckedCount() {
        int count = 0;
        for (int i = 0; i < checkboxFlagArray.size(); i++) {
            int index = checkboxFlagArray.keyAt(i);
            if (checkboxFlagArray.get(index)) {
                count++;
            }
        }
        Log.e("GAO", "checkboxFlagArray select " + count);
        return count;
    }

    /**
     * Forces a rebind so every row shows or hides its checkbox; the stored flags are kept.
     */
    public void setEditStatus(boolean flag) {
        isEditor = flag;
        notifyDataSetChanged();
    }

    /**
     * Walks the checked positions in ascending key order, collects each History and passes its
     * book_uuid to BaseApplication.delHistroy. listData itself is left unchanged, and the cleared
     * flags make every checkbox unchecked on the next bind.
     */
    public List<History> deleteSelected() {
        List<History> delCardList = new ArrayList<History>();
        for (int i = 0; i < checkboxFlagArray.size(); i++) {
            int index = checkboxFlagArray.keyAt(i);
            if (checkboxFlagArray.get(index)) {
                delCardList.add(listData.get(index));

                BaseApplication.delHistroy(listData.get(index).book_uuid);
            }
        }
        checkboxFlagArray.clear();
        return delCardList;
    }

    OnItemSelectLitener mItemSelectLitener;

    public void setOnItemSelectLitener(OnItemSelectLitener linstener) {
        mItemSelectLitener = linstener;
    }

    public interface OnItemSelectLitener {
        void onSelect(int count);
    }

}
