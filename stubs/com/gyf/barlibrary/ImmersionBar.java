package com.gyf.barlibrary;

import android.app.Activity;
import android.os.Build;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

/**
 * Stand-in for the gyf ImmersionBar status-bar helper (not served), with the members this app
 * calls: with(Activity) starts a chain for the activity; statusBarColor(colorRes);
 * statusBarDarkFont(boolean) dark status-bar text; hideBar(BarHide) hides the status bar;
 * fitsSystemWindows(boolean) content fits below the system bars; init() applies; destroy()
 * releases the activity. d(boolean) is a chain call whose library name is not known; the callers
 * pass false, and it changes nothing here.
 */
public class ImmersionBar {
    private Activity activity;
    private int colorRes;
    private boolean darkFont, fits, hideStatus;

    private ImmersionBar(Activity activity) {
        this.activity = activity;
    }

    public static ImmersionBar with(Activity activity) {
        return new ImmersionBar(activity);
    }

    public ImmersionBar statusBarColor(int colorRes) {
        this.colorRes = colorRes;
        return this;
    }

    public ImmersionBar statusBarDarkFont(boolean darkFont) {
        this.darkFont = darkFont;
        return this;
    }

    public ImmersionBar hideBar(BarHide hide) {
        hideStatus = hide == BarHide.FLAG_HIDE_STATUS_BAR;
        return this;
    }

    public ImmersionBar fitsSystemWindows(boolean fitsSystemWindows) {
        fits = fitsSystemWindows;
        return this;
    }

    public ImmersionBar d(boolean flag) {
        return this;
    }

    public void init() {
        if (activity == null) return;
        if (hideStatus) {
            activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
        if (colorRes != 0 && Build.VERSION.SDK_INT >= 21) {
            activity.getWindow().setStatusBarColor(ContextCompat.getColor(activity, colorRes));
        }
        if (darkFont && Build.VERSION.SDK_INT >= 23) {
            View decor = activity.getWindow().getDecorView();
            decor.setSystemUiVisibility(decor.getSystemUiVisibility() | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }
        ViewGroup root = (ViewGroup) activity.findViewById(android.R.id.content);
        if (fits && root != null && root.getChildCount() > 0) {
            root.getChildAt(0).setFitsSystemWindows(true);
        }
    }

    public void destroy() {
        activity = null;
    }
}
