/*
 * Shows the about screen, where three rows open a bundled HTML page from the app assets in
 * WebActivity with a matching title. A click on an id with no case in the switch does nothing.
 */
package com.lanvora.app.activity;

import android.content.Intent;
import android.view.View;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lanvora.app.R;
import com.lanvora.app.base.BaseActivity;

public class AboutActivity extends BaseActivity {
    @Override
    protected int getLayoutId() {
        return R.layout.activity_about;
    }

    @Override
    public void initUI() {
        setHeaderLeftBack();
        setTitle("关于我们");
        ButterKnife.bind(this);
    }

    @OnClick({R.id.ll_xieyi, R.id.ll_banquan, R.id.ll_yinsi, R.id.ll_kaiyuan})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ll_xieyi:
                goPage("3.html", "用户协议");
                break;
            case R.id.ll_yinsi:
                goPage("2.html", "隐私条款");
                break;
            case R.id.ll_banquan:
                goPage("1.html", "版权声明");
                break;
        }
    }

    private void goPage(String filename, String name) {
        Intent intent = new Intent(this, WebActivity.class);
        intent.putExtra("url", "file:///android_asset/" + filename);
        intent.putExtra("title", name);
        startActivity(intent);
    }

    @Override
    public void initData() {

    }


    @Override
    public void addListeners() {

    }
}
