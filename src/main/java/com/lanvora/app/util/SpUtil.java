/*
 * A thin wrapper over one named private SharedPreferences file. Each getInstance call builds a new
 * wrapper, and reads fall back to the given default when the key is absent.
 */
package com.lanvora.app.util;

import android.content.Context;
import android.content.SharedPreferences;

public class SpUtil {
    private SharedPreferences mShared;

    public static SpUtil getInstance(Context context, String name) {
        return new SpUtil(context, name, Context.MODE_PRIVATE);
    }

    private SpUtil(Context context, String name, int modePrivate) {
        mShared = context.getSharedPreferences(name, modePrivate);

    }

    public String getString(String key, String defaultValue) {
        return mShared.getString(key, defaultValue);
    }

    /**
     * apply() updates the in-memory values at once and writes to disk in the background, so a
     * later get sees the new value right away.
     */
    public void putString(String key, String value) {
        mShared.edit().putString(key, value).apply();
    }

    public int getInt(String key, int defaultValue) {
        return mShared.getInt(key, defaultValue);
    }

    public void putInt(String key, int value) {
        mShared.edit().putInt(key, value).apply();
    }

    public boolean getBoolean(String key, boolean defaultValue) {
        return mShared.getBoolean(key, defaultValue);
    }

    public void putBoolean(String key, boolean value) {
        mShared.edit().putBoolean(key, value).apply();
    }

    /**
     * Removes the key whatever type its value has, not only strings.
     */
    public void delString(String key) {
        mShared.edit().remove(key).apply();
    }

}
