/*
 * Runs the main tabbed screen: four bottom radio buttons each map to one fragment in a shared
 * container, and selectTab hides every existing fragment before showing the chosen one or adding
 * it on first use. After a restore, onAttachFragment relinks fragments the manager brings back so
 * they are reused, and the inherited stateSaved flag, read before initViews, skips the default
 * tab, the deferred link fetch and the sync. Reading time runs from onCreate or onRestart to
 * onStop, where reportReadTime sends it once. Back returns to the shelf tab before reaching the
 * shelf fragment.
 */
package com.prinetra.main;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.KeyEvent;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.common.screen.util.ScreenUtil;
import com.facebook.applinks.AppLinkData;
import com.gyf.barlibrary.ImmersionBar;
import com.lanvora.app.R;
import com.prinetra.event.GoBookShop;
import com.prinetra.fragment.BookShopFragment;
import com.prinetra.fragment.CateFragment;
import com.prinetra.fragment.MeFragment;
import com.prinetra.fragment.ShelfFragment;
import com.prinetra.request.ReadTimeRequest;
import com.prinetra.services.push.PushHelper;
import com.umeng.analytics.MobclickAgent;
import com.zhy.autolayout.SavedStateActivity;

import org.mivalor.comment.net.NetExecutor;

public class QG_MainActivity extends SavedStateActivity implements RadioGroup.OnCheckedChangeListener {
    /**
     * Reassigned by every selectTab call; it refers only to the latest transaction, which is
     * already committed once selectTab returns.
     */
    FragmentTransaction transaction;
    boolean firstRun = true;
    Handler handler;
    String pendingData;
    String pendingUrl;
    String pendingTitle;

    MessageDialog backDialog;

    /**
     * Set in onRestart and never cleared in this class, so it stays true for the rest of this
     * instance's life once the activity has been stopped and restarted.
     */
    boolean restarted = false;

    public static QG_MainActivity instance;
    private RadioGroup bottomGroup;
    /**
     * -1 means the current interval has already been reported; reportReadTime checks and sets it,
     * while onCreate and onRestart open a new interval.
     */
    long startTime; //阅读时长记录时间
    long endTime; //结束时间

    private ShelfFragment shelfFragment;
    private BookShopFragment bookShopFragment;
    private CateFragment cateFragment;
    private MeFragment meFragment;
    private FragmentManager fragmentManager;

    RadioButton bfTab;
    RadioButton bookshopTab;
    RadioButton cateTab;
    RadioButton meTab;

    ClipboardManager clipboardManager;

    private void initViews() {
        fragmentManager = getSupportFragmentManager();
        bottomGroup = (RadioGroup) findViewById(R.id.aa_main_bottom);
        bottomGroup.setOnCheckedChangeListener(this);

        bfTab = (RadioButton) findViewById(R.id.aa_main_bf);
        bookshopTab = (RadioButton) findViewById(R.id.aa_main_bookshop);
        cateTab = (RadioButton) findViewById(R.id.aa_main_cate);
        meTab = (RadioButton) findViewById(R.id.aa_main_me);

        // Scales a 50-unit icon from a 720-wide design to the screen width, multiplying before
        // dividing so integer division loses less; a 1080 px screen gives 1080*50/720 = 75 px.
        int tabSize = ScreenUtil.getScreenWidth() * 50 / 720;
        Drawable drawable = getResources().getDrawable(R.drawable.aa_main_tab_01_bg);
        // setCompoundDrawables draws with the bounds already set on the drawable, so each icon
        // gets the same square bounds first.
        drawable.setBounds(0, 0, tabSize, tabSize);
        bfTab.setCompoundDrawables(null, drawable, null, null);

        drawable = getResources().getDrawable(R.drawable.aa_main_tab_03_bg);
        drawable.setBounds(0, 0, tabSize, tabSize);
        bookshopTab.setCompoundDrawables(null, drawable, null, null);

        drawable = getResources().getDrawable(R.drawable.aa_main_tab_02_bg);
        drawable.setBounds(0, 0, tabSize, tabSize);
        cateTab.setCompoundDrawables(null, drawable, null, null);

        drawable = getResources().getDrawable(R.drawable.aa_main_tab_04_bg);
        drawable.setBounds(0, 0, tabSize, tabSize);
        meTab.setCompoundDrawables(null, drawable, null, null);

        // stateSaved may already have been restored from saved state in onCreate, so this branch depends on
        // running after that.
        if (!stateSaved) {
            // Goes through selectTab directly, not bottomGroup.check, so the radio group's checked
            // id is left as the layout defines it.
            selectTab(R.id.aa_main_bookshop);
        }
    }

