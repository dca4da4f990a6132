/*
 * Shows one author's audio items in a paged list, with an empty view as fallback. initUI reads the
 * author from the arguments and sets up the list with load-more only; initData requests page 1,
 * and each load-more requests the next page. fetchAudioList builds the REST URL from author, page
 * and a page size of 10, then parses the "data" object into AudioBaseBean with Gson. Page 1
 * creates the adapter over three lists, and later pages append to those same lists. The page
 * counter and lists are shared between the callbacks, and initUI must run before initData because
 * it sets author_id.
 */
package com.lanvora.app.page;

import android.support.v4.widget.NestedScrollView;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import com.google.gson.Gson;
import com.lanvora.app.R;
import com.lanvora.app.adapter.AuthorTpAdapter;
import com.lanvora.app.base.BaseFragment;
import com.lanvora.app.entity.AudioBaseBean;
import com.lanvora.app.entity.AudioChapterBean;
import com.lanvora.app.entity.AudioCommentsBean;
import com.lanvora.app.entity.AudioContentBean;
import com.lanvora.app.http.OkClient;
import com.lanvora.app.http.response.JsonResponseHandler;
import com.lanvora.app.util.AppUtil;
import com.lanvora.app.view.ResourceItemDivider;
import com.wuxiaolong.pullloadmorerecyclerview.PullLoadMoreRecyclerView;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class AuthorTpFragment extends BaseFragment {

    @Override
    public void initUI() {
        // getArguments() must hold a Bundle; a missing key gives null, and a null author_id means
        // no request is ever sent.
        userHead = getArguments().getString("userHead");
        userName = getArguments().getString("userName");
        author_id = getArguments().getString("author_id");
        llayEmpty = (NestedScrollView) rootView.findViewById(R.id.llay_empty_root);
        imgBg = (ImageView) rootView.findViewById(R.id.error_refresh);
        // The empty view's image is set once here and shown whenever updateUI(false) runs.
        imgBg.setBackgroundResource(R.drawable.no_peiyin);
        mRecyclerview = (PullLoadMoreRecyclerView) rootView.findViewById(R.id.mRecyclerView);
        mRecyclerview.setLinearLayout();
        mRecyclerview.addItemDecoration(new ResourceItemDivider(mActivity,R.color.line_DDDDDD));
        // Pull-to-refresh is off, and onRefresh only ends the indicator without reloading data.
        mRecyclerview.setPullRefreshEnable(false);
        mRecyclerview.setFooterViewText("加载中..");
        mRecyclerview.setOnPullLoadMoreListener(new PullLoadMoreRecyclerView.PullLoadMoreListener() {
            @Override
            public void onRefresh() {
                mRecyclerview.setPullLoadMoreCompleted();
            }

            @Override
            public void onLoadMore() {
                // page advances before the request and goes back if the request fails; it stays
                // advanced when author_id is null.
                page++;
                if(author_id != null){
                    fetchAudioList(author_id);
                }
            }
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_author_tp;
    }

    @Override
    public void addListeners() {

    }

    ImageView imgBg;
    NestedScrollView llayEmpty;
    PullLoadMoreRecyclerView mRecyclerview;
    AuthorTpAdapter mAuthorTpAdapter;
    public List<AudioCommentsBean> comments,loadMoreComments;
    public List<AudioChapterBean> chapter,loadMoreChapter;
    public List<AudioContentBean> content,loadMoreContent;
    private String userHead,userName,author_id;
    /**
     * Pages are counted from 1, and page 1 is the one that replaces the lists and builds the
     * adapter.
     */
    private int page = 1;
    /**
     * Holds the same text as the argument key read in initUI.
     */
    public static final String AUTHOR_ID = "author_id";
    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }


    @Override
    public void initData() {
        if(author_id != null){
            fetchAudioList(author_id);
        }
    }

    /**
     * Switches between the list and the empty view; exactly one of them is visible after each
     * call.
     */
    private void updateUI(boolean isSuccess) {
        if(isSuccess){
            llayEmpty.setVisibility(View.GONE);
            mRecyclerview.setVisibility(View.VISIBLE);
        }else{
            llayEmpty.setVisibility(View.VISIBLE);
            mRecyclerview.setVisibility(View.GONE);
        }
    }

    private void fetchAudioList(String author_id) {
        Map<String, String> pathParams = new HashMap<String, String>();
        // The keys are the template's placeholder names without braces, and each value is a
        // string, so page 2 is sent as "2".
        pathParams.put("$author_uuid", author_id);
        pathParams.put("$page", page + "");
        pathParams.put("$page_size", "10");
        String url = AppUtil.getRestUrl(pathParams, "/getAudioList/{$author_uuid}/{$page}/{$page_size}");
        OkClient.getInstance().get(null, url, null, new JsonResponseHandler() {
            @Override
            public void onSuccess(int code, JSONObject response) {
                Log.e("配音列表返回",response.toString());
                // The indicator ends before parsing, so the footer stops even if parsing throws.
                mRecyclerview.setPullLoadMoreCompleted();
                try {
                    JSONObject resultJson = response.getJSONObject("data");
                    AudioBaseBean audioBaseBean = new Gson().fromJson(resultJson.toString(), AudioBaseBean.class);
                    // Only the comments list decides whether a page has data, and chapter and
                    // content are not checked. A null comments list throws here and lands in the
                    // catch below.
                    if(audioBaseBean != null && audioBaseBean.comments.size()>0){
                        if(page == 1){
                            // The fields take the parsed lists themselves, so later pages can add
                            // to these same objects.
                            comments = audioBaseBean.comments;
                            chapter = audioBaseBean.chapter;
                            content = audioBaseBean.content;
                            mAuthorTpAdapter = new AuthorTpAdapter(mActivity,comments,chapter,content,userName,userHead);
                            mRecyclerview.setAdapter(mAuthorTpAdapter);
                        }else{
                            loadMoreComments = audioBaseBean.comments;
                            loadMoreChapter = audioBaseBean.chapter;
                            loadMoreContent = audioBaseBean.content;
                            // Appending needs page 1 to have set comments, chapter and content
                            // first.
                            comments.addAll(loadMoreComments);
                            chapter.addAll(loadMoreChapter);
                            content.addAll(loadMoreContent);
                            mAuthorTpAdapter.notifyDataSetChanged();
                        }
                        updateUI(true);
                    }else{
                        // An empty later page keeps the loaded list visible. page is not moved
                        // back, so the next load-more asks for the page after it.
                        if(comments == null || comments.size() == 0){
                            updateUI(false);
                        }
                        Log.e("暂无数据","1");
                    }
                } catch (Exception e) {
                    // Any parse error, such as a missing data object, shows the empty view only
                    // when nothing has been loaded; a failed later page is asked for again.
                    if(comments == null || comments.size() == 0){
                        updateUI(false);
                    }
                    // page never drops below 1, so a failed first page is requested as page 1
                    // again.
                    if(page > 1){
                        page--;
                    }
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(int code, String error_msg) {
                Log.e("配音列表返回结果", "onFailure, statusCode: " + code+","+error_msg);
                mRecyclerview.setPullLoadMoreCompleted();
                // A failure shows the empty view only when nothing has been loaded; a failed later
                // page is asked for again on the next load-more.
                if(comments == null || comments.size() == 0){
                    updateUI(false);
                }
                if(page > 1){
                    page--;
                }
            }
        });
    }

}
