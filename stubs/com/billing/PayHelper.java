package com.billing;

import android.app.Activity;
import android.content.Intent;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the in-app billing helper (not served; no store can be had). It answers unpaid: a
 * purchase fails and nothing is owned. No code of the app switches it to paid: only a test may, by
 * setting the field "paid" by reflection; then a purchase succeeds and stays owned until consumed. Results are delivered at once, so
 * handleActivityResult has nothing to take.
 */
public class PayHelper {
    public interface SetupListener {
        void onSetupFinished(boolean success, String message);
    }

    public interface QueryListener {
        /** owned: purchases made and not yet consumed. */
        void onQueryFinished(boolean success, List<PayRequest> owned);
    }

    public interface PurchaseListener {
        /** purchase is null when it failed. */
        void onPurchaseFinished(boolean success, PayRequest purchase);
    }

    public interface ConsumeListener {
        void onConsumeFinished(boolean success, PayRequest purchase);
    }

    private static boolean paid;
    private final List<PayRequest> owned = new ArrayList<>();
    private boolean setUp, disposed;

    public PayHelper(Activity activity, String publicKey) {
    }

    public void setDebugEnabled(boolean enabled) {
    }

    public void startSetup(SetupListener listener) {
        setUp = !disposed;
        listener.onSetupFinished(setUp, setUp ? "ok" : "disposed");
    }

    private void check() throws PayException {
        if (disposed) throw new PayException("billing helper disposed");
        if (!setUp) throw new PayException("billing helper not set up");
    }

    public void queryInventory(QueryListener listener) throws PayException {
        check();
        listener.onQueryFinished(true, new ArrayList<>(owned));
    }

    public void launchPurchase(Activity activity, String sku, int requestCode, PurchaseListener listener, String payload) throws PayException {
        check();
        if (!paid) {
            listener.onPurchaseFinished(false, null);
            return;
        }
        PayRequest purchase = new PayRequest(sku, payload);
        owned.add(purchase);
        listener.onPurchaseFinished(true, purchase);
    }

    public void consume(PayRequest purchase, ConsumeListener listener) throws PayException {
        check();
        listener.onConsumeFinished(owned.remove(purchase), purchase);
    }

    public boolean handleActivityResult(int requestCode, int resultCode, Intent data) {
        return false;
    }

    public void dispose() throws PayException {
        disposed = true;
        setUp = false;
        owned.clear();
    }
}