    /**
     * 提交阅读时长
     */
    final void reportReadTime() {
        // Prevents the same interval from being sent twice.
        if (startTime == -1)
            return;

        endTime = System.currentTimeMillis();
        // Sends whole seconds only for a positive span: start 1000 and end 91500 give 90500 ms,
        // sent as 90; a clock moved backwards sends nothing.
        if (endTime > startTime) {
            NetExecutor.execute(new ReadTimeRequest((endTime - startTime) / 1000, new ReadTimeCallback(this)));
        }
        // Reset even when nothing was sent, so the interval is closed either way.
        startTime = -1;
    }

    public void showBackDialog() {
        // backDialog is assigned in onCreate after initViews, so this must not run earlier.
        if (!backDialog.isShowing()) {
            backDialog.show();
        }
    }

    public void selectTab(int id) {
        // Clearing every tab first leaves exactly one selected for a known id; an unknown id
        // leaves none selected and commits only the hides.
        bfTab.setSelected(false);
        bookshopTab.setSelected(false);
        cateTab.setSelected(false);
        meTab.setSelected(false);
        transaction = fragmentManager.beginTransaction();
        // 先隐藏所有fragment
        hideFragments(transaction);
        if (id == R.id.aa_main_bf) {
            bfTab.setSelected(true);
            // Each fragment is created and added once, then only shown and hidden, keeping the
            // same instance across tab switches.
            if (null != shelfFragment) {
                transaction.show(shelfFragment);
            } else {
                shelfFragment = new ShelfFragment();
                transaction.add(R.id.aa_main_fm, shelfFragment);
            }
        } else if (id == R.id.aa_main_bookshop) {
            bookshopTab.setSelected(true);
            if (null != bookShopFragment) {
                transaction.show(bookShopFragment);
            } else {
                bookShopFragment = new BookShopFragment();
                transaction.add(R.id.aa_main_fm, bookShopFragment);
            }
        } else if (id == R.id.aa_main_cate) {
            cateTab.setSelected(true);
            if (null != cateFragment) {
                transaction.show(cateFragment);
            } else {
                cateFragment = new CateFragment();
                transaction.add(R.id.aa_main_fm, cateFragment);
            }
        } else if (id == R.id.aa_main_me) {
            meTab.setSelected(true);
            if (null != meFragment) {
                transaction.show(meFragment);
            } else {
                meFragment = new MeFragment();
                transaction.add(R.id.aa_main_fm, meFragment);
            }
        }
        transaction.commit();
    }

