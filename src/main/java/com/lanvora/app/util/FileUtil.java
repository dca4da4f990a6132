/*
 * Builds the app's storage folders on top of getSDPath. getRootDir adds the dialogRead folder and
 * getImageCompressFolder nests image/compress under it, each creating missing folders so callers
 * can write at once. The file also makes timestamps for file names and resolves a media Uri to a
 * file path.
 */
package com.lanvora.app.util;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.content.CursorLoader;
import android.util.Log;

import com.lanvora.app.BaseApplication;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;

public class FileUtil {

    private static final String NOVEL_DIR = "novel";
    private static final String IMAGE_CACHE = "imageCache";
    private static final String ROOT_DIR = "dialogRead";
    private static final String IMAGE_COMPRESS = "image"+ File.separator +"compress";//图片压缩后文件夹

    /**
     * External storage when it is mounted, else the app's own files folder.
     */
    public static String getSDPath() {
        String sdDir = null;
        boolean sdCardExist = Environment.getExternalStorageState().equals(
                Environment.MEDIA_MOUNTED); // 判断sd卡是否存在
        if (sdCardExist) {
            sdDir = Environment.getExternalStorageDirectory().getAbsolutePath();
        } else {
            sdDir = BaseApplication.getAppContext().getFilesDir().getAbsolutePath();
        }
        return sdDir;
    }

    public static String getRootDir() {
        File ret = new File(getSDPath() + File.separator + ROOT_DIR);
        Log.i("GAO", "rootDir: " + ret.getPath());
        if (!ret.exists()) {
            ret.mkdirs();
        }
        return ret.getPath();
    }

    public static String getImageCompressFolder(){
        File ret = new File(getRootDir() + File.separator + IMAGE_COMPRESS);
        if(!ret.exists()) {
            ret.mkdirs();
        }
        Log.i("GAO", "ImageCompressFolder: " + ret.getPath());
        return ret.getPath();
    }

    /**
     * Uses the default time zone. The result has 15 characters, eight date digits, an underscore
     * and six time digits, so names sort by time.
     */
    public static String getStamp() {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd_HHmmss");
        Date curDate = new Date(System.currentTimeMillis());// 获取当前时间
        return sdf.format(curDate);
    }
    /**
     * Runs the MediaStore query synchronously on the calling thread and returns the DATA column of
     * the first row. With no rows the cursor stays before the first row and getString throws.
     */
    public static String getUriPath(Context context,Uri contentUri) {
        String[] proj = { MediaStore.Images.Media.DATA };
        CursorLoader loader = new CursorLoader(context, contentUri, proj, null, null, null);
        Cursor cursor =  loader.loadInBackground();
        int column_index = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
        cursor.moveToFirst();
        return cursor.getString(column_index);
    }

}
