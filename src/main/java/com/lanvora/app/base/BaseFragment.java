/*
 * Base for fragments. onCreateView makes the host window draw edge to edge with a transparent
 * status bar on API 21 and later, and inflates the subclass layout into rootView. It then runs
 * initUI, addListeners and initData in that order before it creates the per-class SpUtil. The
 * header helpers look up title bar views inside rootView, so they work only after onCreateView.
 */
package com.lanvora.app.base;

import android.app.Activity;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanvora.app.R;
import com.lanvora.app.util.SpUtil;

public abstract class BaseFragment extends Fragment implements BaseInterface {

    protected View rootView;
    protected Activity mActivity;
    protected FragmentActivity mAct;
    protected LayoutInflater mInflater;
    protected SpUtil spUtil;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        mActivity = getActivity();
        mAct = getActivity();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // These calls change the host activity's window, so they affect the whole screen and
            // not just this fragment.
            mActivity.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            mActivity.getWindow().setStatusBarColor(Color.TRANSPARENT);
        }

        this.mInflater = inflater;
        // attachToRoot is false because the fragment manager adds the returned view to container
        // itself.
        rootView = mInflater.inflate(getLayoutId(), container, false);

        // spUtil is still null inside these three hooks; it is assigned only after they return.
        initUI();
        addListeners();
        initData();
        spUtil=SpUtil.getInstance(getContext(),this.getClass().getSimpleName().substring(0,4));
        if (rootView != null) {
            return rootView;
        }
        return super.onCreateView(inflater, container, savedInstanceState);
    }


    protected abstract int getLayoutId();


    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * 设置左侧返回按钮
     */
    protected final void setHeaderLeftBack(final Activity activity) {
        ImageView ivLeft = (ImageView) rootView.findViewById(R.id.btn_header_left);
        ivLeft.setVisibility(View.VISIBLE);
        ivLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                activity.finish();
            }
        });
    }

    /**
     * 设置标题
     */
    protected final void setTitle(String title) {
        TextView tvTitle = (TextView) rootView.findViewById(R.id.tv_title);
        tvTitle.setText(title);
    }

    /**
     * 设置右侧操作按钮
     */
    protected final void setHeaderRightAction(int resId, View.OnClickListener onClickListener) {
        ImageView ivRight = (ImageView) rootView.findViewById(R.id.iv_header_right);
        ivRight.setVisibility(View.VISIBLE);
        ivRight.setImageResource(resId);
        ivRight.setOnClickListener(onClickListener);
    }
}
