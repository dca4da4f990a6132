/*
 * Hosts a single content fragment chosen by a type stored in the launching intent. onCreate reads
 * the inherited stateSaved flag, then createContentFragment either reuses a matching fragment the
 * manager restored or asks FragmentFactory for a new one, which then replaces the container's
 * contents. The toolbar setters let the hosted fragment set the title and show right-side buttons.
 * Activity results go to the fragments held by SubFragmentHolder and ReadFragmentHolder, and back
 * presses go to BackPressHelper before the activity finishes with its exit animation.
 */
package com.prinetra.main;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import cn.sharesdk.framework.PlatformActionListener;

import com.gyf.barlibrary.ImmersionBar;
import com.mtoutiao.app.view.widgets.swipeback.SwipeBackActivity;
import com.lanvora.app.R;
import com.prinetra.fragment.ReadFragmentHolder;
import com.prinetra.fragment.SubFragmentHolder;
import com.prinetra.fragment.util.BackPressHelper;
import com.prinetra.fragment.helper.FragmentFactory;
import com.umeng.analytics.MobclickAgent;

import org.elrivex.mini.utils.ActivityUtils;

import java.util.List;

public class QG_NomalActivity extends SwipeBackActivity implements View.OnClickListener {
    Fragment contentFragment;
    /**
     * Built at field initialisation, before onCreate, with this activity passed in.
     */
    PlatformActionListener shareListener = new ShareActionListener(this);

    /**
     * After a restore the manager already holds the earlier fragment. Reusing a match for the same
     * type avoids adding a second copy, unless stateSaved is true. A null from the factory makes onCreate
     * finish the activity.
     */
    public Fragment createContentFragment() {
        int type = ActivityUtils.getFragmentType(getIntent());
        List<Fragment> list = getSupportFragmentManager().getFragments();
        if (list != null && list.size() > 0 && !stateSaved) {
            for (int i = 0; i < list.size(); i++) {
                Fragment f = list.get(i);
                // The first fragment in manager order that matches the type wins.
                if (FragmentFactory.matches(type, f)) {
                    return f;
                }
            }
        }
        // The whole launching intent is passed along with the type.
        return FragmentFactory.createFragment(type, this.getIntent());
    }

    protected void openNomalActivity(int type) {
        // Starts Zz_NomalActivity, not this class, with the type stored in the intent; the enter
        // animation is applied after startActivity.
        Intent intent = new Intent(this, Zz_NomalActivity.class);
        ActivityUtils.putType(intent, type);
        startActivity(intent);
        ActivityUtils.enterAnim(this);
    }

    FragmentTransaction transaction;

    public void setNavTitle(String title) {
        // Views are looked up on every call, so these setters work only after setContentView in
        // onCreate.
        TextView nav = (TextView) findViewById(R.id.zz_nav_title);
        nav.setText(title);
    }

    public void setRightAction() {
        findViewById(R.id.aa_main_right).setVisibility(View.VISIBLE);
        // Each call attaches a new listener, replacing the previous one.
        findViewById(R.id.aa_main_right).setOnClickListener(new RightClickListener(this));
    }

    public void setRightDownload() {
        findViewById(R.id.aa_main_right).setVisibility(View.VISIBLE);
        // Only the icon changes to the download image; no click listener is set here, unlike
        // setRightAction.
        ImageView iv = (ImageView) findViewById(R.id.nomal_main_search);
        iv.setImageDrawable(getResources().getDrawable(R.drawable.download));
        iv.invalidate();

    }

    public void setRightClean() {
        findViewById(R.id.zz_nav_right).setVisibility(View.VISIBLE); // 右侧按钮
        Button bt = (Button) findViewById(R.id.zz_nav_right_iv);
        // Sets only the label; no click listener is attached here, unlike setRightService.
        bt.setText(R.string.nomal_clean);
    }

    public void setRightService() {
        findViewById(R.id.zz_nav_right).setVisibility(View.VISIBLE); // 右侧按钮
        Button bt = (Button) findViewById(R.id.zz_nav_right_iv);
        bt.setText("客服");
        bt.setOnClickListener(new ServiceClickListener(this));
    }

    public void hideToolbar() {
        findViewById(R.id.nomal_toolbar).setVisibility(View.GONE);
    }

    public void setMemberRight() {
        findViewById(R.id.member_right).setVisibility(View.VISIBLE); // 右侧按钮
        findViewById(R.id.member_right).setOnClickListener(new MemberClickListener(this));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Both holders get every result, after super and in this order; a holder returning null is
        // skipped.
        Fragment sub = SubFragmentHolder.getFragment();
        if (sub != null) {
            sub.onActivityResult(requestCode, resultCode, data);
        }

        Fragment f = ReadFragmentHolder.getFragment();
        if (f != null) {
            f.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onBackPressed() {
        // handleBack returns true when something consumed the press; otherwise the activity
        // finishes with the exit animation.
        if (!BackPressHelper.handleBack(this)) {
            finish();
            ActivityUtils.exitAnim(this);
        }
    }


    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Only the left nav button is handled; other views routed here are ignored.
        if (id ==  R.id.zz_nav_left) {
            finish();
            ActivityUtils.exitAnim(this); // 一些退出效果
        }
    }

    protected ImmersionBar immersionBar;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Window features must be requested before setContentView.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);

        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_NOSENSOR);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.wf_activity_contaner_sub);
        ActivityManager.getInstance().add(this);
        if (savedInstanceState != null) {
            // Restored before createContentFragment, which reads stateSaved.
            stateSaved = savedInstanceState.getBoolean(stateSavedKey);
        }

        immersionBar = ImmersionBar.with(this);
        immersionBar.fitsSystemWindows(true)
                .d(false)
                .statusBarColor(R.color.WHITE)
                .statusBarDarkFont(true).init();

        findViewById(R.id.zz_nav_left).setOnClickListener(this);
        contentFragment = createContentFragment();
        // Nothing is committed when no fragment can be produced for the type.
        if (contentFragment == null) {
            finish();
            return;
        }
        FragmentManager manager = getSupportFragmentManager();
        transaction = manager.beginTransaction();
        // replace removes whatever the container holds first, so a restored fragment that was not
        // reused is dropped.
        transaction.replace(R.id.wf_activity_fm, contentFragment);
        transaction.commit();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        if (immersionBar != null)
            immersionBar.destroy();

    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Writes the key only when stateSaved is true; a missing key reads back as false in onCreate.
        if (stateSaved) {
            outState.putBoolean(stateSavedKey, true);
        }
    }

}