    /**
     * 先隐藏所有的fragment
     */
    public void hideFragments(FragmentTransaction transaction) {

        bfTab.setClickable(true);
        bookshopTab.setClickable(true);
        cateTab.setClickable(true);
        meTab.setClickable(true);

        // Fragments not created yet are null and skipped.
        if (shelfFragment != null) {
            transaction.hide(shelfFragment);
        }
        if (bookShopFragment != null) {
            transaction.hide(bookShopFragment);
        }
        if (cateFragment != null) {
            transaction.hide(cateFragment);
        }
        if (meFragment != null) {
            transaction.hide(meFragment);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**************
     * 恢复回来的时候 fragment会自动add 引发fragment的重复
     ****************/
    @Override
    public void onAttachFragment(Fragment fragment) {
        // The null check keeps the first instance of each type; fragments restored by the manager
        // arrive here during super.onCreate, before initViews, so selectTab shows them instead of
        // adding duplicates.
        if (shelfFragment == null && fragment instanceof ShelfFragment) {
            shelfFragment = (ShelfFragment) fragment;
        }
        if (bookShopFragment == null && fragment instanceof BookShopFragment) {
            bookShopFragment = (BookShopFragment) fragment;
        }
        if (cateFragment == null && fragment instanceof CateFragment) {
            cateFragment = (CateFragment) fragment;
        }
        if (meFragment == null && fragment instanceof MeFragment) {
            meFragment = (MeFragment) fragment;
        }


    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // bottomGroup.check calls from onEventMainThread and onKeyDown also end here, which is how
        // they switch fragments.
        selectTab(checkedId);
    }

    protected ImmersionBar immersionBar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_NOSENSOR);

        super.onCreate(savedInstanceState);
        // Opens the first reading interval; onStop closes it through reportReadTime.
        startTime = System.currentTimeMillis();
        setContentView(R.layout.aa_mainactivity);
        if (savedInstanceState != null) {
            // getBoolean returns false when the key is absent, and onSaveInstanceState writes it
            // only when stateSaved is true.
            stateSaved = savedInstanceState.getBoolean(stateSavedKey);
        }
        // Static reference to the latest created instance; onDestroy clears it.
        instance = this;
        handler = new MainHandler(this);
        immersionBar = ImmersionBar.with(this);
        immersionBar.fitsSystemWindows(true).d(false).statusBarColor(R.color.WHITE).statusBarDarkFont(true).init();
        initViews();
        // Created after initViews, so nothing in initViews may call showBackDialog.
        backDialog = new MainBackDialog(this, this);
        backDialog.setMessage(getString(R.string.main_back));

        clipboardManager = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
        if (!stateSaved) {
            // Only a fresh start fetches deferred app link data and starts the sync thread; a
            // restored activity skips both.
            AppLinkData.fetchDeferredAppLinkData(this, new FacebookLinkCallback(this));
            new Thread(new SyncRunnable(this)).start();
        }

        //处理推送
        if (getIntent().getExtras() != null) {
            PushHelper.handle(this, getIntent().getExtras());
        }

    }

    @Override
    protected void onDestroy() {


        super.onDestroy();
        // Cleared after super.onDestroy, so instance is null once this activity is destroyed.
        instance = null;

        if (immersionBar != null)
            immersionBar.destroy();

    }

    public void onEventMainThread(GoBookShop book) {
        // check fires onCheckedChanged, which calls selectTab; if the book shop tab is already
        // checked, RadioGroup fires no change and nothing is switched.
        bottomGroup.check(R.id.aa_main_bookshop);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                if (event.getAction() == android.view.KeyEvent.ACTION_DOWN) {
                    // On any tab other than the shelf, back switches to the shelf; on the shelf,
                    // the fragment's handleBack decides. Returning true keeps the system from
                    // finishing the activity.
                    if (bottomGroup.getCheckedRadioButtonId() != R.id.aa_main_bf) {
                        bottomGroup.check(R.id.aa_main_bf);
                    } else {
                        shelfFragment.handleBack();
                    }
                    return true;
                }
                // Other actions of the back key fall through to the default handling.
                break;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Runs the same background sync as onCreate, but without the stateSaved check.
        new Thread(new SyncRunnable(this)).start();
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Starts a new reading interval after a stop, to be reported at the next onStop.
        restarted = true;
        startTime = System.currentTimeMillis();
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (stateSaved) {
            // Writing the flag again keeps it through repeated save and restore cycles, since
            // onCreate reads it back each time.
            outState.putBoolean(stateSavedKey, true);
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Closes and reports the reading interval each time the activity stops.
        reportReadTime();
    }
}
