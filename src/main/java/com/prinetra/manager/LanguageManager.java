package com.prinetra.manager;

import com.lanvora.app.util.AppUtil;

/**
 * The name the splash and the pay screen use for com.prinetra.language.LanguageManager: the same
 * store, plus the login question, answered from the app's session (AppUtil.isLogin).
 */
public class LanguageManager extends com.prinetra.language.LanguageManager {
    private static LanguageManager instance;

    public static LanguageManager getInstance() {
        if (instance == null) {
            instance = new LanguageManager();
        }
        return instance;
    }

    public boolean isLoggedIn() {
        return AppUtil.isLogin();
    }
}
