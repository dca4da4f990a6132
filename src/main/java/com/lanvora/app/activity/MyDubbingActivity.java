/*
 * Hosts the user's works and records in two tabs and drives their delete mode over EventBus.
 * Tapping the header action flips isDelete, relabels the action and posts a NotifyWorksEvent, and
 * a "0001" string event turns delete mode off. The activity registers in initUI and unregisters in
 * onDestroy. setupTabs also builds the tabs of the other tab screens in this package.
 */
package com.lanvora.app.activity;

import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.lanvora.app.R;
import com.lanvora.app.base.BaseActivity;
import com.lanvora.app.event.NotifyWorksEvent;
import com.lanvora.app.page.MyVideoFragment;
import com.lanvora.app.page.MyWorksFragment;

import de.greenrobot.event.EventBus;

/**
 * "My dubbing": the user's works and reading records in two tabs. The header's edit action
 * switches the lists' delete mode (NotifyWorksEvent); a finished delete ("0001") ends it.
 */
public class MyDubbingActivity extends BaseActivity {
    /**
     * Mirrors the header state; false means normal mode, with the action labelled 编辑.
     */
    private boolean isDelete;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_my_dubbing;
    }

    @Override
    public void initUI() {
        EventBus.getDefault().register(this);
        setHeaderLeftBack();
        setTitle("我的配音");
        setupTabs(this, new String[]{"作品", "记录"}, new MyWorksFragment(), new MyVideoFragment());
    }

    @Override
    public void initData() {
    }

    @Override
    public void addListeners() {
        setHeaderRightAction("编辑", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each tap flips the mode: the first tap turns delete mode on and shows 取消, and
                // the next tap turns it off.
                setDelete(!isDelete);
            }
        });
    }

    private void setDelete(boolean delete) {
        isDelete = delete;
        setHeaderRightText(delete ? "取消" : "编辑");
        // Posted after the label is updated, so the header and the listeners agree; the event
        // carries the new state.
        EventBus.getDefault().post(new NotifyWorksEvent(delete));
    }

    public void onEvent(String event) {
        // Any other string is ignored; "0001" resets the header and posts false even when delete
        // mode was already off.
        if ("0001".equals(event)) {
            setDelete(false);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // After unregistering, no more events reach this screen.
        EventBus.getDefault().unregister(this);
    }

    /** Puts the pages, titled, into the activity's vp_content with tl_tab as their tabs. */
    static void setupTabs(FragmentActivity activity, final String[] titles, final Fragment... pages) {
        // The activity's layout must contain vp_content and tl_tab, and titles needs at least as
        // many entries as there are pages.
        ViewPager pager = (ViewPager) activity.findViewById(R.id.vp_content);
        pager.setAdapter(new FragmentPagerAdapter(activity.getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                // Returns the caller's own instances rather than new ones, so each position maps
                // to the same fragment in the array.
                return pages[position];
            }

            @Override
            public int getCount() {
                return pages.length;
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return titles[position];
            }
        });
        ((TabLayout) activity.findViewById(R.id.tl_tab)).setupWithViewPager(pager);
    }
}
