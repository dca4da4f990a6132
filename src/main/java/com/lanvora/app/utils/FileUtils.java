package com.lanvora.app.utils;

import android.content.Context;

import java.io.File;

/**
 * Where voice recordings are kept: "record" in the app's external files directory, or in its
 * internal files directory when no external storage is available.
 */
public class FileUtils {

    public static File getAppRecordDir(Context context) {
        File base = context.getExternalFilesDir(null);
        if (base == null) {
            base = context.getFilesDir();
        }
        File dir = new File(base, "record");
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir;
    }
}
