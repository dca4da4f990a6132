/*
 * Keeps the reader settings behind one lazily created instance. Every getter and setter goes to
 * SharedPreferences through AppContext, so no value is held in memory here.
 */
package com.prinetra.reader.settings;

import android.content.SharedPreferences;

import com.prinetra.utils.AppContext;

/**
 * The reader's settings, in SharedPreferences "reader_settings".
 */
public class ReaderSettings {
    private static ReaderSettings instance;

    public static ReaderSettings getInstance() {
        if (instance == null) {
            instance = new ReaderSettings();
        }
        return instance;
    }

    protected SharedPreferences prefs() {
        // Mode 0 is Context.MODE_PRIVATE.
        return AppContext.get().getSharedPreferences("reader_settings", 0);
    }

    /** -1 until set. */
    public int getScreenWidth() {
        return prefs().getInt("screen_width", -1);
    }

    public void setScreenWidth(int width) {
        // apply writes to disk in the background, but the stored value is visible to the next read
        // at once.
        prefs().edit().putInt("screen_width", width).apply();
    }

    /**
     * 0..255; the default -255 gives the window -1, the system brightness.
     */
    public int getBrightness() {
        return prefs().getInt("brightness", -255);
    }
}
