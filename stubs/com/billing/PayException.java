package com.billing;

/** Stand-in for the billing library's error (not served). */
public class PayException extends Exception {
    public PayException(String message) {
        super(message);
    }
}
