package com.lanvora.app.activity;

import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.lanvora.app.R;
import com.lanvora.app.base.BaseActivity;

/**
 * Shows a page: an asset (file:///android_asset/...) or a web address, from the "url" extra, under the "title" extra.
 */
public class WebActivity extends BaseActivity {
    private WebView webView;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_web;
    }

    @Override
    public void initUI() {
        setHeaderLeftBack();
        String title = getIntent().getStringExtra("title");
        setTitle(title == null ? "" : title);
        webView = (WebView) findViewById(R.id.web_view);
        // links open inside this screen
        webView.setWebViewClient(new WebViewClient());
    }

    @Override
    public void initData() {
        webView.loadUrl(getIntent().getStringExtra("url"));
    }

    @Override
    public void addListeners() {

    }

    @Override
    public void onBackPressed() {
        if (webView.canGoBack()) {
            webView.goBack();
        } else {
            super.onBackPressed();
        }
    }
}
