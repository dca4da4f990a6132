package com.lanvora.app.fragment;

import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.PagerSnapHelper;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SnapHelper;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.jwenfeng.library.pulltorefresh.BaseRefreshListener;
import com.jwenfeng.library.pulltorefresh.PullToRefreshLayout;
import com.lanvora.app.R;
import com.lanvora.app.adapter.CommentListAdapter;
import com.lanvora.app.adapter.DyinAdapter;
import com.lanvora.app.base.BaseFragment;
import com.lanvora.app.entity.TCComment;
import com.lanvora.app.entity.User;
import com.lanvora.app.http.OkClient;
import com.lanvora.app.http.response.JsonResponseHandler;
import com.lanvora.app.util.AppUtil;
import com.lanvora.app.util.LogUtils;
import com.lanvora.app.util.StatusBarUtil;
import com.lanvora.app.view.InputPopWindow;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Vertical list that pages one item at a time. Each item's comment action calls back
 * onPinglunResult, which opens a full-screen comment popup whose list is loaded from the server a
 * page at a time.
 */
public class DyinFragment extends BaseFragment implements DyinAdapter.OnResultListener{
    @BindView(R.id.mRecyclerView)
    RecyclerView mRecyclerView;
    DyinAdapter mDyinAdapter;
    private ArrayList<Integer> mData;

    //评论列表
    protected int pageSize = 50;
    /**
     * One-based page number sent as $page. It is reset to 1 on every refresh and after every
     * successful post.
     */
    int pageIndex;
    /**
     * Set once a page comes back with no comments. After that, pull-up only ends the loading
     * animation.
     */
    protected boolean pageEnd = false;
    private List<TCComment> tccData;
    CommentListAdapter dataAdapter;
    private Map<String, User> authorMap;
    private String author_uuid;
    private String comment_id;
    private String user_name;
    /**
     * Feeds only the header text. It counts comments posted in this popup and restarts at 0 each
     * time the popup opens.
     */
    int comment_count = 0;
    TextView tvPinglunNum;
    PullToRefreshLayout pullToRefreshLayout;
    ListView listView;
    LinearLayout ll_footer_view;


    @Override
    public void initUI() {
        ButterKnife.bind(this, rootView);
        LinearLayoutManager manager = new LinearLayoutManager(getContext());
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(manager);
        onRecyclerViewInitialized();
    }

    public void onRecyclerViewInitialized() {
        // PagerSnapHelper makes every fling settle on exactly one item.
        SnapHelper snapHelper = new PagerSnapHelper();
        snapHelper.attachToRecyclerView(mRecyclerView);
    }

    @Override
    public void addListeners() {
    }

    @Override
    public void initData() {
        mData = new ArrayList<>();
        // Ten items that all show the same image resource.
        for (int i = 0; i < 10; i++) {
            mData.add(R.mipmap.bg1);
        }
        mDyinAdapter = new DyinAdapter(mActivity,mData,this);
        mRecyclerView.setAdapter(mDyinAdapter);
    }


