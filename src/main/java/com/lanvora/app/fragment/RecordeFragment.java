/*
 * Shows a list of History records fetched through HistroyUtil, with pull-to-refresh and no
 * load-more. A header view opens MyDubbingActivity, and tapping a row opens PhoneticsActivity for
 * that record's book_uuid. addListeners creates the adapter over data_list, wires the refresh
 * listener and triggers the first load. Each fetch result replaces the whole list, and the refresh
 * indicator is closed after a 500 ms delay.
 */
package com.lanvora.app.fragment;

import android.content.Intent;
import android.os.Handler;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.jwenfeng.library.pulltorefresh.BaseRefreshListener;
import com.jwenfeng.library.pulltorefresh.PullToRefreshLayout;
import com.lanvora.app.R;
import com.lanvora.app.activity.MyDubbingActivity;
import com.lanvora.app.activity.PhoneticsActivity;
import com.lanvora.app.adapter.TabRecordeAdapter;
import com.lanvora.app.base.BaseFragment;
import com.lanvora.app.entity.History;
import com.lanvora.app.util.HistroyUtil;

import java.util.ArrayList;
import java.util.List;

public class RecordeFragment extends BaseFragment {
    private TextView tvPeiyin;
    protected PullToRefreshLayout pullToRefreshLayout;
    private ListView listView;
    private List<History> data_list = new ArrayList<>();
    private TabRecordeAdapter mRecordeAdapter;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_recorde;
    }

    @Override
    public void initUI() {
        // The header's right-hand view serves as the button that opens MyDubbingActivity.
        tvPeiyin = (TextView) rootView.findViewById(R.id.iv_header_right);
        listView = (ListView) rootView.findViewById(R.id.deal_list);
        pullToRefreshLayout = (PullToRefreshLayout) rootView.findViewById(R.id.pull_layout);
        tvPeiyin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mActivity.startActivity(new Intent(mActivity,MyDubbingActivity.class));
            }
        });
    }

    /**
     * Left empty because the adapter setup and the first load happen in addListeners.
     */
    @Override
    public void initData() {

    }

    @Override
    public void addListeners() {
        // The adapter wraps data_list itself, so clearing or adding to the list and then calling
        // notifyDataSetChanged updates the rows.
        mRecordeAdapter = new TabRecordeAdapter(mActivity, data_list);
        listView.setAdapter(mRecordeAdapter);
        // Only pull-down refresh is enabled, so loadMore is never expected to fire.
        pullToRefreshLayout.setCanLoadMore(false);
        pullToRefreshLayout.setRefreshListener(new BaseRefreshListener() {
            @Override
            public void refresh() {
                loadData();
            }

            @Override
            public void loadMore() {

            }
        });
        // Loads once at setup, without waiting for a pull.
        loadData();
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // position indexes data_list directly, which matches the adapter because both use
                // the same list with no header rows.
                mActivity.startActivity(new Intent(mActivity, PhoneticsActivity.class).putExtra("book_id", data_list.get(position).book_uuid));
            }
        });
    }

    /**
     * Both callbacks clear data_list first, so each fetch replaces the list rather than adding to
     * it.
     */
    private void loadData() {
        HistroyUtil.getInstance().loadData(false, new HistroyUtil.HistroyInterface() {
            @Override
            public void onFetch(List<History> list) {
                data_list.clear();
                // For a non-empty result, the rows are added at once, and the indicator closes and
                // view 0 is shown 500 ms later.
                if (list.size() > 0) {
                    if (pullToRefreshLayout != null) {
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                pullToRefreshLayout.finishRefresh();
                                pullToRefreshLayout.showView(0); // 成功

                            }
                        }, 500);
                    }
                    data_list.addAll(list);
                } else {//无数据
                    // An empty result only closes the refresh indicator through finishLoad.
                    finishLoad(true);
                }

                mRecordeAdapter.notifyDataSetChanged();
            }

            @Override
            public void onBlank() {
                data_list.clear();
                finishLoad(true);
                mRecordeAdapter.notifyDataSetChanged();
            }
        });
    }


    /**
     * Delays 500 ms before closing the indicator. down true ends a refresh, and false ends a
     * load-more. new Handler() binds to the calling thread's looper.
     */
    public void finishLoad(final boolean down) {
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (down) {
                    pullToRefreshLayout.finishRefresh();
                } else {
                    pullToRefreshLayout.finishLoadMore();
                }

            }
        }, 500);

    }
}
