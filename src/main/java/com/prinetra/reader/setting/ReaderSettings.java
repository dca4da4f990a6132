package com.prinetra.reader.setting;

/**
 * The name QG_Reader uses for com.prinetra.reader.settings.ReaderSettings: the same store.
 */
public class ReaderSettings extends com.prinetra.reader.settings.ReaderSettings {
    private static ReaderSettings instance;

    public static ReaderSettings getInstance() {
        if (instance == null) {
            instance = new ReaderSettings();
        }
        return instance;
    }

    /**
     * 0..255; the default -255 gives the window -1, the system brightness.
     */
    public int getBrightness() {
        return prefs().getInt("brightness", -255);
    }
}
