package com.prinetra.config;

import android.content.SharedPreferences;

import com.lanvora.app.BaseApplication;
import com.lanvora.app.entity.AppUser;
import com.lanvora.app.util.AppUtil;
import com.lanvora.app.util.SpUtil;
import com.prinetra.manager.LanguageManager;
import com.prinetra.utils.AppContext;

import java.util.Locale;

/**
 * The reader's user settings. The user is the app's signed-in user (AppUtil.isLogin, the session
 * cookie as token, the user's uuid as openid); the locale is LanguageManager's; the guide flags
 * and the last read position are kept in SharedPreferences "user_config".
 */
public class UserConfig {
    private static UserConfig instance;

    public static UserConfig getInstance() {
        if (instance == null) {
            instance = new UserConfig();
        }
        return instance;
    }

    /** The signed-in user as the reader's requests name it. */
    public static class ReaderUser {
        private final String openid, token;

        ReaderUser(String openid, String token) {
            this.openid = openid;
            this.token = token;
        }

        public String getOpenid() {
            return openid;
        }

        public String getToken() {
            return token;
        }
    }

    private SharedPreferences prefs() {
        return AppContext.get().getSharedPreferences("user_config", 0);
    }

    public boolean isLogin() {
        return AppUtil.isLogin();
    }

    /** The signed-in user; its fields are "" when nobody is signed in. */
    public ReaderUser getUser() {
        AppUser user = BaseApplication.getAppUser();
        return new ReaderUser(user == null || user.uuid == null ? "" : user.uuid,
                SpUtil.getInstance(BaseApplication.getAppContext(), "SET").getString("Cookie", ""));
    }

    public void setLocale(Locale locale) {
        LanguageManager.getInstance().setLocale(locale);
    }

    public boolean isSetGuideShown() {
        return prefs().getBoolean("set_guide", false);
    }

    public void setSetGuideShown(boolean shown) {
        prefs().edit().putBoolean("set_guide", shown).apply();
    }

    public boolean isTouchGuideShown() {
        return prefs().getBoolean("touch_guide", false);
    }

    public void setTouchGuideShown(boolean shown) {
        prefs().edit().putBoolean("touch_guide", shown).apply();
    }

    public void saveReadPosition(String bookId, String cachePage) {
        prefs().edit().putString("read_position_" + bookId, cachePage).apply();
    }
}
