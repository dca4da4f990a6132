/*
 * Shows the paged list of likes for the comment whose id arrives in the "commentId" intent extra,
 * with pull-down refresh and pull-up paging. initData binds the adapter and loads page 1. The
 * refresh listener reloads page 1, and pagePullUp requests the next page unless pageEnd is set.
 * getLikeList sends the request and hands a good response to loadComment, which appends rows,
 * merges the returned users into authorMap and lets refreshUser fill each row's name, avatar and
 * time. A failed first page shows the error view, whose click reloads page 1, while a failed later
 * page rolls pageIndex back.
 */
package com.lanvora.app.activity;

import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.jwenfeng.library.pulltorefresh.BaseRefreshListener;
import com.jwenfeng.library.pulltorefresh.PullToRefreshLayout;
import com.lanvora.app.R;
import com.lanvora.app.adapter.LikeListAdapter;
import com.lanvora.app.base.BaseActivity;
import com.lanvora.app.entity.LikeVo;
import com.lanvora.app.entity.User;
import com.lanvora.app.http.OkClient;
import com.lanvora.app.http.response.JsonResponseHandler;
import com.lanvora.app.util.AppUtil;
import com.lanvora.app.util.Constant;
import com.lanvora.app.util.LogUtils;
import com.lanvora.app.util.Utils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 点赞列表
 */

public class LikeActivity extends BaseActivity {

