/*
 * Hosts a MainFragment and a FollowFragment in a ViewPager tied to a TabLayout whose tabs use a
 * custom layout with a badge dot. initUI builds the pager adapter before the tabs, because
 * setupWithViewPager creates tabs from the adapter's titles and the badge views are then put on
 * those tabs. A NewCountVo from the event bus shows the dot on the follow tab when active with a
 * positive count. Selecting a page hides that page's dot and posts "666" so FollowFragment
 * reloads. reflex narrows each tab to its text width after layout.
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

/**
 * 首页
 */
public class HomeFragment extends BaseFragment {

    private TabLayout mTabTl;
    private ViewPager mContentVp;

    /**
     * Drives tab count, tab labels and page titles; tabFragments must hold one fragment per entry,
     * in the same order.
     */
    String secTitles[] = new String[]{"推荐", "关注"};
    private List<Fragment> tabFragments;

    private List<String> tabIndicators;
    private ContentPagerAdapter contentAdapter;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_home;
    }

    @Override
    public void initUI() {
        ButterKnife.bind(this, rootView);
        // Paired with the unregister in onDestroyView.
        EventBus.getDefault().register(this);
        mTabTl = (TabLayout) rootView.findViewById(R.id.tl_tab);
        mContentVp = (ViewPager) rootView.findViewById(R.id.vp_content);

        initContent();
        initTab();
    }

    public void onEvent(NewCountVo vo) {
        // Tab 1 is the follow tab; active true with count 3 shows the dot, while count 0 or active
        // false hides it.
        contentAdapter.showTabBadge(1, vo.active && vo.count > 0);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void addListeners() {
        rootView.findViewById(R.id.iv_header_right).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(getContext(), SearchActivity.class));
            }
        });
    }

    public void onClick(View view) {

    }

    @Override
    public void initData() {
    }

    private void initTab() {
        mTabTl.setTabMode(TabLayout.MODE_FIXED);
        mTabTl.setBackgroundColor(ContextCompat.getColor(mActivity, R.color.colorPrimary));
        mTabTl.setSelectedTabIndicatorColor(ContextCompat.getColor(mActivity, R.color.white));
        // setupWithViewPager rebuilds the tabs from the adapter, so custom views must be set after
        // it, as setUpTabBadges does.
        mTabTl.setupWithViewPager(mContentVp);
        // reflex only posts its work, so it runs after the custom views below are set and the tabs
        // are laid out.
        reflex(mTabTl);
        setUpTabBadges();
    }

    private void setUpTabBadges() {
        for (int i = 0; i < secTitles.length; i++) {
            TabLayout.Tab tab = mTabTl.getTabAt(i);
            if (tab != null) {
                // Replaces each default tab view with one inflated from tab_home_item, which holds
                // the title and the mc_circle dot.
                tab.setCustomView(contentAdapter.getTabItemView(i));
            }
        }
    }

    private void initContent() {
        tabIndicators = new ArrayList<String>();
        for (int j = 0; j < secTitles.length; j++) {
            tabIndicators.add(secTitles[j]);
        }
        tabFragments = new ArrayList<Fragment>();

        tabFragments.add(new MainFragment());
        tabFragments.add(new FollowFragment());

        contentAdapter = new ContentPagerAdapter(getChildFragmentManager());
        // ViewPager raises a limit below 1 to 1, so the adjacent page is still kept alive.
        mContentVp.setOffscreenPageLimit(0);
        mContentVp.setAdapter(contentAdapter);
        mContentVp.setOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // Hides the dot of the page just opened; the "666" post on every switch, to either
                // tab, makes FollowFragment reload from page 1.
                contentAdapter.showTabBadge(position, false);
                /**
                 * 切换页面时通知关注页刷新
                 */
                EventBus.getDefault().post("666");

            }
        });
    }

    class ContentPagerAdapter extends FragmentPagerAdapter {

        public ContentPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            // Returns the fragment instances created in initContent rather than new ones.
            return tabFragments.get(position);
        }

        @Override
        public int getCount() {
            return tabIndicators.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return tabIndicators.get(position);
        }

        public View getTabItemView(int position) {
            // Inflated without a parent, so the root's layout params from tab_home_item are not
            // applied here.
            View view = LayoutInflater.from(getContext()).inflate(R.layout.tab_home_item, null);
            TextView textView = (TextView) view.findViewById(R.id.textview);
            textView.setText(tabIndicators.get(position));
            return view;
        }

        public void showTabBadge(int position, boolean visible) {
            // The custom view is null before setUpTabBadges runs, and then the call changes
            // nothing.
            View view = mTabTl.getTabAt(position).getCustomView();
            if (view != null) {
                view.findViewById(R.id.mc_circle).setVisibility(visible ? View.VISIBLE : View.GONE);
            }
        }
    }

    /**
     * 通过反射，设置tab下划线的宽度
     *
     * @param tabs
     */
    public void reflex(final TabLayout tabs) {
        //线的宽度是根据 tabView的宽度来设置的
        tabs.post(new Runnable() {
            @Override
            public void run() {
                // Runs after the post, when the tab views exist and have normally been measured.
                try {
                    //拿到tabLayout的mTabStrip
                    LinearLayout mTabStrip = (LinearLayout) tabs.getChildAt(0);

                    // 30dp converted to pixels, used as the margin on each side.
                    int dp30 = FormatUtil.dip2px(tabs.getContext(), 30);

                    // Each child of the strip is one tab view.
                    for (int i = 0; i < mTabStrip.getChildCount(); i++) {
                        View tabView = mTabStrip.getChildAt(i);

                        //拿到tabView的mTextView属性  tab的字数不固定一定用反射取mTextView
                        Field mTextViewField = tabView.getClass().getDeclaredField("mTextView");
                        mTextViewField.setAccessible(true);

                        TextView mTextView = (TextView) mTextViewField.get(tabView);

                        // Zero padding lets the indicator, which spans the tab view's width, match
                        // the text width.
                        tabView.setPadding(0, 0, 0, 0);

                        //因为我想要的效果是  字多宽线就多宽，所以测量mTextView的宽度
                        int width = mTextView.getWidth();
                        // A width of 0 means the text is not laid out yet, so it is measured
                        // unconstrained instead.
                        if (width == 0) {
                            mTextView.measure(0, 0);
                            width = mTextView.getMeasuredWidth();
                        }

                        //设置tab左右间距
                        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) tabView.getLayoutParams();
                        // For example, text 84 px wide with dp30 at 60 px gives an 84 px tab with
                        // 60 px on each side, 204 px in total.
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
