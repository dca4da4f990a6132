package com.prinetra.popup.reward;

import android.app.Activity;

import com.lanvora.app.R;

/** Give the book a gift, paid with the user's points. */
public class GiftPopup extends RewardPopup {
    public GiftPopup(Activity activity, String novelId) {
        super(activity, "gift", novelId, activity.getString(R.string.reader_gift_title));
    }
}
