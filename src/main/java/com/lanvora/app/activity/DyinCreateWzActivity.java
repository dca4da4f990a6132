/*
 * Screen with a back button, a title and a tools button. initUI tints the status bar through
 * StatusBarUtil, binds the views and sets the title and tools button text, and onClick closes the
 * screen on rely_back.
 */
package com.lanvora.app.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lanvora.app.R;
import com.lanvora.app.base.BaseActivity;
import com.lanvora.app.util.StatusBarUtil;

//创建文章
public class DyinCreateWzActivity extends BaseActivity {
    @BindView(R.id.rely_back)
    RelativeLayout relyBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_tools)
    TextView tvNext;
    @BindView(R.id.llay_root)
    LinearLayout llayRoot;


    @Override
    public void initUI() {
        StatusBarUtil.setTmstatusBar(this);
        // Fields marked @BindView stay null until this call, so tvTitle and tvNext can only be set
        // after it.
        ButterKnife.bind(this);
        tvTitle.setText("新建文章");
        tvNext.setText("下一步");
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_create_wz;
    }

    @Override
    public void initData() {

    }

    @Override
    public void addListeners() {

    }


    @OnClick({R.id.rely_back,  R.id.tv_tools})
    public void onClick(View view) {
        // Both ids reach this method, but only rely_back has a case; a tap on tv_tools takes no
        // branch.
        switch (view.getId()) {
            case R.id.rely_back:
                finish();
                break;
        }
    }
}
