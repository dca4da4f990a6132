package com.prinetra.commont.bean;

/**
 * An order the server created for a recharge: the amount to charge (the product the billing
 * service sells) and the order's code.
 */
public class Bean_Pay_Paypal {
    int total;
    String code;

    public int getTotal() {
        return total;
    }

    public String getCode() {
        return code;
    }
}
