/*
 * Shows a full-width popup with a title and one send button, anchored on the activity's window;
 * each subclass fixes the reward kind and the title. Tapping send closes the popup and hands a
 * RewardRequest to NetExecutor, with this popup as its callback, so onResult later turns the
 * server's message into a toast. Call setGravity before showPopup to place it; otherwise gravity
 * stays 0.
 */
package com.prinetra.popup.reward;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.lanvora.app.R;
import com.prinetra.request.RewardRequest;

import org.elrivex.mini.utils.ToastUtils;
import org.mivalor.comment.net.NetExecutor;
import org.mivalor.comment.net.bean.Wf_BaseBean;
import org.mivalor.comment.net.callback.NetCallback;

/**
 * A popup over the reader offering one reward for the book; its button sends it to the server and
 * the server's answer is shown as a toast.
 */
class RewardPopup extends PopupWindow implements View.OnClickListener, NetCallback {
    private final Activity activity;
    private final String kind, novelId;
    private int gravity;

    RewardPopup(Activity activity, String kind, String novelId, String title) {
        // The last argument, true, makes the popup focusable, so it takes key input while it is
        // shown.
        super(LayoutInflater.from(activity).inflate(R.layout.reader_reward_popup, null),
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        this.activity = activity;
        this.kind = kind;
        this.novelId = novelId;
        ((TextView) getContentView().findViewById(R.id.reader_reward_title)).setText(title);
        getContentView().findViewById(R.id.reader_reward_send).setOnClickListener(this);
    }

    public void setGravity(int gravity) {
        this.gravity = gravity;
    }

    public void showPopup() {
        showAtLocation(activity.getWindow().getDecorView(), gravity, 0, 0);
    }

    @Override
    public void onClick(View v) {
        // The popup is closed before the request is sent, so it is gone whatever the server
        // answers.
        dismiss();
        NetExecutor.execute(new RewardRequest(this, kind, novelId));
    }

    @Override
    public void onResult(Wf_BaseBean bean) {
        String text = bean.getMessage();
        // A null or empty server message falls back to the read_error string.
        ToastUtils.showText(text == null || text.isEmpty() ? activity.getString(R.string.read_error) : text);
    }
}
