/*
 * Shows a share menu popup over an Activity and routes the chosen channel. The "qq", "qzone" and
 * "weibo" buttons tag the ShareVo with that channel and pass it as JSON to ShareDialog. The two WX
 * buttons build a web-page message on a background thread, download and shrink a thumbnail, and
 * send it through the IWXAPI obtained from BaseApplication. The host window is set to half opacity
 * when the popup is built and back to full opacity when it is dismissed.
 */
package com.lanvora.app.view;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.PopupWindow;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.lanvora.app.BaseApplication;
import com.lanvora.app.R;
import com.lanvora.app.activity.ShareDialog;
import com.lanvora.app.entity.ShareVo;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.URL;

public class SharePopWindow extends PopupWindow implements View.OnClickListener{

    private IWXAPI wxApi;
    private Activity mActivity;
    private ShareVo shareVo;

    // 微信分享的描述
    private String description = "我发现了一个挺好玩的对话小说APP，一起来玩吧！";

    /**
     * Order matters: initView must set the content view before ButterKnife.bind looks the buttons
     * up in getContentView(). The activity is kept to launch ShareDialog and to change the window
     * alpha.
     */
    public SharePopWindow(Activity context, ShareVo shareVo){
        super(context);
        mActivity = context;
        this.shareVo = shareVo;
        initView();
        wxApi = BaseApplication.getWXApi();
        ButterKnife.bind(this, getContentView());
    }

