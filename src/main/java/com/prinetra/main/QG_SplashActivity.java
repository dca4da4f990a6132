/*
 * Entry screen for the app. When the activity is not the root of its task, any intent extras are
 * passed to PushHelper and the activity finishes at once. Otherwise it shows a full-screen splash
 * with the status bar hidden, sets language and region to "0", sends the update request and runs
 * SplashTask on a new thread. handler is created before super.onCreate, so it exists on both
 * paths.
 */
package com.prinetra.main;

import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.os.Handler;
import android.view.Window;

import com.lanvora.app.R;
import com.prinetra.request.UpdateRequest;
import com.prinetra.request.ConfigRequest;
import com.lanvora.app.view.UpdateDialog;
import com.prinetra.manager.LanguageManager;
import com.prinetra.services.push.PushHelper;
import com.gyf.barlibrary.ImmersionBar;
import com.gyf.barlibrary.BarHide;
import com.umeng.analytics.MobclickAgent;
import com.yanzhenjie.permission.PermissionListener;
import com.zhy.autolayout.AutoLayoutActivity;

import org.mivalor.comment.net.NetExecutor;

public class QG_SplashActivity extends AutoLayoutActivity {

    Handler handler;


    /**
     * Intents without extras are skipped, so PushHelper only ever receives a non-null bundle.
     */
    private void handlePushIntent() {
        if(this.getIntent().getExtras()!=null ){
            Bundle bundle = this.getIntent().getExtras();
            PushHelper.handle(this,bundle);
        }
    }

    UpdateDialog updateDialog;

    /**
     * ConfigCallback holds this activity to act on the config response.
     */
    final void requestConfig() {
        NetExecutor.execute(new ConfigRequest(new ConfigCallback(this)));
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        handler = new SplashHandler(this);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_NOSENSOR);
        super.onCreate(savedInstanceState);

        // Launched into an existing task, the splash only forwards push extras, and the return
        // skips the layout, update request and SplashTask.
        if(!this.isTaskRoot()){
            handlePushIntent();
            finish();
            return;
        }
        setContentView(R.layout.wf_splash);
        statusBar = ImmersionBar.with(this);
        statusBar.hideBar(BarHide.FLAG_HIDE_STATUS_BAR).init();
        LanguageManager.getInstance().setLanguage("0");
        LanguageManager.getInstance().setRegion("0");
        NetExecutor.execute(new UpdateRequest(new UpdateCallback(this)));
        new Thread(new SplashTask(this)).start();

    }

    /**
     * Built when the activity is constructed, so it is ready before onCreate runs.
     */
    private PermissionListener permissionCallback=new PermissionCallback(this);

    protected ImmersionBar statusBar;

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (statusBar != null) {
            statusBar.destroy();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }


}
