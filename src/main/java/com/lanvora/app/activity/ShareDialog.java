/*
 * Shares a page from an activity that does no other work. It reads the JSON extra, maps its target
 * to a share platform and hands the title, page address and image address to that platform with
 * itself as the listener. Each platform callback shows a toast and finishes, so the activity
 * closes on success, failure or cancel.
 */
package com.lanvora.app.activity;

import android.app.Activity;
import android.os.Bundle;

import com.google.gson.Gson;
import com.lanvora.app.entity.ShareVo;
import com.lanvora.app.util.AppUtil;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;

import java.util.HashMap;

/**
 * Shares the "shareVo" extra (JSON ShareVo) to its target, "qq", "qzone" or "weibo", through the
 * share service, reports the outcome and closes.
 */
public class ShareDialog extends Activity implements PlatformActionListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ShareVo shareVo = new Gson().fromJson(getIntent().getStringExtra("shareVo"), ShareVo.class);
        // A missing extra gives null, and the activity closes at once.
        if (shareVo == null) {
            finish();
            return;
        }
        // "qzone" maps to QZone, "weibo" maps to SinaWeibo, and any other value, null included,
        // maps to QQ.
        Platform platform = new Platform("qzone".equals(shareVo.to) ? "QZone" : "weibo".equals(shareVo.to) ? "SinaWeibo" : "QQ");
        HashMap<String, Object> params = new HashMap<>();
        params.put("title", shareVo.title);
        params.put("titleUrl", shareVo.webpageUrl);
        params.put("imageUrl", shareVo.thumbUrl);
        platform.setPlatformActionListener(this);
        platform.share(params);
    }

    @Override
    public void onComplete(Platform platform, int action, HashMap<String, Object> result) {
        AppUtil.showToast(this, "分享成功");
        finish();
    }

    @Override
    public void onError(Platform platform, int action, Throwable error) {
        AppUtil.showToast(this, "分享失败");
        finish();
    }

    @Override
    public void onCancel(Platform platform, int action) {
        AppUtil.showToast(this, "取消分享");
        finish();
    }
}
