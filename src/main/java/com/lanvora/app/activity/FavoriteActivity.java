/*
 * Lists the user's favorites from the server and lets the user remove them. initData builds the
 * FavListAdapter over data_list and asks fetchData for page 1. The JSON reply is parsed into a
 * FavResult, and its favs are appended to data_list. Each fav is then filled with its book's name,
 * image, author and counts before the adapter refreshes. An edit toggle shows a delete bar, and a
 * successful delete reloads page 1. Pull-to-refresh reloads the list, loading more is turned off,
 * and tapping a row opens PhoneticsActivity.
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

import com.google.gson.Gson;
import com.jwenfeng.library.pulltorefresh.BaseRefreshListener;
import com.jwenfeng.library.pulltorefresh.PullToRefreshLayout;
import com.lanvora.app.R;
import com.lanvora.app.adapter.FavListAdapter;
import com.lanvora.app.base.BaseActivity;
import com.lanvora.app.entity.Book;
import com.lanvora.app.entity.FavBean;
import com.lanvora.app.entity.FavResult;
import com.lanvora.app.http.OkClient;
import com.lanvora.app.http.response.JsonResponseHandler;
import com.lanvora.app.util.AppUtil;
import com.lanvora.app.util.Constant;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class FavoriteActivity extends BaseActivity {
    /**
     * Books from every response, keyed by uuid. refreshNames adds to this map and nothing here
     * clears it, so a book from an earlier response can still fill a later favorite.
     */
    private Map<String, Book> bookMap = new HashMap<>();
    /**
     * Rows shown by dataAdapter; a refresh clears it and each successful response appends to it.
     */
    private List<FavBean> data_list = new ArrayList<>();
    private FavListAdapter dataAdapter;
    private ListView listView;
    private boolean iEdit = false;
    private LinearLayout deleteView;
    protected PullToRefreshLayout pullToRefreshLayout;
    private FavResult favResult;
    /**
     * Paging state sent as $page and $page_size. Every caller here passes down = true, so
     * pageIndex is reset to 1 and only the first 30 favorites are ever requested.
     */
    protected int pageSize = 30;
    protected boolean pageEnd = false;
    protected int pageIndex = 1;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_history;
    }

    @Override
    public void initUI() {
        listView = (ListView) this.findViewById(R.id.deal_list);
        deleteView = (LinearLayout) this.findViewById(R.id.ll_delete);
        pullToRefreshLayout = (PullToRefreshLayout) this.findViewById(R.id.pull_layout);
        setHeaderLeftBack();
        setTitle("我的收藏");
    }

    @Override
    public void addListeners() {
        setHeaderRightAction("编辑", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                iEdit = !iEdit;
                changeStatus(iEdit);
            }
        });
        deleteView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The adapter's selection comes back as a list of strings and goes to deleteFav.
                // Edit mode ends at once, before the server has answered.
                List<String> list = dataAdapter.deleteSelected();
                deleteFav(list);
                iEdit = false;
                changeStatus(false);
            }
        });
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                Intent intent = new Intent(FavoriteActivity.this, PhoneticsActivity.class);
                // position indexes data_list directly, and the row's fav_uuid is passed as the
                // book_id extra.
                intent.putExtra("book_id", data_list.get(position).fav_uuid);
                startActivity(intent);
            }
        });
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
        // dataAdapter is created in initData, so initData must run before this method or this line
        // throws a NullPointerException.
        dataAdapter.setOnItemSelectLitener(new FavListAdapter.OnItemSelectLitener() {
            @Override
            public void onSelect(int count) {
                // The delete bar turns colorPrimary once at least one row is selected and shows
                // delete_background when the count is 0.
                deleteView.setBackgroundColor(getResources().getColor(count > 0 ? R.color.colorPrimary : R.color.delete_background));
            }
        });
    }

    public void finishLoad(final boolean down) {
        // new Handler() uses the calling thread's Looper, and the refresh or load-more indicator
        // stops 500 ms later rather than at once.
        new Handler().postDelayed(new Runnable() {
            public void run() {
                if (down) {
                    pullToRefreshLayout.finishRefresh();
                } else {
                    pullToRefreshLayout.finishLoadMore();
                }
            }
        }, 500);
    }

    protected void setStatusView(int type, String key) {
        pullToRefreshLayout.showView(type);   //用来显示状态view
        // The notice text is looked up in the status view's parent and is set only if an
        // error_notice view exists there; tapping the status view reloads page 1.
        View view = pullToRefreshLayout.getView(type);
        TextView textView = (TextView) (((View) view.getParent()).findViewById(R.id.error_notice));
        if (textView != null)
            textView.setText(Constant.getEmptyString(key));
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadData();
            }
        });
    }

    private void changeStatus(boolean edit) {
        setHeaderRightText(edit ? "取消" : "编辑");
        deleteView.setVisibility(edit ? View.VISIBLE : View.GONE);
        dataAdapter.setEditStatus(edit);
    }


    @Override
    public void initData() {

        dataAdapter = new FavListAdapter(this, data_list);
        listView.setAdapter(dataAdapter);
        loadData();
    }

    @Override
    public void onBackPressed() {
        // Posts the string "101" to the default EventBus before the normal back handling finishes
        // the activity.
        EventBus.getDefault().post("101");
        super.onBackPressed();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    private void loadData() {
        fetchData(true);
    }

    private void fetchData(final boolean down) {
        if (down)
            pageIndex = 1;
        Map<String, String> map = new HashMap<>();
        map.put("$page", "" + pageIndex);
        map.put("$page_size", "" + pageSize);
        String url = AppUtil.getRestUrl(map, Constant.URL_FAV_BOOK_LIST);
        OkClient.getInstance().get(this, url, null, new JsonResponseHandler() {
            @Override
            public void onSuccess(int statusCode, JSONObject response) {
                Log.e("GAO", url + " onSuccess res: " + response.toString());
                finishLoad(down);
                // A false status is handled like a network failure: it shows the same type 2
                // status view with the fav text and leaves data_list unchanged.
                if (response.optBoolean("status")) {
                    loadData(response, down);
                } else
                    setStatusView(2, "fav");
            }

            @Override
            public void onFailure(int statusCode, String error_message) {
                Log.e("GAO", "onFailure, statusCode: " + statusCode + "," + error_message);
                finishLoad(down);
                setStatusView(2, "fav");
            }
        });
    }

    private void loadData(JSONObject jsonRes, boolean bclear) {
        // On a refresh the old rows are dropped before parsing. If the data object is missing, the
        // notify call at the end still shows the now empty list.
        if (bclear) data_list.clear();
        try {
            JSONObject objData = jsonRes.getJSONObject("data");
            favResult = new Gson().fromJson(objData.toString(), FavResult.class);
            pullToRefreshLayout.showView(0);
            if (favResult != null && favResult.favs.size() > 0) {
                data_list.addAll(favResult.favs);
            } else {
                pageEnd = true;
                if (bclear) setStatusView(2, "fav");
            }
            // refreshNames changes the same FavBean objects that were just added to data_list, so
            // it must run before notifyDataSetChanged for the names to appear.
            refreshNames(favResult);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        dataAdapter.notifyDataSetChanged();
    }

    private void refreshNames(FavResult result) {
        // Books are recorded first so that each favorite can be matched by fav_uuid; a favorite
        // with no matching book keeps its own fields.
        for (Book book : result.books) {
            bookMap.put(book.uuid, book);
        }
        for (FavBean fav : result.favs) {
            Book book = bookMap.get(fav.fav_uuid);
            if (book != null) {
                fav.setStory_count(book.story_count);
                fav.setName(book.name);
                fav.setContent_img(book.content_img);
                fav.setAuthor(book.author_name);
                fav.setContent_count(book.content_count);
            }
        }
    }

    private void deleteFav(List<String> list) {
        Map<String, String> params = new HashMap<>();
        params.put("type", "1");
        // fids carries the selected strings as a JSON array, for example ["a","b"], and type is
        // always "1".
        params.put("fids", new Gson().toJson(list));
        OkClient.getInstance().post(null, Constant.URL_DEL_FAVS, params, new JsonResponseHandler() {
            @Override
            public void onSuccess(int statusCode, JSONObject response) {
                Log.e("GAO", "/fav/cancelall onSuccess res: " + response.toString());
                // On success, page 1 is reloaded so the removed rows disappear. A false status
                // shows the server's info message, and a network failure is only logged.
                if (response.optBoolean("status")) {
                    fetchData(true);
                } else {
                    AppUtil.showToast(FavoriteActivity.this, response.optString("info"));
                }
            }

            @Override
            public void onFailure(int statusCode, String error_message) {
                Log.e("GAO", "onFailure, statusCode: " + statusCode + "," + error_message);
            }
        });
    }


}
