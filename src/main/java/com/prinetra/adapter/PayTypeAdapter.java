package com.prinetra.adapter;

import android.content.Context;

import com.prinetra.commont.bean.Bean_Pay_List_Item;

import java.util.ArrayList;

/**
 * The enabled pay channels by name; the one whose selected flag is 1 is highlighted.
 */
public class PayTypeAdapter extends PayBaseAdapter {
    private final ArrayList<Bean_Pay_List_Item> list;

    public PayTypeAdapter(Context context, ArrayList<Bean_Pay_List_Item> list) {
        this.list = list;
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        Bean_Pay_List_Item item = list.get(position);
        holder.bind(item.getName(), null, item.getSelected() == 1);
    }
}
