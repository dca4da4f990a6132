package com.billing;

/** Stand-in for the billing library's purchase record (not served). */
public class PayRequest {
    private final String sku, payload;

    public PayRequest(String sku, String payload) {
        this.sku = sku;
        this.payload = payload;
    }

    public String getSku() {
        return sku;
    }

    /** The order id the app passed to launchPurchase. */
    public String getDeveloperPayload() {
        return payload;
    }
}
