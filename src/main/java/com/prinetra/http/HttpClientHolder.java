package com.prinetra.http;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;

/**
 * The one OkHttpClient of the app, shared by NetExecutor and OkClient, with the interceptors
 * registered at start (one of each class).
 */
public class HttpClientHolder {
    private static final List<Interceptor> interceptors = new ArrayList<>();
    private static OkHttpClient client;

    public static synchronized void addInterceptor(Interceptor interceptor) {
        for (Interceptor i : interceptors) {
            if (i.getClass() == interceptor.getClass()) {
                return;
            }
        }
        interceptors.add(interceptor);
        client = null;
    }

    public static synchronized OkHttpClient get() {
        if (client == null) {
            OkHttpClient.Builder builder = new OkHttpClient.Builder();
            for (Interceptor i : interceptors) {
                builder.addInterceptor(i);
            }
            client = builder.build();
        }
        return client;
    }
}
