package org.elrivex.mini.utils;

import android.content.Context;

public class NetworkHelper extends NetworkUtils {
    NetworkHelper(Context context) {
        super(context);
    }

    public static NetworkHelper get(Context context) {
        return new NetworkHelper(context);
    }
}
