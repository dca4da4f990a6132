/*
 * Shows dubbing articles in two tabs, each a separate DyinHotwzFragment told by its index argument
 * which list to show.
 */
package com.lanvora.app.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.lanvora.app.R;
import com.lanvora.app.base.BaseActivity;
import com.lanvora.app.fragment.DyinBaseFragment;
import com.lanvora.app.page.DyinHotwzFragment;

/**
 * Dubbing articles: DyinHotwzFragment pages, hot (index 0) and newest (index 1).
 */
public class DyinArticleActivity extends BaseActivity {

    @Override
    protected int getLayoutId() {
        return R.layout.activity_dyin_article;
    }

    @Override
    public void initUI() {
        setHeaderLeftBack();
        setTitle("文章");
        // Tab order follows the array: 热门 gets index 0 and 最新 gets index 1.
        MyDubbingActivity.setupTabs(this, new String[]{"热门", "最新"}, page(0), page(1));
    }

    /**
     * Builds a new fragment on each call so the two tabs never share an instance; the index
     * travels in the fragment's arguments.
     */
    private Fragment page(int index) {
        Fragment fragment = new DyinHotwzFragment();
        Bundle args = new Bundle();
        args.putInt(DyinBaseFragment.INTENT_INT_INDEX, index);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void initData() {
    }

    @Override
    public void addListeners() {
    }
}
