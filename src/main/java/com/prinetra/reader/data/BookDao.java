/*
 * Keeps one SQLite row per book in reader_books.db. findBook builds a Nomal_Book from the row for
 * a numeric id, and saveBook writes every field back, replacing any row with the same bookid. Both
 * go through db(), which opens the database lazily on the current application context. db() is
 * synchronized; the queries and inserts themselves are not.
 */
package com.prinetra.reader.data;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.prinetra.commont.dbbean.Nomal_Book;
import com.prinetra.utils.AppContext;

/**
 * The reader's books in SQLite, table user_books1 with the columns the Nomal_Book annotations
 * name; bookid is the key.
 */
public class BookDao {
    /**
     * The table name shared by the create statement, the query and the insert.
     */
    static final String TABLE = "user_books1";
    private static SQLiteOpenHelper helper;
    /**
     * The context the helper was built on, compared by identity to detect a changed application
     * context.
     */
    private static Context owner;

    /** The helper is made again when the application context changes. */
    static synchronized SQLiteDatabase db() {
        if (helper == null || owner != AppContext.get()) {
            owner = AppContext.get();
            // Version 1 with an empty onUpgrade: the table exists only through onCreate, which
            // runs when a new database file is first opened.
            helper = new SQLiteOpenHelper(owner, "reader_books.db", null, 1) {
                @Override
                public void onCreate(SQLiteDatabase db) {
                    // These column names must match the keys used in findBook and saveBook;
                    // bookcover holds the book's image field.
                    db.execSQL("CREATE TABLE " + TABLE + " (bookid INTEGER PRIMARY KEY, bookname TEXT, author TEXT,"
                            + " dia TEXT, sum INTEGER, state TEXT, cate TEXT, bookcover TEXT, createtime INTEGER,"
                            + " favtetime INTEGER, updatetime INTEGER, hasupdata INTEGER, infos TEXT, read_tid TEXT,"
                            + " read_position INTEGER, read_time INTEGER, book_self INTEGER, book_history INTEGER)");
                }

                @Override
                public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
                }
            };
        }
        // Opens the file, creating it on first use; the helper keeps the opened database, so
        // repeated calls reuse it.
        return helper.getWritableDatabase();
    }

    /** null when the id is not a number or the book is not stored. */
    public static Nomal_Book findBook(String bookId) {
        long id;
        try {
            id = Long.parseLong(bookId);
        } catch (NumberFormatException e) {
            return null;
        }
        // The id is bound as an argument rewritten from the parsed long, so "007" looks up row 7.
        Cursor c = db().query(TABLE, null, "bookid = ?", new String[]{String.valueOf(id)}, null, null, null);
        try {
            // No matching row gives null, the same as a non-numeric id.
            if (!c.moveToFirst()) {
                return null;
            }
            Nomal_Book b = new Nomal_Book();
            // bookid comes from the parsed argument, not from the cursor.
            b.setBookid(id);
            b.setBookname(c.getString(c.getColumnIndex("bookname")));
            b.setAuthor(c.getString(c.getColumnIndex("author")));
            b.setDia(c.getString(c.getColumnIndex("dia")));
            b.setSum(c.getInt(c.getColumnIndex("sum")));
            b.setState(c.getString(c.getColumnIndex("state")));
            b.setCate(c.getString(c.getColumnIndex("cate")));
            b.setBookimage(c.getString(c.getColumnIndex("bookcover")));
            b.setCreatetime(c.getLong(c.getColumnIndex("createtime")));
            b.setFavtetime(c.getLong(c.getColumnIndex("favtetime")));
            b.setUpdatetime(c.getLong(c.getColumnIndex("updatetime")));
            // hasupdata is stored as 1 or 0; any other value reads as false.
            b.setHasupdata(c.getInt(c.getColumnIndex("hasupdata")) == 1);
            b.setInfos(c.getString(c.getColumnIndex("infos")));
            b.setRead_tid(c.getString(c.getColumnIndex("read_tid")));
            b.setRead_position(c.getInt(c.getColumnIndex("read_position")));
            b.setRead_time(c.getLong(c.getColumnIndex("read_time")));
            b.setBook_self(c.getInt(c.getColumnIndex("book_self")));
            b.setBook_history(c.getInt(c.getColumnIndex("book_history")));
            return b;
        } finally {
            // The cursor is closed on every path, including the early null return.
            c.close();
        }
    }

    public static void saveBook(Nomal_Book b) {
        ContentValues v = new ContentValues();
        v.put("bookid", b.getBookid());
        v.put("bookname", b.getBookname());
        v.put("author", b.getAuthor());
        v.put("dia", b.getDia());
        v.put("sum", b.getSum());
        v.put("state", b.getState());
        v.put("cate", b.getCate());
        v.put("bookcover", b.getBookimage());
        v.put("createtime", b.getCreatetime());
        v.put("favtetime", b.getFavtetime());
        v.put("updatetime", b.getUpdatetime());
        v.put("hasupdata", b.isHasupdata() ? 1 : 0);
        v.put("infos", b.getInfos());
        v.put("read_tid", b.getRead_tid());
        v.put("read_position", b.getRead_position());
        v.put("read_time", b.getRead_time());
        v.put("book_self", b.getBook_self());
        v.put("book_history", b.getBook_history());
        // CONFLICT_REPLACE removes any row with the same bookid and inserts this one, so every
        // column is rewritten. Fields not set on b replace the stored values too, which is why
        // callers copy the reading state before saving.
        db().insertWithOnConflict(TABLE, null, v, SQLiteDatabase.CONFLICT_REPLACE);
    }
}
