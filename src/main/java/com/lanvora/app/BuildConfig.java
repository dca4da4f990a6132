package com.lanvora.app;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
    public static final boolean DEBUG = false;
    public static final String APPLICATION_ID = "com.lanvora.app";
    public static final String BUILD_TYPE = "release";
    public static final String FLAVOR = "lanvora";
    public static final int VERSION_CODE = 4;
    public static final String VERSION_NAME = "1.3.2";
    public static final String HOST = "https://www.reader.example";
    public static final String WEIBO_APP_ID = "WEIBO_APP_ID";
    public static final String SINA_CALLBACK = "https://api.weibo.com/oauth2/default.html";
    public static final String WX_APP_ID = "WX_APP_ID";
    public static final String QQ_APP_ID = "QQ_APP_ID";
}
