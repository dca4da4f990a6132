/*
 * Unlock screen that only inflates activity_unlock; its UI, listener and data hooks from
 * BaseActivity are left empty.
 */
package com.lanvora.app.activity;

import com.lanvora.app.R;
import com.lanvora.app.base.BaseActivity;

/**
 * 解锁
 */
public class LockActivity extends BaseActivity {

    @Override
    protected int getLayoutId() {
        return R.layout.activity_unlock;
    }

    @Override
    public void initUI() {
    }

    @Override
    public void addListeners() {
    }

    @Override
    public void initData() {


    }
}
