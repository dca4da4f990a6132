/*
 * Runs around each OkHttp call it is added to. Before the call it attaches the cookie string saved
 * in preferences, and after the call it replaces that string with the cookies the response sets.
 * Because the string lives in preferences, the session outlasts the process.
 */
package com.galtano.app.config;

import com.lanvora.app.BaseApplication;
import com.lanvora.app.util.SpUtil;

import java.io.IOException;
import java.util.List;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Keeps the API session: sends the cookie saved in preferences "SET"/"Cookie" (what
 * AppUtil.isLogin() reads) and saves the one a response sets.
 */
public class ApiInterceptor implements Interceptor {

    @Override
    public Response intercept(Chain chain) throws IOException {
        SpUtil sp = SpUtil.getInstance(BaseApplication.getAppContext(), "SET");
        Request request = chain.request();
        String cookie = sp.getString("Cookie", "");
        // An empty saved value sends nothing, and a Cookie header the caller set itself is left as
        // it is.
        if (!cookie.isEmpty() && request.header("Cookie") == null) {
            request = request.newBuilder().header("Cookie", cookie).build();
        }
        Response response = chain.proceed(request);
        List<String> set = response.headers("Set-Cookie");
        if (!set.isEmpty()) {
            StringBuilder sb = new StringBuilder();
            for (String c : set) {
                // Keeps only each cookie's name=value part and drops its attributes: "a=1; Path=/"
                // and "b=2; HttpOnly" become "a=1; b=2", which then replaces the whole saved
                // value.
                sb.append(sb.length() == 0 ? "" : "; ").append(c.split(";", 2)[0]);
            }
            sp.putString("Cookie", sb.toString());
        }
        return response;
    }
}
