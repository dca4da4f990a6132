/*
 * Shows the wallet screen with a back header and a title. The header's right action opens
 * HistoryActivity. initData is empty, so this screen loads no data itself and shows only what its
 * layout holds.
 */
package com.lanvora.app.activity;

import android.content.Intent;
import android.view.View;

import com.lanvora.app.R;
import com.lanvora.app.base.BaseActivity;

/**
 * 我的钱包
 *
 */
public class WalletActivity extends BaseActivity {


    @Override
    protected int getLayoutId() {
        return R.layout.activity_wallet;
    }

    @Override
    public void initUI() {
        setHeaderLeftBack();
        setTitle("我的钱包");
    }

    @Override
    public void addListeners() {
        setHeaderRightAction("明细", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(WalletActivity.this,HistoryActivity.class));
            }
        });
    }

    @Override
    public void initData() {

    }




}
