/*
 * Hosts a single fragment chosen by the fragment type stored in the launching intent.
 * createFragment first reuses a matching fragment that the fragment manager already holds, such as
 * one restored after recreation, and only otherwise asks FragmentFactory for a new one. When no
 * fragment results, the activity finishes. Activity results are forwarded to the fragment in
 * SubFragmentHolder, and back presses go to BackPressHelper first.
 */
package com.prinetra.main;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.Window;

import com.lanvora.app.R;
import com.prinetra.fragment.SubFragmentHolder;
import com.prinetra.fragment.util.BackPressHelper;
import com.prinetra.fragment.helper.FragmentFactory;
import com.gyf.barlibrary.ImmersionBar;
import com.mtoutiao.app.view.widgets.swipeback.SwipeBackActivity;
import com.umeng.analytics.MobclickAgent;

import org.elrivex.mini.utils.ActivityUtils;

import java.util.List;

public class Zz_NomalActivity extends SwipeBackActivity {
    protected ImmersionBar statusBar;


    Fragment contentFragment;


    /**
     * The first fragment that FragmentFactory.matches accepts is returned. When the fragment list
     * is null or empty, a new fragment is built from the type and the intent, and that result may
     * be null.
     */
    public Fragment createFragment() {
        int fragmentType = ActivityUtils.getFragmentType(getIntent());
        List<Fragment> fragmentList = getSupportFragmentManager().getFragments();
        if (fragmentList != null && fragmentList.size() > 0) {
            for (int i = 0; i < fragmentList.size(); i++) {
                Fragment fragment = fragmentList.get(i);
                if (FragmentFactory.matches(fragmentType, fragment)) {
                    return fragment;
                }
            }
        }
        return FragmentFactory.createFragment(fragmentType, getIntent());
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results are forwarded only while SubFragmentHolder holds a fragment. Others are handled
        // by super alone.
        Fragment sfm = SubFragmentHolder.getFragment();
        if (sfm != null) {
            sfm.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onBackPressed() {
        // The activity closes with the exit animation only when BackPressHelper does not consume
        // the press.
        if (!BackPressHelper.handleBack(this)) {
            finish();
            ActivityUtils.exitAnim(this);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_NOSENSOR);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.aa_nomal_activity);
        // Each created instance is added to ActivityManager before any fragment is chosen, so the
        // add happens even when the activity then finishes.
        ActivityManager.getInstance().add(this);
        statusBar = ImmersionBar.with(this);
        statusBar.fitsSystemWindows(true)
                .d(false)
                .statusBarColor(R.color.WHITE)
                .statusBarDarkFont(true)
                .init();
        contentFragment = createFragment();
        // A null fragment means the type gave nothing to show, and the return avoids a transaction
        // with no fragment.
        if (contentFragment == null) {
            finish();
            return;
        }
        FragmentManager fragmentMan = getSupportFragmentManager();
        FragmentTransaction transaction = fragmentMan.beginTransaction();
        // replace clears any other fragment in the container, so a reused fragment ends up as the
        // only one shown.
        transaction.replace(R.id.wf_activity_fm, contentFragment);
        transaction.commit();

    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (statusBar != null) {
            statusBar.destroy();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // MobclickAgent pause and resume are paired with the lifecycle, like the other screens.
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // Calling super keeps the fragment manager's saved state, which is what lets
        // createFragment find the existing fragment after recreation.
        super.onSaveInstanceState(outState);
    }
}