    private String commentId;
    private ListView listView;
    private LikeListAdapter dataAdapter;
    /**
     * Rows shown by the adapter. A refresh clears this list and each page appends to it in place,
     * and every change is followed by notifyDataSetChanged.
     */
    private List<LikeVo> data_list = new ArrayList<>();
    protected PullToRefreshLayout pullToRefreshLayout;
    /**
     * Users keyed by uuid, gathered across all loaded pages and never cleared. A later page's
     * entry for the same uuid replaces the earlier one.
     */
    private Map<String, User> authorMap = new HashMap<>();
    protected int pageSize = 20;
    /**
     * Set when a page returns no rows, and cleared only when page 1 is parsed again in
     * loadComment.
     */
    protected boolean pageEnd = false;
    /**
     * One-based page number sent as $page. Both refresh and the error view reset it to 1 before
     * loading.
     */
    protected int pageIndex = 1;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_like;
    }

    @Override
    public void initUI() {
        pullToRefreshLayout = findViewById(R.id.pull_layout);
        listView = findViewById(R.id.deal_list);
        dataAdapter = new LikeListAdapter<>(LikeActivity.this, data_list);

        setHeaderLeftBack();
        setTitle("我的点赞");
    }


    @Override
    public void addListeners() {
        pullToRefreshLayout.setRefreshListener(new BaseRefreshListener() {
            @Override
            public void refresh() {
                pageIndex = 1;
                getLikeList(true);
            }

            @Override
            public void loadMore() {
                pagePullUp();
            }
        });
    }

    protected void pagePullUp() {
        // Once a page has come back empty, pull-up only stops the load-more indicator and sends no
        // request, until page 1 is loaded again.
        if (pageEnd) {
            finishLoad(false);
        } else {
            pageIndex++;
            getLikeList(false);
        }
    }

    /**
     * Stops the refresh indicator when down is true and the load-more indicator otherwise, after a
     * 500 ms delay on a Handler tied to the calling thread's looper.
     */
    public void finishLoad(final boolean down) {
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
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
        pageIndex = 1;

        commentId = getIntent().getStringExtra("commentId");
        getLikeList(true);
    }


    /**
     * When down is true the page replaces the list (page 1); when false it is appended. With
     * pageIndex 3 and pageSize 20 the query carries "$page"="3" and "$page_size"="20" beside
     * "$comment_id".
     */
    private void getLikeList(final boolean down) {
        Map<String, String> query = new HashMap<>();
        query.put("$comment_id", commentId);
        query.put("$page", "" + pageIndex);
        query.put("$page_size", "" + pageSize);
        final String url = AppUtil.getRestUrl(query,
                Constant.URL_LIKE);

        OkClient.getInstance().get(null, url, null, new JsonResponseHandler() {
            @Override
            public void onFailure(int statusCode, String error_msg) {
                Log.e("DEV", "onFailure, statusCode: " + statusCode + "," + error_msg);
                finishLoad(down);
                // A failed load-more keeps the listed rows and asks for the same page next time.
                if (down) {
                    setStatusView(3, "like");
                } else {
                    pageIndex--;
                }
            }

            @Override
            public void onSuccess(int statusCode, JSONObject response) {
                LogUtils.d("DEV", url + " onSuccess res: " + response.toString());
                finishLoad(down);
                // optBoolean yields false when "status" is missing or not a boolean, so such a
                // body is handled like a rejected request.
                boolean status = response.optBoolean("status");
                if (status) {
                    loadComment(response, down);
                } else if (down) {
                    setStatusView(3, "like");
                } else {
                    pageIndex--;
                }
            }
        });
    }

    /**
     * In this activity type 3 is the error or empty view and type 0 is the list, as loadComment
     * shows. The notice text is looked up through the error view's parent and is set only if that
     * layout has error_notice. Clicking the view reloads page 1.
     */
    protected void setStatusView(int type, String text) {
        pullToRefreshLayout.showView(type);
        View errorView = pullToRefreshLayout.getView(type);
        TextView tv = (TextView) ((View) errorView.getParent()).findViewById(R.id.error_notice);
        if (tv != null)
            tv.setText(Constant.getEmptyString(text));
        errorView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pageIndex = 1;
                getLikeList(true);
            }
        });
    }

    private void loadComment(JSONObject jsonObject, boolean down) {
        // Cleared before parsing, so a refresh whose body fails to parse ends with an empty list.
        // A reloaded page 1 also lets paging go on past where it ended before.
        if (down) {
            data_list.clear();
            pageEnd = false;
        }

        try {
            // A missing "data" object or inner "data" array throws JSONException, which is caught
            // below. The adapter is still notified with whatever the list holds.
            JSONObject dataJSONObject = jsonObject.getJSONObject("data");
            JSONArray jsonArray = dataJSONObject.getJSONArray("data");
            Gson gson = new Gson();
            List<LikeVo> result =
                    gson.fromJson(jsonArray.toString(),
                            new TypeToken<List<LikeVo>>() {
                            }.getType());

            // The list view is shown before the emptiness check, so an empty first page switches
            // to the list and then to the status view.
            pullToRefreshLayout.showView(0);
            if (result != null && result.size() > 0) {
                data_list.addAll(result);

                // Read only when rows came back. If "users" is missing, the rows are already added
                // but refreshUser is skipped, so they have no names or avatars.
                JSONArray userJSONArray = dataJSONObject.getJSONArray("users");
                List<User> authors =
                        gson.fromJson(userJSONArray.toString(),
                                new TypeToken<List<User>>() {
                                }.getType());
                for (User user : authors) {
                    authorMap.put(user.uuid, user);
                }
                // Walks every row, not just the new page, so names filled on earlier pages are
                // redone with the latest authorMap.
                refreshUser();

            } else {
                // pageIndex stays on the empty page. Example: pages 1 and 2 had rows and page 3 is
                // empty, so pageIndex stays 3 and later pull-ups only stop the indicator.
                pageEnd = true;
                if (down)
                    setStatusView(3, "like");
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }

        dataAdapter.notifyDataSetChanged();
    }

    /**
     * Prefers the nickname and falls back to name when the nickname is empty; an unknown user
     * gives "".
     */
    private String getNickname(User user) {
        if (user != null) {
            return AppUtil.isEmpty(user.nickname) ?
                    user.name : user.nickname;
        } else {
            return "";
        }
    }

    private void refreshUser() {
        for (LikeVo ntc : data_list) {
            ntc.setSend_name(getNickname(authorMap.get(ntc.send_uuid)));
            User author = authorMap.get(ntc.send_uuid);
            // The avatar is null when send_uuid has no entry in authorMap.
            ntc.setSend_avatar(author != null ? author.headimg : null);
            ntc.setShow_time(Utils.formatConvert(ntc.update_time));
        }
    }
}
