/*
 * Shows the user's History records in a pull-to-refresh list, opens PhoneticsActivity for a tapped
 * item's book, and has a delete mode that is switched on and off by NotifyWorksEvent through
 * EventBus. initUI registers for events and finds the views, and addListeners builds the adapter
 * over data_list and then runs the first load. loadData asks HistroyUtil for the records and
 * refills data_list in place, so the adapter always reads the same list. notifyUI uses
 * dataAdapter, so a NotifyWorksEvent must not arrive before addListeners has created it.
 */
package com.lanvora.app.page;

import android.content.Intent;
import android.os.Handler;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.jwenfeng.library.pulltorefresh.BaseRefreshListener;
import com.jwenfeng.library.pulltorefresh.PullToRefreshLayout;
import com.lanvora.app.R;
import com.lanvora.app.activity.PhoneticsActivity;
import com.lanvora.app.adapter.MyWorksVideoAdapter;
import com.lanvora.app.base.BaseFragment;
import com.lanvora.app.entity.History;
import com.lanvora.app.event.NotifyWorksEvent;
import com.lanvora.app.util.Constant;
import com.lanvora.app.util.HistroyUtil;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

public class MyVideoFragment extends BaseFragment {
    private ListView listView;
    private MyWorksVideoAdapter dataAdapter;
    private LinearLayout deleteView;
    /**
     * Set only from NotifyWorksEvent and unboxed in notifyUI; it stays null until the first event
     * arrives.
     */
    Boolean isDelete;
    /**
     * The adapter and the item-click handler both read this list, so it is cleared and refilled in
     * place and never reassigned; that way notifyDataSetChanged and the click positions always
     * refer to the same rows.
     */
    private List<History> data_list = new ArrayList<>();
    /**
     * Holds whatever deleteSelected returned, which is the list passed to HistroyUtil.rmHistory.
     */
    private List<History> rm_list = new ArrayList<>();
    protected  PullToRefreshLayout   pullToRefreshLayout;

    @Override
    public void initUI() {
        // Paired with the unregister in onDestroy, so events reach this fragment only while it
        // exists.
        EventBus.getDefault().register(this);
        listView = (ListView) rootView.findViewById(R.id.deal_list);
        deleteView = (LinearLayout) rootView.findViewById(R.id.ll_delete);
        pullToRefreshLayout = (PullToRefreshLayout) rootView.findViewById(R.id.pull_layout);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * EventBus of this package delivers events to public methods named onEvent by matching the
     * parameter type, so this method is reached only through the bus.
     */
    public void onEvent(NotifyWorksEvent event) {
        isDelete = event.isDelete();
        notifyUI();

    }

    private void notifyUI() {
        if (isDelete) {
            deleteView.setVisibility(View.VISIBLE);
        } else {
            deleteView.setVisibility(View.GONE);
        }
        // The adapter gets the same flag that decides whether the delete bar is shown, so the bar
        // and the row edit state stay in step.
        dataAdapter.setEditStatus(isDelete);
    }

    @Override
    public void addListeners() {
        dataAdapter = new MyWorksVideoAdapter(mActivity, data_list);
        listView.setAdapter(dataAdapter);
        // Only pull-down refresh is used; the history comes back as one whole list, so loadMore is
        // left empty.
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
        // Runs only after the adapter is set, because onFetch and onBlank call
        // notifyDataSetChanged on it.
        loadData();
        deleteView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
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
                // Posted as soon as the removal is requested, without waiting for rmHistory's
                // onSuccess or onFail.
                EventBus.getDefault().post("0001");
            }
        });
        listView.setOnItemClickListener(new ListView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(mActivity, PhoneticsActivity.class);
                // The position indexes data_list directly, which holds because the adapter was
                // built over this same list.
                intent.putExtra("book_id", data_list.get(position).book_uuid);
                startActivity(intent);
            }
        });

        dataAdapter.setOnItemSelectLitener(new MyWorksVideoAdapter.OnItemSelectLitener() {
            @Override
            public void onSelect(int count) {
                // For example, count 0 gives the delete_background color and count 2 gives
                // colorPrimary.
                deleteView.setBackgroundColor(getResources().getColor(count > 0 ?
                        R.color.colorPrimary : R.color.delete_background));
            }
        });
    }
    /**
     * Waits 500 ms, then ends the refresh spinner when down is true or the load-more spinner when
     * it is false.
     */
    public void finishLoad(final boolean down) {
        new Handler().postDelayed(
                new Runnable() {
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
    /**
     * Shows the layout's view for state, fills the error_notice TextView in that view's parent
     * with Constant.getEmptyString(key), and makes a tap on the view reload the data.
     */
    protected void setStatusView(int state, String key) {
        pullToRefreshLayout.showView(state);

        View statusView = pullToRefreshLayout.getView(state);
        TextView textView = (TextView) ((View) statusView.getParent()).findViewById(R.id.error_notice);
        if (textView != null) {
            textView.setText(Constant.getEmptyString(key));
        }

        statusView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadData();
            }
        });

    }
    private void loadData() {
        HistroyUtil.getInstance().loadData(false, new HistroyUtil.HistroyInterface() {
            @Override
            public void onFetch(List<History> list) {
                // The list is cleared in both branches, so an empty result leaves no old rows on
                // screen.
                data_list.clear();
                // With rows, the refresh ends and state 0 is shown after 500 ms. With an empty
                // list, only the spinner is stopped and whatever status view was showing stays.
                if (list.size() > 0) {
                    if (pullToRefreshLayout != null) {
                        new Handler().postDelayed(
                                new Runnable() {
                                    @Override
                                    public void run() {
                                        pullToRefreshLayout.finishRefresh();
                                        pullToRefreshLayout.showView(0);
                                    }
                                }, 500);
                    }
                    data_list.addAll(list);
                } else {
                    finishLoad(true);

                }
                dataAdapter.notifyDataSetChanged();
            }

            @Override
            public void onBlank() {
                // A blank result clears the rows and shows status 2 with the "history" text;
                // tapping that view calls loadData again.
                data_list.clear();
                finishLoad(true);
                setStatusView(2, "history");
                dataAdapter.notifyDataSetChanged();
            }
        });
    }


    @Override
    public void initData() {

    }


    @Override
    protected int getLayoutId() {
        return R.layout.fragment_video;

    }
}
