/*
 * Shows a list inside a pull-to-refresh layout, and the content depends on an index passed in the
 * arguments. initUI must run before addListeners and initData, since both use the views and the
 * index it sets. Index 0 fills the list with six default DyinWzBean items; any other index shows
 * status view 3 with the text for "find". Refresh and load-more send no requests: they only close
 * the layout's indicator after a delay, and load-more also shows status view 3.
 */
package com.lanvora.app.page;

import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.jwenfeng.library.pulltorefresh.BaseRefreshListener;
import com.jwenfeng.library.pulltorefresh.PullToRefreshLayout;
import com.lanvora.app.R;
import com.lanvora.app.adapter.DyinWzAdapter;
import com.lanvora.app.base.BaseFragment;
import com.lanvora.app.entity.DyinWzBean;
import com.lanvora.app.util.Constant;

import java.util.ArrayList;
import java.util.List;

public class DyinHotwzFragment extends BaseFragment {
    ListView mListView;
    PullToRefreshLayout pullToRefreshLayout;

    private int page = 1;
    private int currentIndex;
    private List<DyinWzBean> wzData;
    private DyinWzAdapter wzAdapter;

    @Override
    public void initUI() {
        // Read from the arguments bundle, which must be present. initData only tests whether the
        // value is 0 or not.
        currentIndex = getArguments().getInt("intent_int_index");
        pullToRefreshLayout = rootView.findViewById(R.id.pull_layout);
        mListView = rootView.findViewById(R.id.mListView);

    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_dyin_hot_wenzhang;
    }

    @Override
    public void addListeners() {
        pullToRefreshLayout.setRefreshListener(new BaseRefreshListener() {
            @Override
            public void refresh() {
                page = 1;
                finishLoad(true);
            }

            @Override
            public void loadMore() {
                page++;
                finishLoad(false);
                setStatusView(3, "find");
            }
        });
    }

    @Override
    public void initData() {
        if (currentIndex == 0) {
            Log.e("最热", "最热");
            wzData = new ArrayList<>();
            for (int i = 0; i < 6 ; i++) {
                DyinWzBean bean = new DyinWzBean();
                wzData.add(bean);
            }
            wzAdapter = new DyinWzAdapter(mActivity, wzData);
            mListView.setAdapter(wzAdapter);
        }else{
            Log.e("最新","最新");
            setStatusView(3, "find");
        }

    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * 设置布局状态的View
     */
    protected void setStatusView(int infoType, String errorType) {
        // Shows the layout's view for infoType, then looks in that view's parent for error_notice
        // and fills it from Constant.getEmptyString. The null check covers a parent that has no
        // such text view.
        pullToRefreshLayout.showView(infoType);
        View statusView = pullToRefreshLayout.getView(infoType);
        View parent = (View) statusView.getParent();
        TextView noticeView = parent.findViewById(R.id.error_notice);
        if (noticeView != null)
            noticeView.setText(Constant.getEmptyString(errorType));
        statusView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });

    }

	public void finishLoad(final boolean isDown) {
        // new Handler() uses the calling thread's Looper, so this must run on a thread that has
        // one. The indicator closes 500 ms later.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (isDown)
                    pullToRefreshLayout.finishRefresh();
                else
                    pullToRefreshLayout.finishLoadMore();
            }
        }, 500);
    }
}
