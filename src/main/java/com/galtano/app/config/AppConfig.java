package com.galtano.app.config;

import com.lanvora.app.BuildConfig;

/**
 * App-wide settings. The API base address is the one setting both HTTP stacks (OkClient and
 * NetExecutor) read: BuildConfig.HOST, unless the JVM system property "api.host" or setHost
 * points it elsewhere (e.g. at the stand-in server in stubs/server).
 */
public class AppConfig {
    public static String jsonCacheDir;
    public static String adMobAppId = "YOUR_ADMOB_APP_ID";

    private static String host = System.getProperty("api.host", BuildConfig.HOST);

    public static String getHost() {
        return host;
    }

    public static void setHost(String baseAddress) {
        host = baseAddress.endsWith("/") ? baseAddress.substring(0, baseAddress.length() - 1) : baseAddress;
    }
}
