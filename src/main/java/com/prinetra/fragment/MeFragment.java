/*
 * The "me" tab. initUI builds a horizontal history list over the histories field and registers
 * with EventBus. addListeners wires the header, messages, logout, screen rows and history taps.
 * refresh redraws the user area and history on resume, when the tab is shown, after logout, and
 * with a forced sync on the "110" event.
 */
package com.prinetra.fragment;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanvora.app.BaseApplication;
import com.lanvora.app.R;
import com.lanvora.app.activity.AboutActivity;
import com.lanvora.app.activity.FavoriteActivity;
import com.lanvora.app.activity.FeedBackActivity;
import com.lanvora.app.activity.FollowActivity;
import com.lanvora.app.activity.HistoryActivity;
import com.lanvora.app.activity.PhoneticsActivity;
import com.lanvora.app.activity.UserEditActivity;
import com.lanvora.app.activity.VipActivity;
import com.lanvora.app.activity.WalletActivity;
import com.lanvora.app.adapter.MineHistoryAdapter;
import com.lanvora.app.base.BaseFragment;
import com.lanvora.app.entity.AppUser;
import com.lanvora.app.entity.History;
import com.lanvora.app.util.AppUtil;
import com.lanvora.app.util.HistroyUtil;
import com.prinetra.fragment.helper.FragmentFactory;
import com.prinetra.main.QG_NomalActivity;

import de.greenrobot.event.EventBus;

import org.elrivex.mini.utils.ActivityUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * The "me" tab: the signed-in user (tap: login when signed out, profile when signed in), recent
 * reading (the server's too after a sign-in), and one row for each account screen. Messages open
 * in QG_NomalActivity. Signed in, a last row signs out.
 */
public class MeFragment extends BaseFragment implements View.OnClickListener {
    /**
     * ROWS and SCREENS are parallel: the view ROWS[i] opens SCREENS[i]. For example, me_wallet at
     * index 3 opens WalletActivity, so a new row needs entries at the same index in both.
     */
    private static final int[] ROWS = {R.id.me_favorite, R.id.me_follow, R.id.me_history,
            R.id.me_wallet, R.id.me_vip, R.id.me_feedback, R.id.me_about};
    private static final Class<?>[] SCREENS = {FavoriteActivity.class, FollowActivity.class,
            HistoryActivity.class, WalletActivity.class, VipActivity.class, FeedBackActivity.class,
            AboutActivity.class};

    private TextView nameView;
    private ImageView avatarView;
    /**
     * The adapter is handed this list itself. It is cleared and refilled in place so the adapter's
     * notify calls see the change.
     */
    private final ArrayList<History> histories = new ArrayList<>();
    private MineHistoryAdapter historyAdapter;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_me;
    }

    @Override
    public void initUI() {
        nameView = (TextView) rootView.findViewById(R.id.me_name);
        avatarView = (ImageView) rootView.findViewById(R.id.me_avatar);
        RecyclerView historyView = (RecyclerView) rootView.findViewById(R.id.me_recent);
        historyView.setLayoutManager(new LinearLayoutManager(mActivity, LinearLayoutManager.HORIZONTAL, false));
        historyAdapter = new MineHistoryAdapter(mActivity, histories);
        historyView.setAdapter(historyAdapter);
        // The fragment is registered once per view and unregistered in onDestroyView, matching the
        // view's lifetime.
        EventBus.getDefault().register(this);
    }

    /** "110": signed in; the server's reading history is fetched and merged. */
    public void onEvent(String event) {
        // Any other string posted on the bus is ignored here.
        if ("110".equals(event)) {
            refresh(true);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Without this, the next view's initUI would register the fragment again, and events could
        // reach a fragment whose view is gone.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void addListeners() {
        rootView.findViewById(R.id.me_header).setOnClickListener(this);
        rootView.findViewById(R.id.me_messages).setOnClickListener(this);
        rootView.findViewById(R.id.me_logout).setOnClickListener(this);
        for (int id : ROWS) {
            rootView.findViewById(id).setOnClickListener(this);
        }
        historyAdapter.setOnItemClickListener(new MineHistoryAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // The position indexes histories, the same list the adapter shows, so it names the
                // tapped book.
                startActivity(new Intent(mActivity, PhoneticsActivity.class)
                        .putExtra("book_id", histories.get(position).book_uuid));
            }
        });
    }

    @Override
    public void initData() {
    }

    @Override
    public void onResume() {
        super.onResume();
        // Tab switches by hide and show don't call onResume, which is why onHiddenChanged
        // refreshes too.
        refresh(false);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            refresh(false);
        }
    }

    private void refresh(boolean forceSync) {
        // A stored app user counts only while AppUtil.isLogin is true, so after logout the header
        // shows the login prompt.
        AppUser user = AppUtil.isLogin() ? BaseApplication.getAppUser() : null;
        rootView.findViewById(R.id.me_logout).setVisibility(user == null ? View.GONE : View.VISIBLE);
        if (user == null) {
            nameView.setText(R.string.me_login);
            avatarView.setImageDrawable(null);
        } else {
            // The nickname is preferred; a blank one falls back to the account name.
            nameView.setText(AppUtil.isEmpty(user.nickname) ? user.name : user.nickname);
            // A blank headimg leaves whatever image the view already holds.
            if (!AppUtil.isEmpty(user.headimg)) {
                BaseApplication.getImageLoader().displayImage(user.headimg, avatarView);
            }
        }
        // forceSync is true only for the "110" event; resume, tab show and logout pass false.
        HistroyUtil.getInstance().loadData(forceSync, new HistroyUtil.HistroyInterface() {
            @Override
            public void onFetch(List<History> list) {
                histories.clear();
                histories.addAll(list);
                historyAdapter.notifyDataSetChanged();
            }

            @Override
            public void onBlank() {
                // onBlank empties the row, so a signed-out user or an empty history shows nothing.
                histories.clear();
                historyAdapter.notifyDataSetChanged();
            }
        });
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.me_header) {
            // The profile opens only when AppUtil.checkLogin returns true.
            if (AppUtil.checkLogin(mActivity)) {
                startActivity(new Intent(mActivity, UserEditActivity.class));
            }
        } else if (id == R.id.me_messages) {
            Intent intent = new Intent(mActivity, QG_NomalActivity.class);
            ActivityUtils.putType(intent, FragmentFactory.TYPE_MESSAGES);
            startActivity(intent);
        } else if (id == R.id.me_logout) {
            AppUtil.setLogout();
            // Refreshing right away hides the logout row and shows the login prompt without
            // waiting for a resume.
            refresh(false);
        } else {
            // The ids in ROWS are distinct, so at most one screen opens; an id missing from ROWS
            // opens nothing.
            for (int i = 0; i < ROWS.length; i++) {
                if (ROWS[i] == id) {
                    startActivity(new Intent(mActivity, SCREENS[i]));
                }
            }
        }
    }
}
