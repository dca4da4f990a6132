/*
 * Shows a TabLayout over a ViewPager with two pages, a SpecialFragment and a FindFragment, titled
 * from secTitles. initUI must run initContent before initTab, because initTab links the tabs to
 * the pager and then gives each tab the adapter's custom view, which holds a badge dot. NewCountVo
 * events from EventBus toggle the second tab's badge, and selecting a page hides that page's
 * badge. reflex later narrows each tab to its text width.
 */
package com.lanvora.app.fragment;

import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.lanvora.app.R;
import com.lanvora.app.activity.SearchActivity;
import com.lanvora.app.base.BaseFragment;
import com.lanvora.app.entity.NewCountVo;
import com.lanvora.app.util.FormatUtil;

import de.greenrobot.event.EventBus;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

public class CateFragment extends BaseFragment {

    private TabLayout mTabTl;
    private ViewPager mContentVp;

    private List<Fragment> tabFragments;
    private List<String> tabIndicators;
    private ContentPagerAdapter contentAdapter;

    /**
     * Its length sets both the number of tabs that get custom views and the adapter's page count,
     * so it must match tabFragments.
     */
    String[] secTitles = {"精选","分类"};


    @Override
    protected int getLayoutId() {
        return R.layout.fragment_home;
    }

    @Override
    public void initUI() {
        ButterKnife.bind(this, rootView);
        EventBus.getDefault().register(this);
        mTabTl = rootView.findViewById(R.id.tl_tab);
        mContentVp = rootView.findViewById(R.id.vp_content);
        initContent();
        initTab();
    }

    /**
     * greenrobot EventBus calls this for each posted NewCountVo. The badge on tab 1 shows only
     * when the event is active and its count is above zero, e.g. count 3 shows it, while count 0
     * or null hides it.
     */
    public void onEvent(NewCountVo count) {
        contentAdapter.showTabBadge(1, count.active && count.count != null && count.count > 0);
    }



    public void onClick(View v) {

    }

    @Override
    public void initData() {


    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Pairs with register in initUI, so events stop reaching onEvent once the tab views are
        // gone.
        EventBus.getDefault().unregister(this);
    }


    @Override
    public void addListeners() {
        ImageView searchView = rootView.findViewById(R.id.iv_header_right);
        searchView.setImageResource(R.drawable.icon_search);

        searchView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(
                        getContext(), SearchActivity.class));
            }
        });
    }

    /**
     * 初始化tab
     */
    private void initTab() {

        mTabTl.setTabMode(TabLayout.MODE_FIXED);
        mTabTl.setBackgroundColor(ContextCompat.getColor(mActivity, R.color.colorPrimary));
        mTabTl.setSelectedTabIndicatorColor(ContextCompat.getColor(mActivity,R.color.white));
        // setupWithViewPager recreates the tabs from the adapter titles, so custom views can only
        // be set after this call.
        mTabTl.setupWithViewPager(mContentVp);
        // The resizing is posted, so it runs after layout rather than during this call.
        reflex(mTabTl);
        setUpTabBadges();

    }

    private void setUpTabBadges() {
        for (int i=0;i<secTitles.length; i++) {
            // A title that has no tab is skipped instead of failing.
            TabLayout.Tab tab = mTabTl.getTabAt(i);
            if(tab!=null)
            tab.setCustomView(contentAdapter.getTabItemView(i));
        }
    }


    /**
     * 初始化content
     */
    private void initContent() {
        tabIndicators = new ArrayList<>();
        for (int i=0;i<secTitles.length; i++){
            tabIndicators.add(secTitles[i]);
        }

        tabFragments = new ArrayList<>();
        //精选
        tabFragments.add(new SpecialFragment());
        //发现
        tabFragments.add(new FindFragment());
        contentAdapter = new ContentPagerAdapter(getChildFragmentManager());
        // A value below one is raised to the ViewPager default of one, so the neighbouring page
        // stays alive.
        mContentVp.setOffscreenPageLimit(0);
        mContentVp.setAdapter(contentAdapter);
        mContentVp.setOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // Opening a page clears its dot, e.g. swiping to page 1 hides a badge that an
                // event showed there.
                contentAdapter.showTabBadge(position, false);
                // Every String subscriber on the bus receives this on each page change.
                EventBus.getDefault().post("666");
            }
        });
    }


    /**
     * ViewPager嵌套
     */
    class ContentPagerAdapter extends FragmentPagerAdapter  {

        public ContentPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            return tabFragments.get(position);
        }

        @Override
        public int getCount() {
            // The page count comes from tabIndicators while the pages come from tabFragments, so
            // the two lists must be the same length.
            return tabIndicators.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return tabIndicators.get(position);
        }

        public View getTabItemView(int index) {
            View view = LayoutInflater.from(getContext()).inflate(R.layout.tab_home_item, null);
            TextView tv = view.findViewById(R.id.textview);
            tv.setText(tabIndicators.get(index));
            return view;
        }

        public void showTabBadge(int index, boolean show) {
            // The index must name an existing tab, because getTabAt's result is used without a
            // null check. A tab without a custom view is left alone.
            View customView = mTabTl.getTabAt(index).getCustomView();
            if (customView != null) {
                customView.findViewById(R.id.mc_circle).setVisibility(show ? View.VISIBLE : View.GONE);
            }
        }
    }



    /**
     * Sets each tab view's width to its title text width and adds 30 dp side margins. It runs
     * after layout, when widths are known.
     */
    public void reflex(final TabLayout tabLayout) {
        //了解源码得知 线的宽度是根据 tabView的宽度来设置的
        tabLayout.post(new Runnable() {
            @Override
            public void run() {
                try {
                    //拿到tabLayout的mTabStrip属性
                    LinearLayout mTabStrip = (LinearLayout) tabLayout.getChildAt(0);
                    int dp30 = FormatUtil.dip2px(tabLayout.getContext(),30);
                    for (int i = 0; i < mTabStrip.getChildCount(); i++) {
                        View tabView = mTabStrip.getChildAt(i);
                        //拿到tabView的mTextView属性  tab的字数不固定一定用反射取mTextView
                        Field mTextViewField = tabView.getClass().getDeclaredField("mTextView");
                        mTextViewField.setAccessible(true);
                        TextView mTextView = (TextView) mTextViewField.get(tabView);
                        tabView.setPadding(0, 0, 0, 0);
                        //因为我想要的效果是    字多宽线就多宽，所以测量mTextView的宽度
                        int width = mTextView.getWidth();
                        // Text that is not yet laid out reports 0, so it is measured with
                        // unspecified specs to get its natural width.
                        if (width == 0) {
                            mTextView.measure(0, 0);
                            width = mTextView.getMeasuredWidth();
                        }
                        //设置tab左右间距 注意这里不能使用Padding 因为源码中线的宽度是根据 tabView的宽度来设置的
                        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) tabView.getLayoutParams();
                        // e.g. a title 120 px wide gives a 120 px tab view, with 30 dp on each
                        // side.
                        params.width = width;
                        params.leftMargin = dp30;
                        params.rightMargin = dp30;
                        tabView.setLayoutParams(params);
                        tabView.invalidate();
                    }

                } catch (NoSuchFieldException e) {
                    e.printStackTrace();
                } catch (IllegalAccessException e) {
                    e.printStackTrace();
                }
            }
        });
    }

}
