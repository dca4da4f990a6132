/*
 * Reads and writes the reader's cached chapter list and chapter texts as UTF-8 files, with each
 * path built by file(). Writes report success as a boolean. Reads return null for a missing or
 * unreadable file.
 */
package com.prinetra.reader.cache;

import com.prinetra.utils.AppContext;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * The reader's disk cache, in the app's files dir: per book a folder "chapters/{bookId}" with the
 * chapter list ("list.json") and one file per chapter text ("{chapterId}.json").
 */
public class ChapterStore {
    /**
     * The list file's name, so the list lives at chapters/{bookId}/list.json next to the chapter
     * files.
     */
    private static final String LIST = "list";

    /**
     * For example, bookId 12 and name 345 give filesDir/chapters/12/345.json; both ids are used as
     * path parts exactly as given.
     */
    static File file(String bookId, String name) {
        return new File(new File(AppContext.get().getFilesDir(), "chapters/" + bookId), name + ".json");
    }

    public static boolean saveChapterList(String bookId, String json) {
        return write(file(bookId, LIST), json);
    }

    public static boolean saveChapter(String bookId, String chapterId, String json) {
        return write(file(bookId, chapterId), json);
    }

    /** null when the book has no cached list. */
    public static String readChapterList(String bookId) {
        return read(file(bookId, LIST));
    }

    /** null when the chapter is not cached. */
    public static String readChapter(String bookId, String chapterId) {
        return read(file(bookId, chapterId));
    }

    public static boolean hasChapterList(String bookId) {
        return file(bookId, LIST).isFile();
    }

    public static boolean hasChapter(String bookId, String chapterId) {
        return file(bookId, chapterId).isFile();
    }

    public static void deleteChapterList(String bookId) {
        file(bookId, LIST).delete();
    }

    private static boolean write(File f, String text) {
        // mkdirs creates the book folder on the first write. Its result is not checked, so a
        // folder that can't be made surfaces as the IOException below, and the method returns
        // false.
        f.getParentFile().mkdirs();
        try {
            OutputStream out = new FileOutputStream(f);
            try {
                out.write(text.getBytes("UTF-8"));
            } finally {
                out.close();
            }
            return true;
        } catch (IOException e) {
            return false;
        }
    }

    private static String read(File f) {
        if (!f.isFile()) {
            return null;
        }
        try {
            InputStream in = new FileInputStream(f);
            try {
                // The buffer is sized from the file length, and the loop reads until it is full or
                // the stream ends, because one read call may return fewer bytes. A file that
                // shrank meanwhile yields only the n bytes read.
                byte[] data = new byte[(int) f.length()];
                int n = 0;
                while (n < data.length) {
                    int r = in.read(data, n, data.length - n);
                    if (r < 0) {
                        break;
                    }
                    n += r;
                }
                return new String(data, 0, n, "UTF-8");
            } finally {
                in.close();
            }
        } catch (IOException e) {
            return null;
        }
    }
}
