package com.lanvora.app.fragment;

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

import com.google.gson.Gson;
import com.lanvora.app.R;
import com.lanvora.app.base.BaseFragment;
import com.lanvora.app.entity.CountVo;
import com.lanvora.app.http.OkClient;
import com.lanvora.app.http.response.JsonResponseHandler;
import com.lanvora.app.util.Constant;
import com.lanvora.app.util.FormatUtil;

import de.greenrobot.event.EventBus;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * 消息列表页面
 */
public class FeedFragment extends BaseFragment implements View.OnClickListener {
    private TabLayout mTabTl;
    private ViewPager mContentVp;
    private List<Fragment> tabFragments;
    private List<String> tabIndicators;
    private ContentPagerAdapter contentAdapter;
    /**
     * This order fixes tab positions: 0 comments, 1 likes, 2 notices. tabFragments and all badge
     * indices follow it.
     */
    String[] secTitles = {"评论", "点赞", "通知"};

    @Override
    public void initUI() {
        setTitle("消息");
        ButterKnife.bind(this, rootView);
        // Registered here and unregistered in onDestroyView, so each view has exactly one
        // registration.
        EventBus.getDefault().register(this);
        mTabTl = (TabLayout) rootView.findViewById(R.id.tl_tab);
        mContentVp = (ViewPager) rootView.findViewById(R.id.vp_content);
        initContent();
        initTab();
    }


    /**
     * Jumps to the first tab with unread items and badges later tabs that also have some. The
     * selected tab gets no badge. Example: comment 0, like 3, info 2 selects tab 1 and badges tab
     * 2.
     */
    public void onEvent(CountVo vo) {
        if (vo.comment > 0) {
            mContentVp.setCurrentItem(0);
            contentAdapter.showTabBadge(1, vo.like > 0);
            contentAdapter.showTabBadge(2, vo.info > 0);
        } else if (vo.like > 0) {
            mContentVp.setCurrentItem(1);
            contentAdapter.showTabBadge(2, vo.info > 0);
        } else if (vo.info > 0) {
            mContentVp.setCurrentItem(2);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void addListeners() {

    }

    private void initTab() {
        mTabTl.setTabMode(TabLayout.MODE_FIXED);
        mTabTl.setBackgroundColor(ContextCompat.getColor(mActivity, R.color.white));
        mTabTl.setSelectedTabIndicatorColor(ContextCompat.getColor(mActivity, R.color.vip_gold_color));
        // setupWithViewPager recreates the tabs, so resizing and custom views must come after it.
        mTabTl.setupWithViewPager(mContentVp);
        reflex(mTabTl);
        setUpTabBadges();
    }


    private void setUpTabBadges() {
        for (int i = 0; i < secTitles.length; i++) {
            TabLayout.Tab tab = mTabTl.getTabAt(i);
            if (tab != null)
                tab.setCustomView(contentAdapter.getTabItemView(i));
        }
        contentAdapter.showTextSelect(mTabTl.getSelectedTabPosition(), true);
    }

    private void resetTextColor() {
        for (int i = 0; i < secTitles.length; i++)
            contentAdapter.showTextSelect(i, false);
    }

    private void initContent() {
        tabIndicators = new ArrayList<>();
        for (int i = 0; i < secTitles.length; i++) {
            tabIndicators.add(secTitles[i]);
        }
        tabFragments = new ArrayList<>();
        tabFragments.add(MsgCommentFragment.newInstance("comment"));
        tabFragments.add(MsgCommentFragment.newInstance("like"));
        tabFragments.add(new MsgNoticeFragment());
        contentAdapter = new ContentPagerAdapter(getChildFragmentManager());
        // ViewPager raises values below 1 to 1, so the neighbouring pages still load.
        mContentVp.setOffscreenPageLimit(0);
        mContentVp.setAdapter(contentAdapter);
        mContentVp.setOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // Selecting a tab clears its badge. All text colors are reset before the selected
                // one is marked.
                contentAdapter.showTabBadge(position, false);
                resetTextColor();
                contentAdapter.showTextSelect(position, true);
                // The string event "66" is posted on every page change; its meaning is up to its
                // subscribers.
                EventBus.getDefault().post("66");
            }
        });
    }

    /**
     * Asks for the unread counts as the screen opens; the answer reaches onEvent(CountVo).
     */
    @Override
    public void initData() {
        OkClient.getInstance().get(null, Constant.URL_MSG_UNREAAD, null, new JsonResponseHandler() {
            @Override
            public void onSuccess(int code, JSONObject response) {
                if (response.optBoolean("status")) {
                    EventBus.getDefault().post(new Gson().fromJson(response.optString("data"), CountVo.class));
                }
            }

            @Override
            public void onFailure(int code, String errorMsg) {
            }
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_message;
    }

    @Override
    public void onClick(View v) {
    }

    class ContentPagerAdapter extends FragmentPagerAdapter {

        public ContentPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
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
            View view = LayoutInflater.from(getContext()).inflate(R.layout.tab_layout_item, null);
            TextView textView = (TextView) view.findViewById(R.id.textview);
            textView.setText(tabIndicators.get(position));
            return view;
        }

        public void showTabBadge(int position, boolean show) {
            // position must be 0 to 2, because getTabAt returns null outside the tab range.
            View customView = mTabTl.getTabAt(position).getCustomView();
            if (customView != null)
                customView.findViewById(R.id.mc_circle).setVisibility(show ? View.VISIBLE : View.GONE);
        }

        public void showTextSelect(int position, boolean isSelect) {
            View customView = mTabTl.getTabAt(position).getCustomView();
            if (customView != null) {
                TextView textView = (TextView) customView.findViewById(R.id.textview);
                textView.setTextColor(ContextCompat.getColor(mActivity, isSelect ? R.color.vip_gold_color : R.color.vip_grey_color));

            }
        }

    }

    /**
     * Sets each tab's width to its text width so the indicator line matches the text. Margins then
     * space the tabs.
     */
    public void reflex(final TabLayout tabLayout) {
        //了解源码得知 线的宽度是根据 tabView的宽度来设置的
        tabLayout.post(new Runnable() {
            @Override
            public void run() {
                try {
                    //拿到tabLayout的mTabStrip属性
                    LinearLayout mTabStrip = (LinearLayout) tabLayout.getChildAt(0);
                    // dp30 is the right margin and dp50 the left margin.
                    int dp30 = FormatUtil.dip2px(tabLayout.getContext(), 30);
                    int dp50 = FormatUtil.dip2px(tabLayout.getContext(), 50);
                    for (int i = 0; i < mTabStrip.getChildCount(); i++) {
                        View tabView = mTabStrip.getChildAt(i);
                        //拿到tabView的mTextView属性
                        Field mTextViewField = tabView.getClass().getDeclaredField("mTextView");
                        mTextViewField.setAccessible(true);

                        TextView mTextView = (TextView) mTextViewField.get(tabView);

                        tabView.setPadding(0, 0, 0, 0);

                        //因为我想要的效果是   字多宽线就多宽，所以测量mTextView的宽度
                        int width = mTextView.getWidth();
                        // A text view that has not been laid out yet is measured unconstrained to
                        // get its natural width.
                        if (width == 0) {
                            mTextView.measure(0, 0);
                            width = mTextView.getMeasuredWidth();
                        }

                        //设置tab左间距50dp、右间距30dp  注意这里不能使用Padding 因为源码中线的宽度是根据 tabView的宽度来设置的
                        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) tabView.getLayoutParams();
                        params.width = width;
                        params.leftMargin = dp50;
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
