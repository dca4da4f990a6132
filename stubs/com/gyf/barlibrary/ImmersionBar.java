package com.gyf.barlibrary;

import android.app.Activity;
import android.os.Build;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

/**
 * Stand-in for the gyf ImmersionBar status-bar helper (not served), under the short names this
 * app calls: a(Activity) starts a chain for the activity; a(int colorRes) status bar colour;
 * a(boolean) dark status-bar text; a(BarHide) hides the status bar; c(boolean) content fits below
 * the system bars; d(boolean) is a flag the callers pass and that changes nothing here; a() applies;
 * b() releases the activity.
 */
public class ImmersionBar {
    private Activity activity;
    private int colorRes;
    private boolean darkFont, fits, hideStatus;

    private ImmersionBar(Activity activity) {
        this.activity = activity;
    }

    public static ImmersionBar a(Activity activity) {
        return new ImmersionBar(activity);
    }

    public ImmersionBar a(int colorRes) {
        this.colorRes = colorRes;
        return this;
    }

    public ImmersionBar a(boolean darkFont) {
        this.darkFont = darkFont;
        return this;
    }

    public ImmersionBar a(BarHide hide) {
        hideStatus = hide == BarHide.FLAG_HIDE_STATUS_BAR;
        return this;
    }

    public ImmersionBar c(boolean fitsSystemWindows) {
        fits = fitsSystemWindows;
        return this;
    }

    public ImmersionBar d(boolean flag) {
        return this;
    }

    public void a() {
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

    public void b() {
        activity = null;
    }
}
