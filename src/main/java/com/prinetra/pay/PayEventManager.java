package com.prinetra.pay;

import android.app.Activity;
import android.content.Intent;

import de.greenrobot.event.EventBus;

/**
 * Glue of the second pay channel (type 2, keyed by its client key): registers the pay screen for
 * the PaySuccess event and receives the results that come back through onActivityResult.
 */
public class PayEventManager {
    /** Told when the second channel reports a finished payment. */
    public interface PaySuccessListener {
        void onPaySuccess();
    }

    private static final PayEventManager instance = new PayEventManager();
    private String key;

    public static void init(String key) {
        instance.key = key;
    }

    /** Never null, also before init. */
    public static PayEventManager getInstance() {
        return instance;
    }

    public void register(Object subscriber) {
        if (!EventBus.getDefault().isRegistered(subscriber)) {
            EventBus.getDefault().register(subscriber);
        }
    }

    public void unregister(Object subscriber) {
        EventBus.getDefault().unregister(subscriber);
    }

    /**
     * A result of the second channel's own payment screen. That channel's SDK is not part of this
     * build and never starts a screen, so no result is its own and none counts as paid.
     */
    public void handleActivityResult(Activity activity, int requestCode, int resultCode, Intent data,
                                     PaySuccessListener listener) {
    }
}
