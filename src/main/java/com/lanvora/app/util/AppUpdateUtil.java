/*
 * Asks a server whether a newer release of the app exists and, when one is reported, offers it in
 * a dialog over the current activity, downloads the package and starts its installation. Data
 * flows from checkUpdate's JSON response through parseData into showUpdateDialog. The dialog's
 * positive button calls DownloadApkFile, whose callback checks the archive with hasSameSigner
 * before installing. Each download outcome is shown as a notification under one fixed id, which
 * cancelNotificationLater removes half a second later.
 */
package com.lanvora.app.util;

import android.app.Activity;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.NotificationCompat;
import android.util.Log;
import android.view.View;

import com.lanvora.app.BaseApplication;
import com.lanvora.app.R;
import com.lanvora.app.http.OkClient;
import com.lanvora.app.http.response.DownloadResponseHandler;
import com.lanvora.app.http.response.JsonResponseHandler;
import com.lanvora.app.view.UpdateDialog;

import java.io.File;
import java.util.Arrays;
import java.util.HashSet;

import org.json.JSONObject;

public class AppUpdateUtil {
    /**
     * Shared by the success and failure notifications, so each one replaces the previous one and
     * the delayed cancel removes whichever is showing.
     */
    private static final int DOWNLOAD_NOTIFICATION_ID = 100;

    public static void checkUpdate(Context context) {
        final String version = AppUtil.getVersion(context);
        // The installed versionName is appended as it is; getVersion yields "Unknown" when the
        // package cannot be looked up.
        final String url = Constant.URL_UPDATE + version;

        OkClient.getInstance().get(null, url, null, new JsonResponseHandler() {
            @Override
            public void onSuccess(int code, JSONObject jsonObject) {
                LogUtils.d("GAO", url + " onSuccess res: " + jsonObject.toString());

                // optBoolean gives false for a missing or non-boolean status, so such a response
                // is dropped without a dialog.
                boolean status = jsonObject.optBoolean("status");
                if (status) {
                    parseData(jsonObject);
                }
            }

            @Override
            public void onFailure(int code, String errorMsg) {
                Log.e("GAO", "onFailure, statusCode: " + code + "," + errorMsg);
            }
        });
    }

    private static void parseData(JSONObject jsonObject) {
        try {
            // All five fields are required: any missing one throws, the exception is logged, and
            // no dialog appears. The "update" flag decides whether the update is forced.
            JSONObject data = jsonObject.getJSONObject("data");
            String downloadUrl = data.getString("link");
            String title = data.getString("title");
            String content = data.getString("content");
            boolean force = data.getBoolean("update");

            showUpdateDialog(0, downloadUrl, title, content, force);
        } catch (Exception e) {
            LogUtils.e("json exception while parse update data");
        }
    }

    public static UpdateDialog showUpdateDialog(final int i, final String downloadUrl,
            final String title, final String subTitle, final boolean force) {
        // Returns null when there is no current activity, and then nothing is shown.
        Activity activity = BaseApplication.getInstance().getCurrentActivity();
        if (activity != null) {
            LogUtils.d("showUpdateDialog, current activity not null");

            // The download callbacks keep this application context rather than the activity the
            // dialog belongs to.
            final Context context = activity.getApplicationContext();
            UpdateDialog dialog = new UpdateDialog(activity);
            dialog.setMainTitle(title).setSubTitle(subTitle);

            // A forced update cannot be dismissed with back or an outside touch; the user either
            // ends the whole process or downloads.
            if (force) {
                dialog.setCancelable(false);
                dialog.setCanceledOnTouchOutside(false);
                dialog.setNegativeListener("退出", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        System.exit(0);
                    }
                }).setPositiveListener("立即升级", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        DownloadApkFile(context, downloadUrl);
                    }
                }).show();
            } else {
                dialog.setNegativeListener("稍后下载", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                    }
                }).setPositiveListener("马上更新", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        DownloadApkFile(context, downloadUrl);
                    }
                }).show();
            }
            return dialog;
        }
        return null;
    }

    private static void DownloadApkFile(final Context context, String apkUrl) {
        // The app's own folder, where no other app can replace the file between the check and the
        // install.
        String destinationFolder = context.getFilesDir().getPath();
        String fileName = "qg.apk";
        OkClient.getInstance().download(apkUrl, destinationFolder, fileName, new DownloadResponseHandler() {
            @Override
            public void onFinish(File downloadFile) {
                // The downloaded archive is checked before anything is announced. A mismatch
                // deletes the file and reports the same failure text as a network error.
                if (!hasSameSigner(context, downloadFile)) {
                    downloadFile.delete();
                    showDownloadResultNotification(context, "下载失败");
                    cancelNotificationLater(context);
                    return;
                }
                showDownloadResultNotification(context, "下载成功");
                cancelNotificationLater(context);
                // Readable, not writable, by the installer.
                downloadFile.setReadable(true, false);

                // Install apk
                Intent intent = new Intent(Intent.ACTION_VIEW);
                // Needed because the context here is the application context, not an Activity.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.setDataAndType(Uri.fromFile(downloadFile), "application/vnd.android.package-archive");
                context.startActivity(intent);
            }

            @Override
            public void onProgress(long currentBytes, long totalBytes) {
            }

            @Override
            public void onFailure(String error) {
                showDownloadResultNotification(context, "下载失败");
                cancelNotificationLater(context);
            }
        });
    }

    /**
     * Gives true only when the archive can be parsed, names this app's package, both signature
     * arrays exist, the archive has at least one signature, and the two arrays hold the same
     * signatures as sets, ignoring order and repeats. For example, archive {A, B} against
     * installed {A} is false, and {A} against {A} is true. Any exception while reading either
     * package gives false.
     */
    private static boolean hasSameSigner(Context context, File apkFile) {
        try {
            PackageManager pm = context.getPackageManager();
            PackageInfo archive = pm.getPackageArchiveInfo(apkFile.getAbsolutePath(), PackageManager.GET_SIGNATURES);
            if (archive == null || !context.getPackageName().equals(archive.packageName)) {
                return false;
            }
            PackageInfo installed = pm.getPackageInfo(context.getPackageName(), PackageManager.GET_SIGNATURES);
            Signature[] archiveSigs = archive.signatures;
            Signature[] installedSigs = installed.signatures;
            if (archiveSigs == null || installedSigs == null || archiveSigs.length == 0) {
                return false;
            }
            return new HashSet<Signature>(Arrays.asList(archiveSigs))
                    .equals(new HashSet<Signature>(Arrays.asList(installedSigs)));
        } catch (Exception e) {
            LogUtils.e("unable to read signatures of downloaded apk");
            return false;
        }
    }

    /**
     * Auto-cancel removes the notification when the user taps it.
     */
    private static void showDownloadResultNotification(Context context, String msg) {
        NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(
                context).setSmallIcon(R.drawable.zhushou).setTicker(msg)
                .setContentTitle(msg).setAutoCancel(true);

        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        manager.notify(DOWNLOAD_NOTIFICATION_ID, mBuilder.build());
    }

    private static void cancelNotificationLater(final Context context) {
        // Posting to the main looper lets this run from whatever thread the download callback
        // uses; after 500 ms the shared id is cancelled.
        Handler handler = new Handler(Looper.getMainLooper());
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
                manager.cancel(DOWNLOAD_NOTIFICATION_ID);
            }
        }, 500);
    }
}
