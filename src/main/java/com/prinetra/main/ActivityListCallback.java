package com.prinetra.main;

import com.prinetra.commont.bean.ActivitylistBean;
import com.prinetra.commont.bean.Bean_Pay_List_Item;
import com.prinetra.commont.bean.ListBean$Pay_List;

import org.mivalor.comment.net.bean.Wf_BaseBean;
import org.mivalor.comment.net.callback.NetCallback;

import java.util.ArrayList;

/**
 * The fresh pay list asked for an amount: the chosen channel's activities for that amount go into
 * the activity list. A failed answer leaves the list as it is.
 */
class ActivityListCallback implements NetCallback {
    private final QG_PayActivity activity;
    private final int amount;

    ActivityListCallback(QG_PayActivity activity, int amount) {
        this.activity = activity;
        this.amount = amount;
    }

    @Override
    public void onResult(Wf_BaseBean bean) {
        if (!bean.isSucess() || activity.activityAdapter == null) {
            return;
        }
        ArrayList<ActivitylistBean> found = new ArrayList<>();
        for (Bean_Pay_List_Item item : ((ListBean$Pay_List) bean).getResult().getList()) {
            if (item.getType() == activity.selectedPayType && item.getActivitylist() != null) {
                for (ActivitylistBean offer : item.getActivitylist()) {
                    if (offer.getOriginal() == amount) {
                        found.add(offer);
                    }
                }
            }
        }
        activity.activityAdapter.setData(found);
    }
}
