package com.prinetra.main;

import com.prinetra.adapter.OnItemClickListener;

/**
 * Choosing an activity offer of the pay screen: it becomes the item to pay, in place of an amount.
 */
class ActivityClickListener implements OnItemClickListener {
    private final QG_PayActivity activity;

    ActivityClickListener(QG_PayActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(int position) {
        activity.activityAdapter.select(position);
        activity.payAdapter.select(-1);
        activity.selectedItem = activity.activityAdapter.getItem(position);
    }
}
