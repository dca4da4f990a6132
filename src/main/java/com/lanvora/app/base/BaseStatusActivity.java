/*
 * Lighter activity base built on AppCompatActivity. onCreate sets the subclass layout, runs
 * initUI, initData and addListeners, and then registers the activity with BaseApplication and
 * ActivityStackUtil's stack; onDestroy removes it from BaseApplication. Every setContentView call
 * also colors the status bar.
 */
package com.lanvora.app.base;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanvora.app.BaseApplication;
import com.lanvora.app.R;
import com.lanvora.app.util.ActivityStackUtil;
import com.lanvora.app.util.StatusBarUtil;

public abstract class BaseStatusActivity extends AppCompatActivity implements BaseInterface{
    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        StatusBarUtil.setStatusBarColor(this,R.color.status_bar_background_color);
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayoutId());
        initUI();
        initData();
        addListeners();
        BaseApplication mBaseApplication = (BaseApplication) getApplication();
        mBaseApplication.addActivity(this);
        ActivityStackUtil.getNaviManager().pushObject(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ((BaseApplication) getApplication()).removeActivity(this);
    }

    protected abstract int getLayoutId();

    protected final void setHeaderLeftBack() {
        ImageView ivLeft = (ImageView) findViewById(R.id.btn_header_left);
        ivLeft.setVisibility(View.VISIBLE);
        ivLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                BaseStatusActivity.this.onBackPressed();
            }
        });
    }

    /**
     * String overload that writes to the tv_title view, not the window title.
     */
    protected final void setTitle(String title) {
        TextView tvTitle = (TextView) findViewById(R.id.tv_title);
        tvTitle.setText(title);
    }


}
