/*
 * Lists reading history loaded through HistroyUtil, with date headers, pull-to-refresh and an edit
 * mode for deleting selected entries. loadData refills data_list from HistroyUtil's callback, and
 * refreshTag rebuilds tag_list index by index from it; HistoryListAdapter shares both lists. The
 * header action toggles edit mode through changeStatus, and the delete bar removes the adapter's
 * selected rows and reloads on success. Going back saves and syncs history and posts "101" and
 * "102", while a posted "88" reloads the list.
 */
package com.lanvora.app.activity;

import android.content.Intent;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.jwenfeng.library.pulltorefresh.BaseRefreshListener;
import com.jwenfeng.library.pulltorefresh.PullToRefreshLayout;
import com.lanvora.app.BaseApplication;
import com.lanvora.app.R;
import com.lanvora.app.adapter.HistoryListAdapter;
import com.lanvora.app.base.BaseActivity;
import com.lanvora.app.entity.History;
import com.lanvora.app.util.Constant;
import com.lanvora.app.util.HistroyUtil;
import com.lanvora.app.util.Utils;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class HistoryActivity extends BaseActivity {

    private LinearLayout deleteView;
    private ListView listView;
    protected PullToRefreshLayout pullToRefreshLayout;
    private HistoryListAdapter dataAdapter;

    private List<History> data_list = new ArrayList<>();

    /**
     * Replaced on every delete by the rows the adapter reports as removed.
     */
    private List<History> rm_list = new ArrayList<>();
    /**
     * Same length and order as data_list. A row holds its date label, or "" when that date was
     * already given to an earlier row.
     */
    private List<String> tag_list = new ArrayList<>();

    /**
     * Mirrors the header text and the delete bar's visibility; each delete resets it to false.
     */
    private boolean iEdit = false;
    @Override
    public void initUI() {
        EventBus.getDefault().register(this);
        listView = (ListView) findViewById(R.id.deal_list);
        deleteView = (LinearLayout) findViewById(R.id.ll_delete);
        pullToRefreshLayout = (PullToRefreshLayout) findViewById(R.id.pull_layout);
        setHeaderLeftBack();
        this.setTitle("我的阅读记录");
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);

    }
    @Override
    public void onBackPressed() {
        // History is saved and synced before "101" and "102" are posted, and the activity closes
        // last.
        BaseApplication.saveHistroy();
        Log.e("这里走了存的空","111");
        HistroyUtil.getInstance().syncHistory();
        EventBus.getDefault().post("101");
        EventBus.getDefault().post("102");
        super.onBackPressed();
    }

    public void onEvent(String msg) {
        if ("88".equals(msg)) {
            loadData();
        }
    }

    @Override
    public void addListeners() {

        this.setHeaderRightAction("编辑", new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                iEdit = !iEdit;
                changeStatus(iEdit);
            }
        });
        deleteView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The list reloads only on success; onFail leaves the rows as the adapter left
                // them. Edit mode ends at once, whatever the outcome of the request.
                rm_list = dataAdapter.deleteSelected();
                HistroyUtil.getInstance().rmHistory(rm_list, new HistroyUtil.HistroyRmInterface() {
                    @Override
                    public void onSuccess() {
                        loadData();
                    }

                    @Override
                    public void onFail() {

                    }
                });
                iEdit = false;
                changeStatus(false);
            }
        });
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                Intent intent = new Intent(HistoryActivity.this, PhoneticsActivity.class);
                intent.putExtra("book_id",data_list.get(i).book_uuid);
                startActivity(intent);
            }
        });
        dataAdapter.setOnItemSelectLitener(new HistoryListAdapter.OnItemSelectLitener() {
            @Override
            public void onSelect(int count) {
                // The delete bar uses the primary colour while at least one row is selected and
                // delete_background at zero.
                deleteView.setBackgroundColor(getResources().getColor(count > 0 ? R.color.colorPrimary : R.color.delete_background));
            }
        });
    }

    public void finishLoad(final boolean down) {
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (down)
                    pullToRefreshLayout.finishRefresh();
                else
                    pullToRefreshLayout.finishLoadMore();
            }
        }, 500);
    }

    /**
     * This file uses state 2 for the empty history notice. Tapping it reloads.
     */
    protected void setStatusView(int state, String where) {
        pullToRefreshLayout.showView(state);
        View parent = pullToRefreshLayout.getView(state);
        TextView emptyNotice = (TextView) ((View) parent.getParent()).findViewById(R.id.error_notice);
        if (emptyNotice != null) {
            emptyNotice.setText(Constant.getEmptyString(where));
        }
        parent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                loadData();
            }
        });

    }

    /**
     * 切换状态
     */
    private void changeStatus(boolean isEdit) {
        this.setHeaderRightText(isEdit ? "取消" : "编辑");
        deleteView.setVisibility(isEdit ? View.VISIBLE : View.GONE);
        dataAdapter.setEditStatus(isEdit);
    }

    @Override
    public void initData() {
        // The adapter is created here, and addListeners also uses dataAdapter, so that method
        // relies on this one having run first.
        dataAdapter = new HistoryListAdapter(this, data_list, tag_list);
        listView.setAdapter(dataAdapter);
        // The whole history arrives in one callback, so load-more is off and its handler does
        // nothing.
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
        loadData();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    private void loadData() {
        HistroyUtil.getInstance().loadData(false, new HistroyUtil.HistroyInterface() {
            @Override
            public void onFetch(List<History> list) {
                // Cleared before branching so both outcomes start from an empty list. refreshTag
                // runs after addAll so tag_list matches the new rows.
                data_list.clear();
                if (list.size() > 0) {
                    if (pullToRefreshLayout != null) {
                        // Uses the same 500 ms delay as finishLoad before closing the refresh
                        // header and showing the list.
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                pullToRefreshLayout.finishRefresh();
                                pullToRefreshLayout.showView(0);

                            }
                        }, 500);
                    }
                    data_list.addAll(list);
                    refreshTag();

                } else {
                    finishLoad(true);
                    setStatusView(2, "history");

                }
                dataAdapter.notifyDataSetChanged();
            }

            @Override
            public void onBlank() {
                data_list.clear();
                finishLoad(true);
                setStatusView(2, "history");
                dataAdapter.notifyDataSetChanged();
            }
        });

    }

    /**
     * Example: dates that parse to A, A, B give tags ["A", "", "B"]. Because the set keeps every
     * date seen so far, a date reappearing after other dates also gets "".
     */
    private void refreshTag() {
        Set<String> tagSet = new HashSet<>();
        tag_list.clear();
        for (History history : data_list) {
            String tag = Utils.parseDate(history.update_time);
            if (tagSet.add(tag)) {
                tag_list.add(tag);
            } else {
                tag_list.add("");
            }
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_history;
    }
}
