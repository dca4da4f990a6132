/*
 * Checks connectivity through AppUtil.isConnected, using the application context.
 */
package org.elrivex.mini.utils;

import android.content.Context;

import com.lanvora.app.util.AppUtil;

/** Connectivity check. */
public class NetworkUtils {
    private final Context context;

    NetworkUtils(Context context) {
        this.context = context.getApplicationContext();
    }

    public static NetworkUtils getInstance(Context context) {
        // Each call builds a new wrapper; none is shared.
        return new NetworkUtils(context);
    }

    public boolean isConnected() {
        return AppUtil.isConnected(context);
    }
}
