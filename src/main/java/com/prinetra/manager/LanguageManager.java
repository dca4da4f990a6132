package com.prinetra.manager;

import android.content.SharedPreferences;

import com.lanvora.app.util.AppUtil;
import com.prinetra.utils.AppContext;

import java.util.Locale;

/**
 * The one store of the UI language: the locale the user picked (UserConfig.setLocale writes it
 * here, Zz_Application applies it) and the language/region codes the splash resets, all in
 * SharedPreferences "language"; plus the login question the pay screen asks, answered from the
 * app's session (AppUtil.isLogin).
 */
public class LanguageManager {
    private static LanguageManager instance;

    public static LanguageManager getInstance() {
        if (instance == null) {
            instance = new LanguageManager();
        }
        return instance;
    }

    protected SharedPreferences prefs() {
        return AppContext.get().getSharedPreferences("language", 0);
    }

    /**
     * The picked locale, or the device default when none was picked.
     */
    public Locale getLocale() {
        String lang = prefs().getString("locale_language", null);
        if (lang == null) {
            return Locale.getDefault();
        }
        return new Locale(lang, prefs().getString("locale_country", ""));
    }

    public void setLocale(Locale locale) {
        prefs().edit().putString("locale_language", locale.getLanguage())
                .putString("locale_country", locale.getCountry()).apply();
    }

    public void setLanguage(String language) {
        prefs().edit().putString("language", language).apply();
    }

    public void setRegion(String region) {
        prefs().edit().putString("region", region).apply();
    }

    public boolean isLoggedIn() {
        return AppUtil.isLogin();
    }
}
