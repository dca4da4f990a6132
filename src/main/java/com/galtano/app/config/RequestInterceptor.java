/*
 * Rewrites requests whose host is one of the four pseudo-hosts onto the configured API base
 * address and keeps their path and query; requests to any other host pass through untouched.
 */
package com.galtano.app.config;

import java.io.IOException;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Points the requests built on Base_Bean's pseudo-hosts ("http://novel.client.%s",
 * "http://pl.client.%s", "http://private.client.", "http://public.client.") at the API base
 * address: http://novel.client.book/info?id=1 goes to {host}/novel/book/info?id=1.
 */
public class RequestInterceptor implements Interceptor {

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        HttpUrl url = request.url();
        int at = url.host().indexOf(".client");
        // Only a host that starts with one of the four prefixes followed by ".client" is
        // rewritten, and at is used only after this check.
        if (!url.host().matches("(novel|pl|private|public)\\.client(\\..*)?")) {
            return chain.proceed(request);
        }
        // For host "novel.client.book", at is 5 and rest is ".book", which becomes "/book", so
        // target is {host}/novel/book followed by "/info?id=1"; a bare "public.client" gives an
        // empty rest.
        String rest = url.host().substring(at + ".client".length()).replace('.', '/');
        String target = AppConfig.getHost() + "/" + url.host().substring(0, at) + rest
                + url.encodedPath() + (url.encodedQuery() == null ? "" : "?" + url.encodedQuery());
        return chain.proceed(request.newBuilder().url(target).build());
    }
}
