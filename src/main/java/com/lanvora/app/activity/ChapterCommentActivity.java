/*
 * Shows a paged list of comments on one chapter and lets a logged-in user post new ones. initData
 * parses the chapter JSON from the intent, which sets type_id and starts the first request.
 * getChapterComment fetches one page, loadComment merges its comments into data_list and its users
 * into authorMap, and refreshUser copies names and avatars onto every comment before the adapter
 * redraws. A pull-down, a finished reply, a posted comment, a tap on the status view and a result
 * for REQUEST_CODE_FROM_ZCA all reload from page 1. A pull-up asks for the next page until pageEnd
 * is set.
 */
package com.lanvora.app.activity;

import android.content.Intent;
import android.os.Handler;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.jwenfeng.library.pulltorefresh.BaseRefreshListener;
import com.jwenfeng.library.pulltorefresh.PullToRefreshLayout;
import com.lanvora.app.R;
import com.lanvora.app.adapter.TCommentListAdapter;
import com.lanvora.app.base.BaseStatusActivity;
import com.lanvora.app.entity.CharpterVo;
import com.lanvora.app.entity.TCComment;
import com.lanvora.app.entity.TComment;
import com.lanvora.app.entity.User;
import com.lanvora.app.http.OkClient;
import com.lanvora.app.http.response.JsonResponseHandler;
import com.lanvora.app.util.AppUtil;
import com.lanvora.app.util.Constant;
import com.lanvora.app.view.InputPopWindow;
import com.lanvora.app.view.SharePopWindow;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ChapterCommentActivity extends BaseStatusActivity implements TCommentListAdapter.OnItemReplyResultLitener {
    private List<TComment> data_list = new ArrayList<>();
    /**
     * Maps a user uuid to its User. Entries from every page and every reload are added here and
     * never removed, so a later page can use users that an earlier response sent.
     */
    private Map<String, User> authorMap = new HashMap<>();
    private TCommentListAdapter dataAdapter;
    private ListView listView;
    @BindView(R.id.story_title_view)
    TextView title_view;
    @BindView(R.id.story_collection_view) TextView collection_view;
    @BindView(R.id.edit_text_view) TextView edit_text_view;
    @BindView(R.id.rl_to_comment) RelativeLayout rl_to_comment;
    private String type_id;
    private CharpterVo charpterVo;

    protected PullToRefreshLayout pullToRefreshLayout;
    /**
     * Paging state. pageIndex is 1-based and every full reload sets it back to 1. pageEnd becomes
     * true once a page comes back with no comments, and false again when page 1 is reloaded.
     */
    protected int pageSize = 50;
    protected boolean pageEnd = false;
    protected int pageIndex = 1;

    @Override
    public void initUI() {
        // The bound views must be in place before addListeners and drawData use them. dataAdapter
        // is created here but is only attached to the list in initData.
        ButterKnife.bind(this);
        pullToRefreshLayout = (PullToRefreshLayout) findViewById(R.id.pull_layout);
        listView = (ListView) findViewById(R.id.deal_list);
        dataAdapter = new TCommentListAdapter(this, R.layout.item_story_comment_light, data_list);
        dataAdapter.setOnItemReplyResultLitener(this);

    }
    @Override
    public void onBackPressed() {
        // Sets RESULT_OK before finishing, so the calling screen gets OK whenever this screen is
        // left by back or by the cancel button.
        setResult(RESULT_OK);super.onBackPressed();
    }
    @Override
    public void addListeners() {
        findViewById(R.id.cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        // A pull-down resets pageIndex before the request so page 1 is fetched, and the down flag
        // makes loadComment replace the list instead of appending to it.
        pullToRefreshLayout.setRefreshListener(new BaseRefreshListener() {
            @Override
            public void refresh() {
                pageIndex = 1;
                getChapterComment(true);
            }

            @Override
            public void loadMore() {
                pagePullUp();
            }

        });

        edit_text_view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // If checkLogin returns false, no input popup is shown.
                if (!AppUtil.checkLogin(ChapterCommentActivity.this)) return;
                new InputPopWindow(ChapterCommentActivity.this, "吐槽神马的尽管来", new InputPopWindow.InputCompleteListener() {
                    @Override
                    public void OnComplete(String content, InputPopWindow popWindow) {
                        // Empty input only shows a toast and leaves the popup open. Non-empty
                        // input is posted against type_id, the "book:chapter" key built in
                        // drawData.
                        if (!AppUtil.isEmpty(content)) {
                            submitComment(content, type_id, popWindow);
                        } else {
                            AppUtil.showToast(ChapterCommentActivity.this, "评论输入不能为空");
                        }

                    }
                }).showAtLocation(getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
            }
        });

        // When the adapter reports that a reply is finished, the whole list is reloaded from page
        // 1 so the new reply appears in the list.
        dataAdapter.setOnItemReplyClickLitener(new TCommentListAdapter.OnItemReplyFinishLitener() {
            @Override
            public void onFinish() {
                pageIndex = 1;
                getChapterComment(true);
            }
        });
        rl_to_comment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new SharePopWindow(ChapterCommentActivity.this, charpterVo.shareVo).showAtLocation(getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
            }
        });
    }

    @Override
    public void onResult(){
    }

    /**
     * When the last page came back empty, the load-more spinner is only stopped. Otherwise
     * pageIndex is raised first, so the request asks for the next page and loadComment appends to
     * the list.
     */
    protected void pagePullUp(){
        if (pageEnd) {
            finishLoad(false);
        } else {
            pageIndex ++;
            getChapterComment(false);
        }
    }

    protected void setStatusView(int status) {
        pullToRefreshLayout.showView(status);
        // The status view is made clickable so that a tap reloads from page 1.
        pullToRefreshLayout.getView(status).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pageIndex = 1;
                getChapterComment(true);
            }
        });
    }

    /**
     * finishRefresh (down) or finishLoadMore (pull-up) runs 500 ms later on the looper of the
     * thread that called this method, and only then does the spinner stop.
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

    @Override
    public void initData() {
        listView.setAdapter(dataAdapter);
        // With no charpterVo extra, or an empty one, nothing is parsed and no comments are
        // requested.
        String drawData = getIntent().getStringExtra("charpterVo");
        if (!AppUtil.isEmpty(drawData)) {
            drawData(drawData);
        }
    }

    /**
     * Any exception thrown while parsing or filling the header is dropped, and in that case no
     * request is sent.
     */
    private void drawData(String res) {
        try {
            charpterVo = new Gson().fromJson(res, CharpterVo.class);
            if (charpterVo != null) {
                title_view.setText(charpterVo.book_name);
                // With chapter_id "3" and story_count 20, this gives "第3话/共20话".
                String collection_text =   String.format("第%s话/共%d话",charpterVo.chapter_id,charpterVo.story_count);
                collection_view.setText(collection_text);
                // For example, book_id 12 and chapter_id 3 give type_id "12:3". The same key is
                // sent as $type_id for both listing and posting.
                type_id = charpterVo.book_id + ":" + charpterVo.chapter_id;
                pageIndex = 1;
                getChapterComment(true); //加载数据
            }
        } catch (Exception e) {
        }
    }

    /**
     * down is true for a reload of page 1 and false for a pull-up. Both callbacks pass it to
     * finishLoad so that the right spinner is stopped. A failed request or a response whose status
     * is false shows status view 3.
     */
    private void getChapterComment(final boolean down) {
        Map<String, String> params = new HashMap<>();
        params.put("$type", "chapter");
        params.put("$type_id", type_id);
        params.put("$page", ""+pageIndex);
        params.put("$page_size", "" + pageSize);

        // The page and page size are sent as strings, for example $page "2" and $page_size "50".
        final String url =  AppUtil.getRestUrl(params, Constant.URL_COMMENT);
        OkClient.getInstance().get(null, url, null, false, new JsonResponseHandler() {
            @Override
            public void onFailure(int statusCode, String content) {
                Log.e("GAO","onFailure, statusCode: "+statusCode+","+content);
                finishLoad(down);
                setStatusView(3);
            }

            @Override
            public void onSuccess(int statusCode, JSONObject response) {
                Log.e("ChapterComment。。章节评论列表",url+" onSuccess res: "+ response.toString());
                finishLoad(down);
                boolean status = response.optBoolean("status");
                if (status) {
                    loadComment(response, down);
                } else {
                    setStatusView(3);
                }
            }
        });
    }

    private void loadComment(JSONObject res, boolean down) {
        // On a reload, the old rows are dropped and paging is reopened before parsing. If the JSON
        // then fails, the list stays empty.
        if (down) {
            data_list.clear();
            pageEnd = false;
        }
        try {
            JSONObject data = res.getJSONObject("data");
            JSONArray comments = data.getJSONArray("comments");

            List<TComment> list = new Gson().fromJson(comments.toString(), new TypeToken<List<TComment>>() {}.getType());
            pullToRefreshLayout.showView(0);
            // Users are read only when the page has comments. An empty page closes paging, and on
            // a reload it also shows status view 3.
            if (list != null && list.size() > 0) {
                data_list.addAll(list);
                JSONArray users = data.getJSONArray("users");
                List<User> userList = new Gson().fromJson(users.toString(), new TypeToken<List<User>>() {}.getType());
                for (User user : userList) {
                    authorMap.put(user.uuid, user);
                }
                // Runs over the whole data_list, not just the new page, so rows loaded earlier are
                // also updated with the newly merged users.
                refreshUser();
            } else {
                pageEnd = true;
                if (down) {
                    setStatusView(3);
                }
            }
            Log.e("章评更多", "正常赋值");
        }catch (JSONException e){
            Log.e("异常？？", "章评更多");
            e.printStackTrace();
        }

        // Only a reload scrolls back to the top. The adapter is notified in every case, even after
        // a JSONException.
        if(down)
        listView.smoothScrollToPosition(0);
        dataAdapter.notifyDataSetChanged();
    }

    /**
     * Uses nickname unless it is empty, and otherwise name. A null user gives "".
     */
    private String getNickname(User user){
        if(user!=null) {
            return AppUtil.isEmpty(user.nickname) ? user.name : user.nickname;
        }
        return "";
    }

    /**
     * A comment whose user_uuid is not a key in authorMap gets an empty name and a null avatar.
     */
    private void refreshUser() {
        for (TComment t : data_list) {
            t.setUser_name(getNickname(authorMap.get(t.user_uuid)));
            User author = authorMap.get(t.user_uuid);
            t.setUser_avatar(author != null ? author.headimg : null);

            for (TCComment c : t.getComments()) {
                c.setUser_name(getNickname(authorMap.get(c.user_uuid)));
                // A reply gets a to_user_name only when its type_id differs from the id of its
                // parent comment. Otherwise its to_user_name is not changed.
                if(!t.id.equals(c.type_id)){
                    c.setTo_user_name(getNickname(authorMap.get(c.to_uuid)));
                }
            }
        }
    }

    /**
     * 提交评论接口
     */

    private void submitComment(final String content, String item_id, final InputPopWindow popWindow) {
        // The target goes into the URL query as $type and $type_id, and the text goes in the
        // request body under "c".
        Map<String, String> params = new HashMap<>();
        params.put("$type", "chapter");
        params.put("$type_id", item_id);
        final String url = AppUtil.getRestUrl(params,  Constant.URL_ADD_COMMENT);
        Map<String, String> requestParams = new HashMap<>();
        requestParams.put("c", content);
        OkClient.getInstance().post(this, url, requestParams, new JsonResponseHandler() {

            @Override
            public void onFailure(int statusCode, String content) {
                Log.e("GAO","onFailure, statusCode: "+statusCode+","+content);
            }

            @Override
            public void onSuccess(int statusCode, JSONObject response) {
                Log.e("添加评论结果", url+" onSuccess res: " + response.toString());
                boolean status = response.optBoolean("status");
                // Only a true status closes the popup and reloads page 1. A false status or a
                // failed request leaves the popup open with the typed text.
                if (status) {
                    popWindow.dismiss();
                    pageIndex = 1;
                    getChapterComment(true);
                }
            }
        });
    }

    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // A result for REQUEST_CODE_FROM_ZCA reloads from page 1, whatever the resultCode is.
        if (requestCode == Constant.REQUEST_CODE_FROM_ZCA) {
            Log.e("GAO", "章评页-更多");
            pageIndex = 1;
            getChapterComment(true);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_chapter_comment;
    }

}
