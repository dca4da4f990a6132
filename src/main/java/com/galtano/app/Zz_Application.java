/*
 * Application subclass that sets everything up once, and only when the process name read from
 * /proc matches the package name, so secondary processes skip it all. In that main process it
 * starts the analytics, screen, context, sharing and ad SDKs. It also stores the screen width for
 * the reader, picks the JSON cache directory, applies the saved locale and adds two HTTP
 * interceptors. MultiDex is installed in attachBaseContext, which runs before onCreate. The
 * instance registers itself on the default EventBus, and each RefreshLanguage event re-applies the
 * locale from LanguageManager to the app resources.
 */
package com.galtano.app;

import android.app.Application;
import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Environment;
import android.support.multidex.MultiDex;
import android.util.DisplayMetrics;

import com.common.screen.util.ScreenUtil;
import com.galtano.app.config.AppConfig;
import com.galtano.app.config.ApiInterceptor;
import com.galtano.app.config.RequestInterceptor;
import com.google.android.gms.ads.MobileAds;
import com.mob.MobSDK;
import com.prinetra.event.RefreshLanguage;
import com.prinetra.http.HttpClientHolder;
import com.prinetra.manager.LanguageManager;
import com.prinetra.reader.settings.ReaderSettings;
import com.prinetra.utils.AppContext;
import com.umeng.analytics.MobclickAgent;
import com.umeng.commonsdk.UMConfigure;

import de.greenrobot.event.EventBus;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;

public class Zz_Application extends com.lanvora.app.BaseApplication {


    /**
     * Reads the first line of /proc/<pid>/cmdline for this process; trim also strips the trailing
     * NUL padding. On any exception, including an empty file where readLine returns null, it
     * prints the trace and returns null, which never equals the package name in onCreate.
     */
    public static String getProcessName() {
        try {
            File file = new File("/proc/" + android.os.Process.myPid() + "/" + "cmdline");
            BufferedReader mBufferedReader = new BufferedReader(new FileReader(file));
            String processName = mBufferedReader.readLine().trim();
            mBufferedReader.close();
            return processName;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }


    /**
     * Writes LanguageManager's locale into the Resources configuration and pushes it back with the
     * current display metrics, so later lookups through these Resources use that language.
     */
    public void updateLocale() {
        Resources res = getResources();
        // Change locale settings in the app.
        DisplayMetrics dm = res.getDisplayMetrics();
        Configuration conf = res.getConfiguration();
        //环境配置
        conf.locale = LanguageManager.getInstance().getLocale();
        res.updateConfiguration(conf, dm);
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // Installed here, before onCreate, so that classes in secondary dex files can load during
        // startup.
        MultiDex.install(this);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // only initialise in the main process
        if (getPackageName().equals(getProcessName())) {
            UMConfigure.init(this, "YOUR_UMENG_APP_KEY", AppContext.getChannel(), 1, null);
            ScreenUtil.init(this);
            AppContext.init(this);
            MobSDK.init(this);
            /**关闭友盟日志**/
            UMConfigure.setLogEnabled(false);
            /*启用加密**/
            UMConfigure.setEncryptEnabled(true);
            MobclickAgent.setSessionContinueMillis(1000 * 40);
            MobclickAgent.setCatchUncaughtExceptions(true);
            // -1 means no width has been stored yet, so the first run saves the current screen
            // width and later runs keep the stored value.
            if (ReaderSettings.getInstance().getScreenWidth() == -1) {
                ReaderSettings.getInstance().setScreenWidth(ScreenUtil.getScreenWidth());
            }
            if (Environment.getExternalStorageState().equals(
                    Environment.MEDIA_MOUNTED)) {
                AppConfig.jsonCacheDir = Environment.getExternalStorageDirectory()
                        .getAbsolutePath() + "/fenban/jsons/";
                File file = new File(AppConfig.jsonCacheDir);
                if (!file.exists()) {
                    file.mkdirs();
                }
            }
            // Picks the final path in this order: the external cache dir, then the internal cache
            // dir, then the external storage path. This assignment replaces the value set in the
            // branch above.
            AppConfig.jsonCacheDir = getExternalCacheDir() != null ? getExternalCacheDir().getAbsolutePath()
                    + "/jsons/" : getCacheDir() == null ? Environment.getExternalStorageDirectory()
                    .getAbsolutePath() + "/fenban/jsons/" : getCacheDir().getAbsolutePath() + "/jsons/";
            // Registering lets onEventMainThread receive RefreshLanguage events; nothing here
            // unregisters, so it stays registered for the life of the process.
            EventBus.getDefault().register(this);
            //初始化语言
            updateLocale();
            //设置拦截器
            HttpClientHolder.addInterceptor(new RequestInterceptor());
            HttpClientHolder.addInterceptor(new ApiInterceptor());

            //广告请求配置
            MobileAds.initialize(this, AppConfig.adMobAppId);

        }
    }

    /**
     * EventBus calls this on the main thread for each posted RefreshLanguage and re-applies the
     * current locale.
     */
    public void onEventMainThread(RefreshLanguage event) {
        updateLocale();

    }


}
