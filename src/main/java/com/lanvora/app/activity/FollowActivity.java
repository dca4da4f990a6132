/*
 * Fetches pages of followed authors from a REST endpoint and shows them in a pull-to-refresh list
 * with load-more. getFollowList builds the paged URL and sends the request, and loadData then
 * replaces or appends rows in data_list, which the adapter, the row click handler and refreshNames
 * all share. pageIndex and pageEnd carry the paging state between requests. refreshNames fills
 * each row's author name, avatar and latest timeline and book text from lookup maps. A "108"
 * string posted on EventBus reloads from page 1, and tapping a row opens AuthorDetaileActivity for
 * that author.
 */
package com.lanvora.app.activity;

import android.content.Intent;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.jwenfeng.library.pulltorefresh.BaseRefreshListener;
import com.jwenfeng.library.pulltorefresh.PullToRefreshLayout;
import com.lanvora.app.R;
import com.lanvora.app.adapter.FollowListAdapter;
import com.lanvora.app.base.BaseActivity;
import com.lanvora.app.entity.Book;
import com.lanvora.app.entity.FavBean;
import com.lanvora.app.entity.FavResult;
import com.lanvora.app.entity.Timeline;
import com.lanvora.app.entity.User;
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

public class FollowActivity extends BaseActivity {
    protected PullToRefreshLayout pullToRefreshLayout;
    private ListView listView;
    private FollowListAdapter dataAdapter;

    /**
     * Rows in list order; the click handler indexes it by list position, so it must stay the same
     * list the adapter shows.
     */
    private List<FavBean> data_list = new ArrayList<>();
    private FavResult favResult;

    /**
     * Lookup maps keyed by author uuid. They are never cleared, so entries from earlier pages
     * remain, and a later reply overwrites an entry with the same key.
     */
    private Map<String, User> authorMap = new HashMap<>();
    private Map<String, Book> bookMap = new HashMap<>();
    private Map<String, Timeline> timelineMap = new HashMap<>();

    /**
     * Pages are 1-based. loadData compares the total row count with pageIndex * pageSize to decide
     * pageEnd.
     */
    protected int pageSize = 50;
    protected boolean pageEnd = false;
    protected int pageIndex = 1;

    @Override
    public void initUI() {

        // Registration is paired with the unregister in onDestroy.
        EventBus.getDefault().register(this);
        pullToRefreshLayout = (PullToRefreshLayout) findViewById(R.id.pull_layout);
        listView = (ListView) findViewById(R.id.deal_list);
        // The adapter is only created here; initData attaches it to the list.
        dataAdapter = new FollowListAdapter<FavBean>(this, data_list);
        this.setHeaderLeftBack();
        this.setTitle("我的关注");
    }

