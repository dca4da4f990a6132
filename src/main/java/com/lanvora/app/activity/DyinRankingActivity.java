/*
 * Ranking list screen. initUI lets the content extend under a transparent status bar and binds the
 * views. initData fills a RankingAdapter with seven RankingBean objects and attaches it to the
 * XListView, and the back button finishes the activity. setBg can replace the root background with
 * a blurred bitmap.
 */
package com.lanvora.app.activity;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lanvora.app.R;
import com.lanvora.app.adapter.RankingAdapter;
import com.lanvora.app.base.BaseActivity;
import com.lanvora.app.entity.RankingBean;
import com.lanvora.app.view.XListView;

import java.util.ArrayList;
import java.util.List;

import net.qiujuer.genius.blur.StackBlur;

//排行榜
public class DyinRankingActivity extends BaseActivity {
    @BindView(R.id.rely_back)
    RelativeLayout relyBack;
    @BindView(R.id.mListview)
    XListView mListview;
    @BindView(R.id.llay_root)
    LinearLayout llayRoot;

    private RankingAdapter mAdapter;
    private List<RankingBean> rankData;

    @Override
    public void initUI() {
        // setStatusBarColor needs API 21, so below Lollipop the window keeps its default status
        // bar and layout.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            getWindow().setStatusBarColor(Color.TRANSPARENT);
        }
        ButterKnife.bind(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_ranking;
    }

    @Override
    public void initData() {
        rankData = new ArrayList<>();
        // Seven default-constructed beans give the adapter seven rows; nothing here sets their
        // contents.
        for (int i = 0; i < 7; i++) {
            RankingBean bean = new RankingBean();
            rankData.add(bean);
        }
        mAdapter = new RankingAdapter(this, rankData);
        // mListview must already have been bound by ButterKnife.bind in initUI, or this call
        // throws a NullPointerException.
        mListview.setAdapter(mAdapter);
    }

    @Override
    public void addListeners() {
    }


    @OnClick(R.id.rely_back)
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.rely_back:
                finish();
                break;
        }
    }

    private void setBg(Bitmap bitmap) {
        // Blurs the bitmap with radius 50 through the native StackBlur routine and uses the result
        // as llayRoot's background, so llayRoot must be bound first.
        Bitmap overlay = StackBlur.blurNatively(bitmap, 50, false);
        Drawable drawable = new BitmapDrawable(getResources(), overlay);
        llayRoot.setBackground(drawable);
    }
}
