package com.prinetra.reader.log;

import android.content.Context;
import android.util.Log;

/** The reader's trace log (logcat, tag "Reader"). */
public class ReaderLog {
    public static void record(Context context, String text) {
        Log.d("Reader", text);
    }
}
