/*
 * Handles a tap in the pay channel list: marks that channel selected in the shared list, stores
 * its type on the pay screen and loads its activities, amounts and description.
 */
package com.prinetra.main;

import com.prinetra.adapter.OnItemClickListener;
import com.prinetra.adapter.PayDescAdapter;
import com.prinetra.commont.bean.Bean_Pay_List_Item;

import java.util.ArrayList;

/**
 * Choosing a pay channel: the screen switches to its amounts, activities and description, and no
 * amount is chosen any more.
 */
class PayTypeClickListener implements OnItemClickListener {
    private final QG_PayActivity activity;
    private final ArrayList<Bean_Pay_List_Item> list;

    PayTypeClickListener(QG_PayActivity activity, ArrayList<Bean_Pay_List_Item> list) {
        this.activity = activity;
        this.list = list;
    }

    @Override
    public void onItemClick(int position) {
        // Only the tapped item gets flag 1; position 2 of four gives 0, 0, 1, 0.
        for (int i = 0; i < list.size(); i++) {
            list.get(i).setSelected(i == position ? 1 : 0);
        }
        activity.payTypeList.getAdapter().notifyDataSetChanged();
        Bean_Pay_List_Item item = list.get(position);
        activity.selectedPayType = item.getType();
        // Cleared with both selections so no amount of the previous channel stays the item to pay.
        activity.selectedItem = null;
        activity.activityAdapter.setData(item.getActivitylist());
        activity.activityAdapter.select(-1);
        activity.payAdapter.setData(item.getPaylist());
        activity.payAdapter.select(-1);
        activity.payDescList.setAdapter(new PayDescAdapter(activity, item.getDesc()));
    }
}