    private void initView() {
        View menuView = LayoutInflater.from(mActivity).inflate(R.layout.share_board, null);
        this.setContentView(menuView);

        this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        this.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // A non-null background lets the popup react to outside touches and the back key on older
        // platform versions, so setOutsideTouchable below takes effect.
        this.setBackgroundDrawable(new ColorDrawable());

        // Runs at construction rather than at show time, so the activity is dimmed as soon as the
        // popup is created.
        this.backgroundAlpha(0.5f);  //调用这个方法时，设置弹窗外阴影的透明度
        this.setFocusable(true);
        this.setTouchable(true);
        this.setOutsideTouchable(true);
        this.setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss() {
                // pw消失的时候把背景透明度改回来
                backgroundAlpha(1f);
            }
        });
        this.setAnimationStyle(R.style.popWindow_anim_style);
    }

    /**
     * 弹窗的展示和消失都会调的方法
     * @param alpha
     */
    public void backgroundAlpha(float alpha){
        // Changes the alpha of the whole activity window, e.g. 0.5f makes everything behind the
        // popup half transparent. FLAG_DIM_BEHIND is added on each call, including the call with
        // 1f.
        WindowManager.LayoutParams lp = mActivity.getWindow().getAttributes();
        lp.alpha = alpha; //0.0-1.0
        mActivity.getWindow().setAttributes(lp);
        mActivity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND); //背景变暗
    }

    @Override
    @OnClick({R.id.share_qq_view, R.id.share_qzone_view, R.id.share_weixin_view, R.id.share_weixin_line_view, R.id.share_weibo_view})
    public void onClick(View v) {
        BitmapFactory.decodeResource(mActivity.getResources(),R.drawable.ic_empty_dialog_comment);
        switch (v.getId()) {
            case R.id.share_qq_view:
                // The same three steps serve "qq", "qzone" and "weibo": the channel name is
                // written into the ShareVo, which Gson then serializes under the "shareVo" extra
                // for ShareDialog. Because the field is changed in place, the ShareVo given to the
                // constructor keeps the last chosen channel.
                Intent qqIntent = new Intent(mActivity, ShareDialog.class);
                shareVo.to = "qq";
                qqIntent.putExtra("shareVo", new Gson().toJson(shareVo));
                mActivity.startActivity(qqIntent);

                dismiss();
                break;
            case R.id.share_qzone_view:
                Intent qzoneIntent = new Intent(mActivity, ShareDialog.class);
                shareVo.to = "qzone";
                qzoneIntent.putExtra("shareVo", new Gson().toJson(shareVo));
                mActivity.startActivity(qzoneIntent);

                dismiss();
                break;
            case R.id.share_weibo_view:
                Intent weiboIntent = new Intent(mActivity, ShareDialog.class);
                shareVo.to = "weibo";
                weiboIntent.putExtra("shareVo", new Gson().toJson(shareVo));
                mActivity.startActivity(weiboIntent);

                dismiss();
                break;
            case R.id.share_weixin_view:
                // 0 sends to a chat session and 1 to the timeline, as chosen in weixinShareMethod.
                weixinShareMethod(0);
                break;
            case R.id.share_weixin_line_view:
                weixinShareMethod(1);
                break;
            default:
                break;
        }

        // Reached for every id, so the WX cases, whose sending runs in the background, close the
        // menu at once without waiting for the send.
        dismiss();
    }

    /**
     * Tags a request with the type plus the current time in milliseconds, e.g. "webpage" at 123456
     * ms gives "webpage123456"; a null type gives only the digits.
     */
    private String buildTransaction(final String type) {
        return type == null ? String.valueOf(System.currentTimeMillis()) : type + System.currentTimeMillis();
    }

    private void weixinShareMethod(final int type){
        // Runs off the main thread because url.openStream does network I/O, which the platform
        // refuses on the UI thread.
        new Thread(new Runnable() {
            @Override
            public void run() {
                WXWebpageObject webpage = new WXWebpageObject();
                webpage.webpageUrl =shareVo.webpageUrl;
                WXMediaMessage msg = new WXMediaMessage(webpage);
                msg.title = shareVo.title;
                msg.description = description;
                // Any failure here, such as a malformed thumbUrl, a network error, or decodeStream
                // returning null so that scaling throws, is only logged, and the message is still
                // sent without thumbData.
                try {
                    URL url = new URL(shareVo.thumbUrl);
                    Bitmap tmp;
                    try (InputStream in = url.openStream()) {
                        tmp = BitmapFactory.decodeStream(in);
                    }
                    // Scaling to 100x100 before compressing keeps the JPEG small enough for the 32
                    // KB loop below to reach its limit. An image already 100x100 comes back as
                    // itself and is kept.
                    Bitmap bmp = Bitmap.createScaledBitmap(tmp, 100, 100, true);
                    if (bmp != tmp) tmp.recycle();
                    // The scaled copy is recycled inside bmpToByteArray once its bytes have been
                    // taken.
                    msg.thumbData = bmpToByteArray(bmp, true);
                } catch (Exception e) {
                    e.printStackTrace();
                }

                SendMessageToWX.Req req = new SendMessageToWX.Req();
                req.transaction = buildTransaction("webpage");
                req.message = msg;
                // Any type other than 0 selects the timeline.
                req.scene = type==0?
                        SendMessageToWX.Req.WXSceneSession :SendMessageToWX.Req.WXSceneTimeline;
                wxApi.sendReq(req);
            }
        }).start();

    }

    /** bitmap转byte数组 **/
    public static byte[] bmpToByteArray(final Bitmap bmp, final boolean needRecycle) {
        // Encodes the bitmap as JPEG at quality 100 and, while the output exceeds 32768 bytes,
        // resets the stream and retries 5 points lower, e.g. 100, then 95, then 90, until it fits.
        // Only the last attempt is returned. With needRecycle true the bitmap is recycled after
        // the final pass, so the caller must not use it afterwards.
        ByteArrayOutputStream output = new ByteArrayOutputStream();
        int quality = 100;
        bmp.compress(Bitmap.CompressFormat.JPEG, quality, output);
        byte[] result = output.toByteArray();
        while (result.length > 32 * 1024) {
            output.reset();
            quality -= 5;
            bmp.compress(Bitmap.CompressFormat.JPEG, quality, output);
            result = output.toByteArray();
        }

        if (needRecycle) {
            bmp.recycle();
        }
        try {
            // Closing a ByteArrayOutputStream has no effect, so the returned array stays valid.
            output.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

}
