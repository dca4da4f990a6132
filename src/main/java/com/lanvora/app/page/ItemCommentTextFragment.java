/*
 * Shows the comments of one content item and lets a logged-in user post a new one. It is driven by
 * EventBus and is registered only while resumed. A TCommentParamEvent supplies the type id, author
 * and counts, then calls fetchData, which loads one page of up to 100 comments. On success,
 * loadData rebuilds tcommentResult in place, resolves user names and avatars through authorMap,
 * toggles the empty view and posts the total. Posting a comment, the adapter finishing a reply, a
 * "0x100" string event and a resume after onResult all lead to the same fetchData.
 */
package com.lanvora.app.page;

import android.graphics.Color;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lanvora.app.BaseApplication;
import com.lanvora.app.R;
import com.lanvora.app.adapter.TCommentListAdapter;
import com.lanvora.app.base.BaseFragment;
import com.lanvora.app.entity.TCComment;
import com.lanvora.app.entity.TComment;
import com.lanvora.app.entity.User;
import com.lanvora.app.event.NotifyIndexEvent;
import com.lanvora.app.event.TCommentParamEvent;
import com.lanvora.app.event.TCommentResultEvent;
import com.lanvora.app.http.OkClient;
import com.lanvora.app.http.response.JsonResponseHandler;
import com.lanvora.app.util.AppUtil;
import com.lanvora.app.util.CustomToast;
import com.lanvora.app.util.LogUtils;
import com.lanvora.app.view.InputPopWindow;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ItemCommentTextFragment extends BaseFragment implements TCommentListAdapter.OnItemReplyResultLitener {

    private ProgressBar mProgressbar;
    FrameLayout ll_add_comment;
    View viewNight;
    View mView;
    View bottomLine;
    View mEmptyView;
    private ListView mListView;
    TextView tvComment;
    private LinearLayout ivPeiyin;

    private String type_id;//评论类型id
    private String author_uuid;
    /**
     * Set by onResult and used up by the next onResume, which refetches once.
     */
    private boolean isRequest;
    /**
     * Starts at -1 and is replaced by each TCommentParamEvent. Fetched comments are loaded into
     * the list only while it is not -1.
     */
    private int addPosition = -1;//定位新添加评论
    /**
     * Holds user records by uuid from every load. Entries are added or overwritten but never
     * removed in this class, so users from earlier loads stay available.
     */
    private Map<String, User> authorMap = new HashMap<>();
    /**
     * The backing list of dataAdapter. loadData clears and refills it in place so the adapter
     * keeps seeing the same list.
     */
    private ArrayList<TComment> tcommentResult = new ArrayList<>();
    TCommentListAdapter dataAdapter;
    /**
     * The comment count sent with the parameter event. When it is above 0, onSuccess checks the
     * response against it.
     */
    private int content_C;
    private int lastPos;

    @Override
    protected int getLayoutId() {
        return R.layout.item_fragment_comment_base;
    }

    @Override
    public void initUI() {
        mProgressbar = rootView.findViewById(R.id.mProgessBar);
        ll_add_comment = rootView.findViewById(R.id.add_comment_layout);
        ll_add_comment.setBackgroundColor(Color.parseColor(BaseApplication.getMode() ? "#21242C" : "#ffffff"));
        viewNight = rootView.findViewById(R.id.view_night);
        mView = rootView.findViewById(R.id.mview);
        bottomLine = rootView.findViewById(R.id.view_bottom_line);
        mEmptyView = rootView.findViewById(R.id.empty_view);
        mListView = rootView.findViewById(R.id.list_view);
        tvComment = rootView.findViewById(R.id.add_comment_text_view);
        ivPeiyin = rootView.findViewById(R.id.iv_peiyin);
        // The adapter is built here because addListeners sets its callbacks and attaches it to the
        // list, so initUI must run first.
        dataAdapter = new TCommentListAdapter(mActivity, R.layout.item_story_comment_lite, tcommentResult);
        dataAdapter.setOnItemReplyResultLitener(this);
        Log.e("请求", "1");
        if (BaseApplication.getMode()) {
            viewNight.setVisibility(View.VISIBLE);
            mView.setVisibility(View.GONE);
            bottomLine.setVisibility(View.GONE);
        } else {
            viewNight.setVisibility(View.GONE);
            mView.setVisibility(View.VISIBLE);
            bottomLine.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void addListeners() {
        tvComment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Without a login, the click only posts the "0119" string event and no input
                // window opens.
                if (!AppUtil.isLogin()) {
                    EventBus.getDefault().post("0119");
                    return;
                }
                InputPopWindow mInputPopWindow = new InputPopWindow(mActivity, "说点什么~~~", new InputPopWindow.InputCompleteListener() {
                    @Override
                    public void OnComplete(String inputText, InputPopWindow mInputPopWindow) {
                        mProgressbar.setVisibility(View.VISIBLE);
                        mInputPopWindow.dismiss();
                        // type_id is whatever the last parameter event set, and it is null if no
                        // event has arrived yet.
                        submitTComment(inputText, type_id, mInputPopWindow);
                    }
                });
                mInputPopWindow.showAtLocation(mActivity.getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
            }
        });

        // When the adapter reports a finished reply, the list is fetched again so the new reply
        // shows.
        dataAdapter.setOnItemReplyClickLitener(new TCommentListAdapter.OnItemReplyFinishLitener() {
            @Override
            public void onFinish() {
                Log.e("评论完刷新", "yes");
                Log.e("请求", "*3");
                fetchData(type_id);
            }
        });
        mListView.setAdapter(dataAdapter);

        ivPeiyin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EventBus.getDefault().post(new NotifyIndexEvent(1));
            }
        });
    }

    @Override
    public void initData() {

    }


    @Override
    public void onResume() {
        super.onResume();
        // Registration lasts from onResume to onPause, so events posted while the fragment is
        // paused are not received.
        EventBus.getDefault().register(this);
        EventBus.getDefault().post("0113");
        // Refetches only when the parameters from an event are known. isRequest is cleared either
        // way, so the refetch happens once.
        if (isRequest == true) {
            isRequest = false;
            if (addPosition != -1 && type_id != null) {
                fetchData(type_id);
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * 接收评论参数并请求评论列表
     */
    public void onEvent(TCommentParamEvent event) {
        // EventBus calls this by its onEvent name. Each event replaces all the stored parameters
        // and then refetches.
        lastPos = event.lastPos;
        content_C = event.content_C;
        type_id = event.content_type_id;
        addPosition = event.addPosition;
        author_uuid = event.author_uuid;
        Log.e("请求", "*1");
        fetchData(type_id);
    }

    public void onEvent(String event) {
        // "0x100" triggers a refetch only after a parameter event has set addPosition.
        if (event.equals("0x100") && addPosition != -1) {
            Log.e("请求", "*2");
            fetchData(type_id);
        }
    }

    /**
     * Requests page 1 with a page size of 100, so at most 100 comments are fetched and there is no
     * further paging.
     */
    private void fetchData(String content_type_id) {
        final Map<String, String> argsMap = new HashMap<>();
        argsMap.put("$type", "content");
        argsMap.put("$type_id", content_type_id);
        argsMap.put("$page", "1");
        argsMap.put("$page_size", "100");
        final String url = AppUtil.getRestUrl(argsMap, "/comment/{$type}/{$type_id}/{$page}/{$page_size}/");
        OkClient.getInstance().get(null, url, null, false, new JsonResponseHandler() {
            @Override
            public void onFailure(int statusCode, String msg) {
                Log.e("GAO", "onFailure, statusCode: " + statusCode + "," + msg);
            }

            @Override
            public void onSuccess(int statusCode, JSONObject res) {
                Log.e("条评列表返回结果", res.toString());
                // When the event reported comments, the response is checked against that count.
                // error is set when comments exist but addPosition is -1, when the comments array
                // is empty, or when status is false.
                if (content_C > 0) {//服务器有数据
                    String error = null;
                    if (res.optBoolean("status")) {
                        JSONObject dataObj = res.optJSONObject("data");
                        if (dataObj != null) {
                            if (dataObj.optJSONArray("comments").length() > 0) {//有数据
                                if (addPosition == -1) {
                                    error = url + ", 1）content_C =" + content_C + ", 请求有数据,但页面判框不在,未显示";
                                }
                            } else {//无数据
                                Log.e("条屏重新请求", "yes");
                                error = url + ", 2）content_C =" + content_C + ", 请求结果不一致" + res.toString();
                            }
                        }

                    } else
                        error = url + ", 3）请求失败" + res.toString();
                    // Only a fixed marker is logged; the error text itself is not written
                    // anywhere.
                    if (error != null) {
                        Log.e("上报???text", "---------");
                    }
                }
                if (res.optBoolean("status")) {
                    // Results are applied only when status is true and addPosition is set, so a
                    // failed response leaves the current list on screen.
                    if (addPosition != -1) {
                        loadData(res);
                    }
                }
            }
        });
    }

    private void loadData(JSONObject res) {
        Log.e("加载文本","加载数据");
        // The list is cleared before parsing, so a JSONException leaves it empty, and the notify
        // after the try still updates the view.
        tcommentResult.clear();
        try {
            JSONObject dataObj = res.getJSONObject("data");
            JSONArray jsonArray = dataObj.getJSONArray("comments");
            Gson gson = new Gson();
            List<TComment> comments = gson.fromJson(jsonArray.toString(), new TypeToken<List<TComment>>() {
            }.getType());
            if (comments != null && comments.size() > 0) {
                tcommentResult.addAll(comments);
                // Users are parsed only when there is at least one comment. They must be in
                // authorMap before refreshUser fills in the names.
                JSONArray userArray = dataObj.getJSONArray("users");
                List<User> users = gson.fromJson(userArray.toString(), new TypeToken<List<User>>() {
                }.getType());
                for (User user : users) {
                    authorMap.put(user.uuid, user);
                }
                refreshUser();
                mListView.setVisibility(View.VISIBLE);
                mEmptyView.setVisibility(View.GONE);
            } else {
                mListView.setVisibility(View.GONE);
                mEmptyView.setVisibility(View.VISIBLE);
            }
            // total defaults to 0 when it is missing. The event below is posted only when at least
            // one comment was loaded.
            Integer comment_C = dataObj.optInt("total", 0);
            if (tcommentResult.size() > 0)
                EventBus.getDefault().post(new TCommentResultEvent(comment_C, 0, "", 0));

            Log.e("1111111111111111", "22222222222222");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        dataAdapter.notifyDataSetChanged();
    }

    /**
     * 发送评论内容
     */
    private void submitTComment(String content, final String type_id, final InputPopWindow mInputPopWindow) {
        // Sends the text under body key "c". Both callbacks hide the progress bar that was shown
        // when input completed, and a success with status true refetches the list.
        final Map<String, String> argsMap = new HashMap<>();
        argsMap.put("$type", "content");
        argsMap.put("$type_id", type_id);
        final String url = AppUtil.getRestUrl(argsMap, "/user/{$type}/{$type_id}/addcomment");
        Map<String, String> requestBody = new HashMap<>();
        requestBody.put("c", content);
        OkClient.getInstance().post(mActivity, url, requestBody, false, new JsonResponseHandler() {
            @Override
            public void onFailure(int statusCode, String msg) {
                Log.e("GAO", "onFailure, statusCode: " + statusCode + "," + msg);
                CustomToast.showToast(mActivity, "发送失败，可能原因网络问题！请检查后重试", 2000);
                mProgressbar.setVisibility(View.GONE);
            }

            @Override
            public void onSuccess(int statusCode, JSONObject res) {
                mProgressbar.setVisibility(View.GONE);
                LogUtils.d("GAO", url + " onSuccess res: " + res.toString());
                if (res.optBoolean("status")) {
                    Log.e("请求", "*4");
                    fetchData(type_id);
                }
            }
        });
    }

    /**
     * Fills the display fields on every comment and on its nested comments from authorMap. A
     * nested comment whose type_id differs from its parent's id also gets the name of the user it
     * answers. For example, with a parent id of 7, a child with type_id 7 gets no target name,
     * while a child with any other type_id takes the name for its to_uuid.
     */
    private void refreshUser() {
        for (TComment comment : tcommentResult) {
            // Names come from authorMap; getNickname gives an empty name for a uuid not in the
            // map, which has no avatar either.
            comment.setUser_name(getNickname(authorMap.get(comment.user_uuid)));
            comment.setUser_avatar(authorMap.containsKey(comment.user_uuid) ? authorMap.get(comment.user_uuid).headimg : null);
            comment.setAuthor_uuid(author_uuid);
            // getComments() must return a non-null list for every comment, or this loop throws.
            for (TCComment ccomment : comment.getComments()) {
                ccomment.setUser_name(getNickname(authorMap.get(ccomment.user_uuid)));
                ccomment.setUser_avatar(authorMap.containsKey(ccomment.user_uuid) ? authorMap.get(ccomment.user_uuid).headimg : null);
                if (!comment.id.equals(ccomment.type_id))
                    ccomment.setTo_user_name(getNickname(authorMap.get(ccomment.to_uuid)));
            }
        }
    }

    /**
     * Prefers nickname, and falls back to name when AppUtil.isEmpty reports the nickname as empty.
     */
    private String getNickname(User user) {
        String name = "";
        if (user != null)
            name = AppUtil.isEmpty(user.nickname) ? user.name : user.nickname;
        return name;
    }

    private void loadData() {
    }

    /**
     * Called by the adapter. It only marks that the next onResume should refetch.
     */
    @Override
    public void onResult() {
        isRequest = true;
    }
}
