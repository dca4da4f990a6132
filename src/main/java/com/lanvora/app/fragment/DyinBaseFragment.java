/*
 * Builds a two-channel screen: a MagicIndicator title bar over a ViewPager holding a DyinFragment
 * and a DyinGzFragment, titled from CHANNELS. initUI binds the views and fills fragmentList and
 * mDataList before setting up the indicator and then the pager adapter, because both read those
 * lists. ViewPagerHelper ties the indicator to the pager, so swipes move the title colours, and
 * tapping a title switches pages. The header's right image opens other screens.
 */
package com.lanvora.app.fragment;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lanvora.app.R;
import com.lanvora.app.activity.DyinArticleActivity;
import com.lanvora.app.activity.SearchActivity;
import com.lanvora.app.base.BaseFragment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.UIUtil;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.ColorTransitionPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.SimplePagerTitleView;

public class DyinBaseFragment extends BaseFragment {


    /**
     * The Bundle key under which getItem stores each page's position.
     */
    public static final String INTENT_INT_INDEX = "intent_int_index";
    private static final String[] CHANNELS = new String[]{"推荐", "关注"};
    private List<Fragment> fragmentList;
    private List<String> mDataList;
    @BindView(R.id.mIndicator)
    MagicIndicator mMagicIndicator;
    @BindView(R.id.iv_header_right)
    ImageView imgYy;
    @BindView(R.id.viewPagerMdd)
    ViewPager mViewPager;

    /**
     * Nothing in this class assigns it, so it stays 0 and initUI opens the first page.
     */
    private int index;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_dyin_base;
    }

    @Override
    public void initUI() {
        ButterKnife.bind(this, rootView);

        fragmentList = new ArrayList<>();
        fragmentList.add(new DyinFragment());
        fragmentList.add(new DyinGzFragment());
        // Arrays.asList returns a fixed-size list backed by CHANNELS, so mDataList cannot grow
        // later.
        mDataList = Arrays.asList(CHANNELS);

        // Both lists must be filled before these calls, since the navigator and the adapter read
        // them for counts and titles.
        initMagicIndicator();
        initViewPager();
        mViewPager.setCurrentItem(index);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

    }

    @Override
    public void initData() {

    }


    public void onClick(View v) {

    }


    @Override
    public void addListeners() {

        rootView.findViewById(R.id.iv_header_right).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getContext(), SearchActivity.class));
            }
        });

        imgYy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getContext(),
                        DyinArticleActivity.class));
            }
        });

    }


    private void initMagicIndicator() {
        mMagicIndicator.setBackgroundColor(Color.parseColor("#00000000"));
        CommonNavigator commonNavigator = new CommonNavigator(mAct);
        // Adjust mode makes the titles share the bar width evenly instead of scrolling.
        commonNavigator.setAdjustMode(true);
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                // Reports zero titles while mDataList is unset.
                return mDataList == null ? 0 : mDataList.size();
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {

                // This view blends from the normal colour to the selected colour as the page
                // scrolls, so titles fade from grey to white.
                SimplePagerTitleView simplePagerTitleView = new ColorTransitionPagerTitleView(context);
                simplePagerTitleView.setText(mDataList.get(index));
                simplePagerTitleView.setTextSize(16);
                simplePagerTitleView.getPaint().setFakeBoldText(true);
                simplePagerTitleView.setNormalColor(Color.parseColor("#FFC8C8C8"));
                simplePagerTitleView.setSelectedColor(Color.rgb(255, 255, 255));
                simplePagerTitleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Log.e("index", "" + index);
                        // index is the final parameter captured for each title, so each listener
                        // keeps the page it was built for, e.g. tapping the second title selects
                        // page 1.
                        mViewPager.setCurrentItem(index);
                    }
                });

                return simplePagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                indicator.setMode(LinePagerIndicator.MODE_EXACTLY);
                indicator.setColors(Color.parseColor("#FFFE2C54"));

                // The line is built but hidden, so the selected page shows only through title
                // colour.
                indicator.setVisibility(View.GONE);
                return indicator;
            }
        });
        mMagicIndicator.setNavigator(commonNavigator);
        LinearLayout titleContainer = commonNavigator.getTitleContainer(); // must after setNavigator
        // Draws dividers only between titles, e.g. one divider for the two channels, inset 17 dp
        // at top and bottom.
        titleContainer.setShowDividers(LinearLayout.SHOW_DIVIDER_MIDDLE);
        titleContainer.setDividerPadding(UIUtil.dip2px(mAct, 17));
        titleContainer.setDividerDrawable(getResources().getDrawable(R.drawable.simple_splitter));
        // Forwards pager scroll and selection to the indicator, so the title colours follow
        // swipes.
        ViewPagerHelper.bind(mMagicIndicator, mViewPager);
    }

    private void initViewPager() {
        FragmentPagerAdapter fragmentPagerAdapter = new FragmentPagerAdapter(getChildFragmentManager()) {
            @Override
            public int getCount() {
                return fragmentList.size();
            }

            @Override
            public Fragment getItem(int position) {
                // Returns the pre-built instance and sets its position under INTENT_INT_INDEX,
                // e.g. DyinGzFragment receives 1.
                Fragment f = fragmentList.get(position);
                Bundle bundle = new Bundle();
                bundle.putInt(INTENT_INT_INDEX, position);
                f.setArguments(bundle);
                return f;
            }

            @Override
            public void setPrimaryItem(ViewGroup container, int position, Object object) {
                super.setPrimaryItem(container, position, object);
                FragmentTransaction mCurTransaction = mAct.getSupportFragmentManager().beginTransaction();
                if (mCurTransaction != null) {
                    mCurTransaction.commitNowAllowingStateLoss();
                }

            }
            @Override
            public int getItemPosition(Object object) {
                // POSITION_NONE marks every item as changed, so on notifyDataSetChanged the pager
                // drops its pages and requests them again.
                return POSITION_NONE;
            }
        };
        mViewPager.setAdapter(fragmentPagerAdapter);
    }
}
