package com.prinetra.main;

import com.prinetra.adapter.OnItemClickListener;

/**
 * Choosing an amount of the pay screen: it becomes the item to pay, and the activities for that
 * amount are asked for.
 */
class PayClickListener implements OnItemClickListener {
    private final QG_PayActivity activity;

    PayClickListener(QG_PayActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(int position) {
        activity.payAdapter.select(position);
        activity.activityAdapter.select(-1);
        activity.selectedItem = activity.payAdapter.getItem(position);
        activity.requestActivities(activity.selectedItem.getOriginal());
    }
}
