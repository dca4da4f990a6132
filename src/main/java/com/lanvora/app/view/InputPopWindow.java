/*
 * Shows a full-width popup with a text field and a done button for entering a comment. Each
 * constructor sets up the window through initView, which dims the activity and toggles the soft
 * keyboard, and then binds the views. Clicking done hands the trimmed text and the window itself
 * to the InputCompleteListener. Dismissing hides the keyboard and restores the activity's full
 * opacity.
 */
package com.lanvora.app.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.PopupWindow;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lanvora.app.R;
import com.lanvora.app.util.LogUtils;

public class InputPopWindow extends PopupWindow implements View.OnClickListener {

    @BindView(R.id.edit_text_view)
    EditText edit_view;

    private Activity mActivity;

    InputCompleteListener inputCompleteListener;

    public InputPopWindow(Activity context, InputCompleteListener inputCompleteListener) {
        super(context);
        this.mActivity = context;
        this.inputCompleteListener = inputCompleteListener;

        // initView must run first, because binding looks up views in the content view that it
        // sets.
        this.initView();
        ButterKnife.bind(this, getContentView());
    }
    public InputPopWindow(Activity context, String commentHint, InputCompleteListener inputCompleteListener) {
        super(context);
        this.mActivity = context;
        this.inputCompleteListener = inputCompleteListener;
        this.initView();
        ButterKnife.bind(this, getContentView());
        // edit_view stays null until the bind call above, so the hint can only be set after it.
        edit_view.setHint(commentHint);
        edit_view.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View view, int keyCode, KeyEvent keyEvent) {
                // Only the release of the back key is consumed; its press and every other key
                // return false and pass on.
                if (keyEvent.getAction() == KeyEvent.ACTION_UP && keyCode == KeyEvent.KEYCODE_BACK) {
                    //松开返回键时拦截
                    LogUtils.e("GAO","UP BACK");
                    return true;
                }
                LogUtils.e("GAO","ELSE ");
                return false;
            }
        });
    }

    private void initView() {
        // Inflated with no parent, so the root's own layout params are not applied; the width and
        // height set below decide the size.
        View view = LayoutInflater.from(mActivity).inflate(R.layout.dialog_comment_input, null);
        this.setContentView(view);

        // 设置弹出窗体的宽
        this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        // 设置弹出窗体的高
        this.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // 设置透明背景
        this.setBackgroundDrawable(new ColorDrawable());

        // The activity is dimmed as soon as the window is built, before it is shown; only
        // onDismiss restores it.
        backgroundAlpha(0.5f);

        this.setFocusable(true);
        this.setTouchable(true);
        this.setOutsideTouchable(true);
        // 关闭时隐藏软键盘并恢复背景透明度
        this.setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss() {
                hideKeyboard(mActivity);
                backgroundAlpha(1f);
            }
        });
        // 设置弹出窗体动画效果
        this.setAnimationStyle(R.style.popWindow_anim_style);


        this.setSoftInputMode(PopupWindow.INPUT_METHOD_NEEDED);
        this.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        // This toggles rather than shows, so a keyboard that is already open would be hidden.
        toggleSoftInput(mActivity);
    }



    protected void toggleSoftInput(Activity mActivity) {
        InputMethodManager inputMethodManager = (InputMethodManager) mActivity.getSystemService(Context.INPUT_METHOD_SERVICE);
        inputMethodManager.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
    }

    private void hideKeyboard(Activity activity) {
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        // The keyboard is hidden through whatever view has focus in the activity; with no focused
        // view nothing happens.
        View view = activity.getCurrentFocus();
        if (view != null)
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    public void backgroundAlpha(float bgAlpha) {
        WindowManager.LayoutParams lp = mActivity.getWindow().getAttributes();
        lp.alpha = bgAlpha; //0.0-1.0
        mActivity.getWindow().setAttributes(lp);
        mActivity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
    }

    @Override
    @OnClick({R.id.done})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.done:
                // The listener gets the text without leading or trailing whitespace, which may be
                // empty, and nothing here closes the window.
                inputCompleteListener.OnComplete(edit_view.getText().toString().trim() ,this);
                break;
            default:
                break;
        }
    }

    /**
     * 生成一个交易ID
     *
     * @param flag 自定义头部信息，可空
     * @return 头部信息加当前时间戳
     */
    private String buildTransaction(final String flag) {
        // For example, a flag of "tx" at time 1000 gives "tx1000", and a null flag gives "1000".
        return (flag == null) ? String.valueOf(System.currentTimeMillis()) : flag + System.currentTimeMillis();
    }

    /**
     * 输入完成回调
     */
    public interface InputCompleteListener {
        void OnComplete(String msg,InputPopWindow popupWindow);
    }
}
