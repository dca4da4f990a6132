/*
 * Starts photo capture or gallery picking through activity results, and turns bitmaps into files.
 * showNiceDialog opens the bottom chooser sheet. fromCapture builds a timestamped JPEG path in the
 * public Pictures folder, keeps it in a static field and hands it to the camera, so the result
 * handler must read it back through getCaputreUri after the camera returns. fromPick asks for any
 * image type. compressImage writes a bitmap to the compress folder as a full-quality JPEG, and
 * scale decodes a file at reduced size.
 */
package com.lanvora.app.util;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.Gravity;

import com.lanvora.app.view.BottomChooseBoard;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Helpers for choosing, capturing, downscaling and saving photos. The camera is started with
 * REQUEST_CODE_FROM_CAMERA and the gallery with REQUEST_CODE_FROM_GALLERY, so result handling must
 * use the same codes.
 */
public class PhotoUtil {

    private static final String TAG = "PhotoUtil";

    /**
     * Written only by fromCapture and read by getCaputreUri. It is null until a capture has been
     * started, and each new capture overwrites it.
     */
    private static Uri sCameraPhotoUri;
    /**
     * The toast is only a warning: the chooser board is shown whether or not external storage is
     * mounted.
     */
    public static void showNiceDialog(Activity activity) {
        if (!Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            AppUtil.showToast(activity, "SD card not available");
        }

        BottomChooseBoard board = new BottomChooseBoard(activity);
        board.showAtLocation(activity.getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
    }

    public static void fromCapture(Activity activity) {
        Intent intent = new Intent("android.media.action.IMAGE_CAPTURE");
        sCameraPhotoUri = createCameraPhotoUri();
        intent.putExtra(MediaStore.EXTRA_OUTPUT, sCameraPhotoUri);
        activity.startActivityForResult(intent, Constant.REQUEST_CODE_FROM_CAMERA);
    }

    public static void fromPick(Activity activity) {
        Intent intent = new Intent(Intent.ACTION_PICK);
        intent.setType("image/*");
        activity.startActivityForResult(intent, Constant.REQUEST_CODE_FROM_GALLERY);
    }

    /**
     * The file name is the current time to the second, so two captures within the same second
     * resolve to the same file.
     */
    private static Uri createCameraPhotoUri() {
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyyMMdd_HHmmss");
        String cameraPhotoName = dateFormat.format(new Date());
        return Uri.fromFile(new File(Environment.getExternalStoragePublicDirectory(
                Environment.DIRECTORY_PICTURES), cameraPhotoName + ".jpg"));
    }


    public static Uri getCaputreUri() {
        return sCameraPhotoUri;
    }


    /**
     * Decodes in two passes, first only the bounds and then the pixels with a subsampling factor.
     * The ratios use integer division, so 4000x2000 scaled to 800x600 gives widthRatio 5 and
     * heightRatio 3, and the smaller value, 3, is applied. Returns null if decoding fails or runs
     * out of memory.
     */
    private static Bitmap scale(String uri, int newWidth, int newHeight) {
        try {
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(uri, options);

            // 获取这个图片的宽和高
            int width = options.outWidth;
            int height = options.outHeight;
            int inSampleSize = 1; // 默认不压缩
            if (width > newWidth || height > newHeight) {
                int widthRatio = Math.round(width / newWidth);
                int heightRatio = Math.round(height / newHeight);

                inSampleSize = widthRatio < heightRatio ? widthRatio : heightRatio;
            }
            options.inSampleSize = inSampleSize;
            // Must be reset so that the second decode returns a bitmap instead of only filling
            // outWidth and outHeight.
            options.inJustDecodeBounds = false;
            Bitmap bitmap = BitmapFactory.decodeFile(uri, options);
            if (bitmap != null) {
                LogUtils.i(TAG, "after scale, width:" + bitmap.getWidth() + ", height:" + bitmap.getHeight());
            }
            return bitmap;
        } catch (OutOfMemoryError oom) {
            oom.printStackTrace();
        }
        return null;
    }
    
    // 质量压缩
    public static File compressImage(Bitmap image) {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        image.compress(Bitmap.CompressFormat.JPEG, 100, baos);// 质量压缩方法，这里100表示不压缩，把压缩后的数据存放到baos中
        // The name comes from FileUtil.getStamp(). The file is returned even if opening or writing
        // it failed, because both exceptions are only logged.
        File f = new File(FileUtil.getImageCompressFolder() + File.separator + FileUtil.getStamp() + ".jpg");
        FileOutputStream fos;
        try {
            fos = new FileOutputStream(f);
            try {
                fos.write(baos.toByteArray());
                fos.flush();
            } catch (IOException e) {
                e.printStackTrace();
            } finally {
                try {
                    fos.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }
        
        return f;
    }
}
