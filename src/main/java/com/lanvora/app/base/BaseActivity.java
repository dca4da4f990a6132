/*
 * Base for the app's activities. onCreate adjusts the window, sets the subclass layout and builds
 * a per-class SpUtil. It then runs the BaseInterface hooks in the order initUI, initData,
 * addListeners, and registers the activity with BaseApplication and with ActivityStackUtil's
 * stack. onResume and onPause keep BaseApplication's current-activity slot and its resume and
 * pause notifications in step, and onDestroy unregisters the activity. The header helpers wire up
 * the shared title bar views by fixed ids.
 */
package com.lanvora.app.base;

import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanvora.app.BaseApplication;
import com.lanvora.app.R;
import com.lanvora.app.util.ActivityStackUtil;
import com.lanvora.app.util.SpUtil;

import org.json.JSONObject;

public abstract class BaseActivity extends FragmentActivity implements BaseInterface{
    protected BaseApplication mBaseApplication;
    protected Context mContenxt;
    protected SpUtil spUtil;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContenxt=this;
        smoothSwitchScreen();
        setContentView(getLayoutId());
        // The key passed to SpUtil is the first four characters of the runtime subclass's simple
        // name, so subclasses that start with the same four letters pass the same key; a simple
        // name shorter than four characters makes substring throw.
        spUtil=SpUtil.getInstance(this,this.getClass().getSimpleName().substring(0,4));
        initUI();
        initData();
        addListeners();
        // Registration comes after the hooks, so it does not happen if any hook throws.
        mBaseApplication = (BaseApplication) getApplication();
        mBaseApplication.addActivity(this);
        ActivityStackUtil.getNaviManager().pushObject(this);
    }

    protected abstract int getLayoutId();

    private void smoothSwitchScreen() {
        // 5.0 以下：内容区下移一个状态栏高度，窗口布局铺满屏幕
        if (Build.VERSION.SDK_INT < 21) {
            //获取状态栏高度
            ViewGroup contentFrameLayout = (ViewGroup) findViewById(Window.ID_ANDROID_CONTENT);
            // Reads the platform's status_bar_height dimension by name. Padding the content frame
            // by that height keeps the layout below the status bar, which the two flags below let
            // the window draw under.
            int resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");
            int statusBarHeight = getResources().getDimensionPixelSize(resourceId);
            contentFrameLayout.setPadding(0, statusBarHeight, 0, 0);
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN);
            window.addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Marks this as BaseApplication's current activity each time it comes to the front.
        BaseApplication.getInstance().setCurrentActivity(this);
        BaseApplication.onActivityResumed();
    }

    @Override
    protected void onPause() {
        super.onPause();
        clearReferences();
        BaseApplication.onActivityPaused();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        clearReferences();
        mBaseApplication.removeActivity(this);
    }

    private void clearReferences() {
        // Clears the slot only while it still points at this activity, so an activity that has
        // already resumed and registered itself is left in place.
        if (this.equals(BaseApplication.getInstance().getCurrentActivity())) {
            BaseApplication.getInstance().setCurrentActivity(null);
        }
    }

    /**
     * The layout must contain btn_header_left, or findViewById returns null and the next line
     * fails.
     */
    protected final void setHeaderLeftBack() {
        ImageView ivLeft = (ImageView) findViewById(R.id.btn_header_left);
        ivLeft.setVisibility(View.VISIBLE);
        ivLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                BaseActivity.this.onBackPressed();
            }
        });
    }

    /**
     * Overloads Activity.setTitle(CharSequence); a String argument selects this version, which
     * writes to the tv_title view instead of the window title.
     */
    protected final void setTitle(String title) {
        TextView tvTitle = (TextView) findViewById(R.id.tv_title);
        tvTitle.setText(title);
    }


    /**
     * Always shows the add drawable; only the click listener varies between callers.
     */
    protected final void setHeaderRightAction(View.OnClickListener onClickListener) {
        ImageView ivRight = (ImageView) findViewById(R.id.iv_header_right);
        ivRight.setVisibility(View.VISIBLE);
        ivRight.setImageResource(R.drawable.add);
        ivRight.setOnClickListener(onClickListener);
    }

    protected final void setHeaderRightAction(String text,View.OnClickListener onClickListener) {
        TextView header_right = (TextView) findViewById(R.id.tv_header_right);
        header_right.setVisibility(View.VISIBLE);
        header_right.setText(text);
        header_right.setOnClickListener(onClickListener);
    }

    /**
     * Changes the text only and leaves visibility as it is, so the view must already be shown, as
     * setHeaderRightAction(String, listener) does.
     */
    protected final void setHeaderRightText(String text) {
        TextView header_right = (TextView) findViewById(R.id.tv_header_right);
        header_right.setText(text);
    }

    /**
     * 解析返回数据
     *
     * @param jsonObject
     */
    protected void parseObject(JSONObject jsonObject) {
        if (jsonObject == null) {
            return;
        }
        // optInt gives -1 when code is missing or cannot be read as a number, so only an explicit
        // 0 passes.
        if (jsonObject.optInt("code", -1) == 0) {
            jsonObject.optJSONObject("result");
        }
    }
}
