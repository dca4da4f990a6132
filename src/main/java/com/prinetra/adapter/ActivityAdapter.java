package com.prinetra.adapter;

import android.content.Context;
import android.text.TextUtils;

import com.lanvora.app.R;
import com.prinetra.commont.bean.ActivitylistBean;

import java.util.ArrayList;

/**
 * Offers of the chosen pay channel: name (or the amount), the points it gives and its bonus text.
 * The row whose selected flag is 1 is highlighted.
 */
public class ActivityAdapter extends PayBaseAdapter {
    private final Context context;
    private ArrayList<ActivitylistBean> list;

    public ActivityAdapter(Context context, ArrayList<ActivitylistBean> list) {
        this.context = context;
        setData(list);
    }

    public void setData(ArrayList<ActivitylistBean> list) {
        this.list = list != null ? list : new ArrayList<ActivitylistBean>();
        notifyDataSetChanged();
    }

    public ActivitylistBean getItem(int position) {
        return list.get(position);
    }

    /** Makes the row at position the only selected one; -1 clears the selection. */
    public void select(int position) {
        for (int i = 0; i < list.size(); i++) {
            list.get(i).setSelected(i == position ? 1 : 0);
        }
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        ActivitylistBean item = list.get(position);
        String title = TextUtils.isEmpty(item.getName())
                ? context.getString(R.string.pay_item_amount, item.getOriginal()) : item.getName();
        String info = context.getString(R.string.pay_item_points, item.getTotalpoint());
        if (!TextUtils.isEmpty(item.getGivepointinfo())) {
            info += "  " + item.getGivepointinfo();
        }
        holder.bind(title, info, item.getSelected() == 1);
    }
}
