/*
 * Opens history.db at schema version 1 through a SQLiteOpenHelper. The record table is created the
 * first time the database is opened. query reads back only the path column.
 */
package com.lanvora.app.history;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * The recording screens' local database ("history.db", table record: file path and length in
 * seconds). query lists the kept recordings' paths, newest first.
 */
public class DBManager {
    private final SQLiteOpenHelper helper;

    public DBManager(Context context) {
        // Uses the application context, so the helper holds no reference to a shorter-lived
        // Activity.
        helper = new SQLiteOpenHelper(context.getApplicationContext(), "history.db", null, 1) {
            @Override
            public void onCreate(SQLiteDatabase db) {
                db.execSQL("CREATE TABLE record (_id INTEGER PRIMARY KEY AUTOINCREMENT, path TEXT, seconds REAL)");
            }

            @Override
            public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            }
        };
    }

    public List<String> query() {
        List<String> paths = new ArrayList<>();
        // AUTOINCREMENT ids grow with each insert, so "_id DESC" puts the newest row first. The
        // cursor is closed in the finally block even if reading it throws.
        Cursor c = helper.getReadableDatabase().query("record", new String[]{"path"}, null, null, null, null, "_id DESC");
        try {
            while (c.moveToNext()) {
                paths.add(c.getString(0));
            }
        } finally {
            c.close();
        }
        return paths;
    }
}