    @Override
    protected int getLayoutId() {
        return R.layout.fragment_dyin;
    }
    /**
     * Each open starts a fresh list, adapter, author map and page 1, so nothing carries over from
     * the previously opened item. idx is not used here.
     */
    private void openPopwindow(int idx,String mcomment_id ) {
        tccData = new ArrayList<>();
        dataAdapter = new CommentListAdapter(mActivity, tccData);
        pageIndex = 1;
        pageEnd = false;
        comment_count=0;
        authorMap = new HashMap<>();
        comment_id=mcomment_id;
        // The first child of the content frame serves as the anchor view for showAtLocation.
        View parentView = ((ViewGroup) mActivity.findViewById(android.R.id.content)).getChildAt(0);
        final View view = View.inflate(mActivity, R.layout.popwindow_pinglun, null);
        ImageView imgColse = (ImageView) view.findViewById(R.id.img_colse);
        pullToRefreshLayout = (PullToRefreshLayout) view.findViewById(R.id.pull_layout);
        listView = (ListView) view.findViewById(R.id.deal_list);
        tvPinglunNum = (TextView) view.findViewById(R.id.tv_pinglun_num);
        ll_footer_view = (LinearLayout) view.findViewById(R.id.ll_footer_view);
        int width = mActivity.getResources().getDisplayMetrics().widthPixels;
        int height = mActivity.getResources().getDisplayMetrics().heightPixels;
        // The popup is sized to the full display in pixels.
        final PopupWindow popWindow = new PopupWindow(view, width, height);
        // Every field the response callback touches is assigned above, so the request can start
        // before the window is shown.
        getCComment(true);
        popWindow.setAnimationStyle(R.style.AnimBottom);
        popWindow.setFocusable(true);
        popWindow.setOutsideTouchable(true);
        popWindow.setBackgroundDrawable(new ColorDrawable(0x30000000));
        popWindow.showAtLocation(parentView, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
        StatusBarUtil.hideSystemUI(popWindow.getContentView());
        popWindow.setFocusable(true);
        popWindow.update();

        imgColse.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (popWindow != null) {
                    popWindow.dismiss();
                }
            }
        });


        // Pull-up loading is off, so loadMore and pagePullUp run only if this is switched on.
        pullToRefreshLayout.setCanLoadMore(false);
        pullToRefreshLayout.setRefreshListener(new BaseRefreshListener() {
            @Override
            public void refresh() {
                pageIndex = 1;
                getCComment(true);
            }
            @Override
            public void loadMore() {
                pagePullUp();
            }
        });
        dataAdapter.setOnItemReplyClickLitener(new CommentListAdapter.OnItemReplyFinishLitener() {
            @Override
            public void onClick(String userName,String commnet_id) {
                new InputPopWindow(mActivity, "回复@" + userName, new InputPopWindow.InputCompleteListener() {

                    @Override
                    public void OnComplete(String text, InputPopWindow pop) {
                        submitTCComment(text,commnet_id,pop);
                    }
                }).showAtLocation(mActivity.getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
            }
        });

        //点击评论
        ll_footer_view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new InputPopWindow(mActivity, "回复@" + user_name, new InputPopWindow.InputCompleteListener() {

                    @Override
                    public void OnComplete(String text, InputPopWindow pop) {
                        // Replies from the footer go under the comment id this popup was opened
                        // with, not under a clicked comment.
                        String str="" + mcomment_id;
                        submitTCComment(text,str,pop);
                    }
                }).showAtLocation(mActivity.getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
            }
        });


    }
    /**
     * down true replaces the list with page pageIndex; down false appends that page. Page size is
     * fixed at 50.
     */
    private void getCComment(final boolean down) {
        Map<String, String> requestMaps = new HashMap<>();
        requestMaps.put("$type", "comment");
        requestMaps.put("$type_id", comment_id);
        requestMaps.put("$page", "" + pageIndex);
        requestMaps.put("$page_size", "" + pageSize);
        final String url = AppUtil.getRestUrl(requestMaps, "/comment/{$type}/{$type_id}/{$page}/{$page_size}/");
        OkClient.getInstance().get(null, url, null, new JsonResponseHandler(){

            @Override
            public void onFailure(int code, String msg) {
                Log.e("GAO", "onFailure, statusCode: " + code + "," + msg);
                // Both failure and success end the refresh or load-more animation, even when
                // status is false.
                finishLoad(down);
            }

            @Override
            public void onSuccess(int code, JSONObject res) {
                LogUtils.d("GAO", url + " onSuccess res: " + res.toString());
                finishLoad(down);
                if (res.optBoolean("status")) {
                    loadComment(res, down);
                }
            }
        });
    }

    /**
     * 加载评论
     * @param json
     */
    private void loadComment(JSONObject json, boolean down) {
        // A refresh clears the list first, then reattaches the adapter and scrolls to the top.
        if (down) {
            tccData.clear();
        }
        try {
            //评论
            JSONObject data = json.getJSONObject("data");
            JSONArray array = data.getJSONArray("comments");
            String jsonString = array.toString();
            Gson gson = new Gson();
            List<TCComment> list = gson.fromJson(jsonString, new TypeToken<List<TCComment>>() {
            }.getType());
            // An empty comment array marks pageEnd. The users array is read only when comments
            // came back.
            if (list != null && list.size() > 0) {
                tccData.addAll(list);
                //用户
                JSONArray userJsonArray = data.getJSONArray("users");
                List<User> userList = gson.fromJson(userJsonArray.toString(), new TypeToken<List<User>>() {
                }.getType());
                for (User user : userList) {
                    // A later user with the same uuid replaces the earlier entry.
                    authorMap.put(user.uuid, user);
                }
                // Names and avatars are reapplied to every comment in the list, not only to the
                // new page.
                refreshUser();
                if (down) {
                    listView.setAdapter(dataAdapter);
                } else if (dataAdapter != null) {
                    dataAdapter.notifyDataSetChanged();
                }
            } else {
                pageEnd = true;
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        if (down) {
            listView.smoothScrollToPosition(0);
        }
        // This runs even after a parse error, so a list cleared above shows as empty.
        dataAdapter.notifyDataSetChanged();
    }
    /**
     * type_id is the comment the new text is posted under. The text is sent as form field "c".
     */
    private void submitTCComment(String comment, String type_id, final InputPopWindow pop) {
        Map<String, String> requestMaps = new HashMap<>();
        requestMaps.put("$type", "comment");
        requestMaps.put("$type_id", type_id);
        final String url = AppUtil.getRestUrl(requestMaps, "/user/{$type}/{$type_id}/addcomment");
        Map<String, String> requestBody = new HashMap<>();
        requestBody.put("c", comment);
        OkClient.getInstance().post(null, url, requestBody, new JsonResponseHandler(){

            @Override
            public void onFailure(int code, String msg) {
                Log.e("GAO", "onFailure, statusCode: " + code + "," + msg);
            }

            @Override
            public void onSuccess(int code, JSONObject res) {
                LogUtils.d("GAO", url + " onSuccess res: " + res.toString());
                if (res.optBoolean("status")) {
                    pop.dismiss();
                    // The counter and the reload happen only when the server reports status true.
                    // The input window stays open otherwise.
                    comment_count++;
                    tvPinglunNum.setText(comment_count +"条评论");
                    pageIndex = 1;
                    getCComment(true);

                }
            }
        });
    }

    /**
     * Requests the next page and appends it, unless an empty page has already been seen.
     */
    protected void pagePullUp() {
        if (pageEnd) {
            finishLoad(false);
        } else {
            pageIndex++;
            getCComment(false);
        }
    }
    private void refreshUser() {
        for (TCComment tcc : tccData) {
            // A uuid with no entry in authorMap gives an empty name through getNickname and no avatar.
            tcc.setUser_name(getNickname(authorMap.get(tcc.user_uuid)));
            tcc.setUser_avatar(authorMap.containsKey(tcc.user_uuid) ? authorMap.get(tcc.user_uuid).headimg : null);
            tcc.setTo_user_name(getNickname(authorMap.get(tcc.to_uuid)));
            tcc.setAuthor_uuid(author_uuid);
        }
    }
    /**
     * Uses nickname when it is not empty and falls back to name. A null user gives "".
     */
    private String getNickname(User user) {
        String nickname = "";
        if (user != null) {
            if (AppUtil.isEmpty(user.nickname)) {
                nickname = user.name;
            } else {
                nickname = user.nickname;
            }
        }
        return nickname;
    }
    /**
     * The indicator stops 500 ms later, through a Handler bound to the calling thread's looper.
     */
    public void finishLoad(final boolean down) {
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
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
    public void onPinglunResult(int id,  String commtent_id) {
        openPopwindow(id,commtent_id);
    }
}