    /**
     * EventBus delivers posted Strings to this method. Only "108" reacts, restarting from page 1
     * and replacing the list.
     */
    public void onEvent(String msg) {
        if ("108".equals(msg)) {
            getFollowList(true);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void addListeners() {
        pullToRefreshLayout.setRefreshListener(new BaseRefreshListener() {
            @Override
            public void refresh() {
                pageIndex = 1;
                getFollowList(true);
            }

            @Override
            public void loadMore() {
                pagePullUp();
            }
        });

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                Intent intent = new Intent(FollowActivity.this, AuthorDetaileActivity.class);
                // Author name and head image are filled by refreshNames; a row whose author was
                // not in the users list carries "" and null.
                intent.putExtra("author_id", data_list.get(i).fav_uuid);
                intent.putExtra("userName", data_list.get(i).author);
                intent.putExtra("userHead", data_list.get(i).author_head);
                FollowActivity.this.startActivity(intent);
            }
        });
    }

    /**
     * At the last page the load-more spinner is closed without a request. Otherwise the page
     * advances first, and a failed request moves it back.
     */
    protected void pagePullUp() {
        if (pageEnd) {
            finishLoad(false);
        } else {
            pageIndex += 1;
            getFollowList(false);
        }
    }

    /**
     * Spinners close after 500 ms. down true closes the refresh header and false closes the
     * load-more footer; the Handler posts to the looper of the calling thread.
     */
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

    @Override
    public void initData() {
        listView.setAdapter(dataAdapter);
        getFollowList(true);
    }

    private void getFollowList(final boolean down) {
        if (down) {
            pageIndex = 1;
        }
        Log.e("page", pageIndex + "");
        final Map<String, String> valueMap = new HashMap<String, String>();
        // Paging values for AppUtil.getRestUrl, which combines them with the endpoint constant.
        valueMap.put("$page", "" + pageIndex);
        valueMap.put("$page_size", "" + pageSize);
        String url = AppUtil.getRestUrl(valueMap,
                Constant.URL_FAV_AUTHOR_LIST);
        OkClient.getInstance().get(null, url, null, new JsonResponseHandler() {
            @Override
            public void onFailure(int statusCode, String response) {
                Log.e("GAO", "onFailure, statusCode: " + statusCode + "," + response);
                finishLoad(down);
                // A failed load-more keeps the listed rows and asks for the same page next time.
                if (down) {
                    setStatusView(3, "author");
                } else {
                    pageIndex--;
                }
            }

            @Override
            public void onSuccess(int statusCode, JSONObject json) {
                Log.e("关注列表返回结果", json.toString());
                finishLoad(down);
                // optBoolean gives false for a missing "status", so such a reply is handled the
                // same as a network failure.
                if (json.optBoolean("status")) {
                    pullToRefreshLayout.showView(0);
                    loadData(json, down);
                } else if (down) {
                    setStatusView(3,
                            "author");
                } else {
                    pageIndex--;
                }
            }
        });
    }

    /**
     * The state number selects which view the layout shows. This file uses 0 for the list and 3
     * for the author notice, whose text comes from Constant.getEmptyString. Tapping the shown view
     * reloads from page 1.
     */
    protected void setStatusView(int state, String where) {
        pullToRefreshLayout.showView(state);
        View parent = pullToRefreshLayout.getView(state);
        TextView emptyNotice = (TextView) ((View) parent.getParent())
                .findViewById(R.id.error_notice);
        if (emptyNotice != null) {
            emptyNotice.setText(Constant.getEmptyString(where));
        }
        parent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                pageIndex = 1;
                getFollowList(true);
            }

        });

    }

    /**
     * On refresh the list is cleared so the reply replaces it; on load-more the reply is appended.
     * Example: pageIndex 2 with 50 + 30 rows gives 80 < 100, so pageEnd becomes true. With 100
     * rows it stays false, and the next load-more gets an empty page, which sets pageEnd through
     * the else branch.
     */
    private void loadData(JSONObject json, boolean down) {
        if (down)
            data_list.clear();
        try {
            JSONObject data = json.getJSONObject("data");
            favResult = new Gson().fromJson(data.toString(), FavResult.class);
            if (favResult != null && favResult.favs.size() > 0) {
                data_list.addAll(favResult.favs);
                dataAdapter.setListData(data_list);
                dataAdapter.notifyDataSetChanged();
                // Runs over every row in data_list, not only the new page, so earlier rows are
                // filled again from the updated maps.
                refreshNames(favResult);
                Log.e("加载有值", "yes");
                if (data_list.size() < pageIndex * pageSize)
                    pageEnd = true;
                else
                    pageEnd = false;
            } else {
                // An empty page ends paging. Only a refresh shows the notice; an empty load-more
                // leaves the listed rows as they are.
                pageEnd = true;
                // 没值，并且是下拉刷新
                if (down) {
                    Log.e("加载无值downtrue", "yes");
                    setStatusView(3, "author");

                }
                Log.e("加载无值", "yes");
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Also covers the cleared list when a refresh brought nothing or the data object failed to
        // parse.
        dataAdapter.notifyDataSetChanged();

    }

    /**
     * Nickname is preferred, name is used when the nickname is empty, and an unknown user gives
     * "".
     */
    private String getNickname(User user) {
        if (user != null) {
            return AppUtil.isEmpty(user.nickname) ? user.name : user.nickname;
        }
        return "";

    }

    /**
     * timelines may be missing from the reply, while books and users are read as always present.
     */
    private void refreshNames(FavResult favResult) {
        for (Book item : favResult.books) {
            // Keyed by author, so when one author has several books the last one in the reply
            // wins.
            bookMap.put(item.author_uuid, item);
        }
        for (User item : favResult.users) {
            authorMap.put(item.uuid, item);
        }
        if (favResult.timelines != null) {
            for (Timeline item : favResult.timelines) {
                timelineMap.put(item.author_uuid, item);
            }
        }
        for (FavBean item : data_list) {
            User author = authorMap.get(item.fav_uuid);
            item.setAuthor(getNickname(author));
            item.setAuthor_head(author == null ? null : author.headimg);
            Timeline timelineItem = timelineMap.get(item.fav_uuid);
            Book bookItem = bookMap.get(item.fav_uuid);
            if (timelineItem != null) {
                // Example: showtime "t", content "c" and book "B" give "t c 《B》". Without a
                // timeline the text is "《B》", or "" when there is no book either.
                item.setFollowAuthorTxt(String.format("%s %s %s",
                        timelineItem.showtime, timelineItem.content,
                        bookItem == null ? "" : String.format("《%s》",
                                bookItem.name)));
            } else {
                item.setFollowAuthorTxt(String.format(
                        "%s",
                        bookItem == null ? "" : String.format("《%s》",
                                bookItem.name)));
            }
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_like;
    }
}
