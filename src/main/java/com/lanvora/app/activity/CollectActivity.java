package com.lanvora.app.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.jwenfeng.library.pulltorefresh.BaseRefreshListener;
import com.jwenfeng.library.pulltorefresh.PullToRefreshLayout;
import com.lanvora.app.R;
import com.lanvora.app.adapter.CollectAdapter;
import com.lanvora.app.base.BaseActivity;
import com.lanvora.app.entity.FavBean;
import com.lanvora.app.util.AppUtil;
import com.lanvora.app.util.Constant;
import com.lanvora.app.util.FavUtil;
import com.lanvora.app.view.SpacesItemDecoration;

import java.util.ArrayList;
import java.util.List;

/**
 * Lists the user's saved items in a RecyclerView and opens PhoneticsActivity for the item that was
 * tapped. initUI binds the views, turns off load-more and calls initData, which resets the list
 * and asks FavUtil for the saved items. The callback fills data_list, or a single placeholder row
 * when nothing comes back, and then notifies the adapter. A pull-down runs initData again, and
 * onResume redraws the rows.
 */
public class CollectActivity extends BaseActivity {

    //数据类
    private CollectAdapter dataAdapter;
    private ArrayList<FavBean> data_list = new ArrayList<>();
    private Context mContext;

    @BindView(R.id.pull_layout) PullToRefreshLayout pullToRefreshLayout;
    @BindView(R.id.history_recyclerview)
    RecyclerView historyView;


    @Override
    public void initUI() {
        setHeaderLeftBack();
        setTitle("我的收藏");
        mContext = this;
        ButterKnife.bind(this);
        // Only pull-down refresh is used here, so loadMore is left empty.
        pullToRefreshLayout.setCanLoadMore(false);
        historyView.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL,false));
        historyView.addItemDecoration(new SpacesItemDecoration(20, 0));
        dataAdapter = new CollectAdapter(this,data_list);
        // The first load starts before the refresh listener is set. It needs historyView, so it
        // must come after ButterKnife.bind.
        initData();
        pullToRefreshLayout.setRefreshListener(new BaseRefreshListener() {
          @Override public void refresh() {
            initData();
          }

          @Override public void loadMore() {

          }

        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The null check covers a resume that happens before initUI has created the adapter.
        if(dataAdapter!=null){
            dataAdapter.notifyDataSetChanged();
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_collect;
    }

    @Override
    public void initData() {
        // Each refresh sets the same adapter again and replaces the click listener, so repeated
        // pull-downs do not add more listeners.
        data_list.clear();
        historyView.setAdapter(dataAdapter);
        dataAdapter.setOnItemClickListener(new CollectAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                Log.e("点击","1");
                // Rows whose fav_uuid is empty do not open anything.
                String book_uuid = data_list.get(position).fav_uuid;
                if (!AppUtil.isEmpty(book_uuid)) {
                    Intent intent = new Intent(mContext, PhoneticsActivity.class);
                    intent.putExtra("book_id", book_uuid);
                    startActivity(intent);
                }
            }
        });
        refreshHistory();
    }

    @Override
    public void addListeners() {
    }
    private void refreshHistory() {
        Log.e("GAO", "我的收藏历史");
        FavUtil.getInstance().loadData(false, new FavUtil.FavInterface() {
            @Override
            public void onFetch(List<FavBean> fetchData) {
                data_list.clear();
                // An empty result still shows one placeholder row instead of an empty list.
                if(fetchData.size()>0)
                data_list.addAll(fetchData);
                else{
                    FavBean blank = new FavBean("","暂无记录","");
                    data_list.add(blank);
                }
                dataAdapter.notifyDataSetChanged();
                finishLoad(true);
            }

            @Override
            public void onBlank() {
                data_list.clear();
                FavBean blank = new FavBean("","暂无记录","");
                data_list.add(blank);
                dataAdapter.notifyDataSetChanged();
                finishLoad(true);
                // Unlike onFetch, onBlank also shows status view 3 with the text for the "fav"
                // key.
                setStatusView(3,"fav");
            }
        });
    }

    protected void setStatusView(int status,String key) {
        pullToRefreshLayout.showView(status);
        View emptyView = pullToRefreshLayout.getView(status);
        // The notice text is looked up in the status view's parent, and if no error_notice view is
        // found there, the text is not changed.
        TextView tv = (TextView)((View) emptyView.getParent()).findViewById(R.id.error_notice);
        if(tv!=null){
            tv.setText(Constant.getEmptyString(key));
        }
    }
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
