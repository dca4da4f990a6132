/*
 * Lists the current user's books, using BaseApplication.getUuid as the author id, in a
 * RecyclerView with pull-to-refresh and load-more paging of 20 books a page. fetchBooks fills the
 * placeholders of a REST path template, sends a GET through OkClient, and parses data.books with
 * Gson into bookList. A refresh resets page to 1, clears bookList only when the response status is
 * true, and builds a new adapter. A load-more increments page first and appends the new books, and
 * page is decremented again when the request fails so the same page is asked for next time.
 * Tapping a book opens PhoneticsActivity with that book's uuid.
 */
package com.lanvora.app.page;

import android.content.Intent;
import android.os.Handler;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.OrientationHelper;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.jwenfeng.library.pulltorefresh.BaseRefreshListener;
import com.jwenfeng.library.pulltorefresh.PullToRefreshLayout;
import com.lanvora.app.BaseApplication;
import com.lanvora.app.R;
import com.lanvora.app.activity.PhoneticsActivity;
import com.lanvora.app.adapter.AuthorYcAdapter;
import com.lanvora.app.base.BaseFragment;
import com.lanvora.app.entity.Book;
import com.lanvora.app.http.OkClient;
import com.lanvora.app.http.response.JsonResponseHandler;
import com.lanvora.app.util.AppUtil;
import com.lanvora.app.util.Constant;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MyWorksFragment extends BaseFragment {

    private AuthorYcAdapter dataAdapter;
    RecyclerView mRecyclerview;
    PullToRefreshLayout pullToRefreshLayout;
    /**
     * The page number starts at 1. loadMore raises it before the request, and a failed load-more
     * lowers it again: for example 2 becomes 3 and then goes back to 2.
     */
    private int page = 1;
    /**
     * Pages build up here across load-mores. The adapter is given this list, and the click
     * handlers index it by position.
     */
    private ArrayList<Book> bookList = new ArrayList<>();

    private String author_id;


    @Override
    public void initUI() {
        pullToRefreshLayout = (PullToRefreshLayout) rootView.findViewById(R.id.pull_layout);
        mRecyclerview = (RecyclerView) rootView.findViewById(R.id.mRecyclerView);
        //设置布局管理器
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        //设置为垂直布局，这也是默认的
        layoutManager.setOrientation(OrientationHelper.VERTICAL);
        mRecyclerview.setLayoutManager(layoutManager);

        author_id = BaseApplication.getUuid();
        // The first page is requested as soon as the views are found; pullToRefreshLayout must
        // already be set, because finishLoad and setStatusView use it in the callbacks.
        fetchBooks(author_id, true);
    }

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
    public void addListeners() {
        pullToRefreshLayout.setRefreshListener(new BaseRefreshListener() {
            @Override
            public void refresh() {
                // fetchBooks also resets page when down is true, so a refresh always asks for page
                // 1.
                page = 1;
                fetchBooks(author_id, true);
            }

            @Override
            public void loadMore() {
                ++page;
                fetchBooks(author_id, false);
            }

        });
    }


    //加载页面数据
    private void fetchBooks(final String authorId, final boolean down) {
        if (down) {
            page = 1;
        }

        Map<String, String> params = new HashMap<>();
        // The keys are written in the same {$...} form as the placeholders in the path template
        // passed to AppUtil.getRestUrl, and the page size is fixed at 20.
        params.put("$author_uuid", authorId);
        params.put("$page", page + "");
        params.put("$page_size", "20");
        String url = AppUtil.getRestUrl(params, "/book/author/{$author_uuid}/{$page}/{$page_size}");

        OkClient.getInstance().get(null, url, null, new JsonResponseHandler() {
            @Override
            public void onSuccess(int statusCode, JSONObject response) {
                Log.e("书籍返回", response.toString());
                // The spinner is stopped before the status is checked, so it ends whether the
                // server reports success or not.
                finishLoad(down);
                if (down && response.optBoolean("status")) {
                    // Only a successful refresh drops earlier pages; load-more appends to bookList.
                    bookList.clear();
                }
                if (response.optBoolean("status")) {

                    JSONArray bookContentArray = null;
                    JSONObject dataObj = null ;
                    try {
                        dataObj = response.getJSONObject("data");
                        // getJSONObject and getJSONArray throw a JSONException when data or books
                        // is missing. The exception is only printed, so after a successful refresh
                        // bookList has been cleared but no new adapter is set.
                        bookContentArray   = dataObj.getJSONArray("books");
                        Gson gson = new Gson();
                        // The anonymous TypeToken subclass keeps the List<Book> element type that
                        // Gson needs to build Book objects.
                        List<Book> tempBook = gson.fromJson(bookContentArray.toString(), new TypeToken<List<Book>>() {
                        }.getType());
                        // An empty page on refresh shows status 3, but the adapter below is still
                        // built over the empty list. An empty load-more appends nothing and leaves
                        // page raised.
                        if (tempBook != null && tempBook.size() > 0) {
                            bookList.addAll(tempBook);
                        }else if (down){
                            setStatusView(3, "find");
                        }

                        if (down) {
                            // Each refresh replaces the adapter and attaches a new click handler,
                            // both over the same bookList.
                            dataAdapter = new AuthorYcAdapter(mActivity, bookList);
                            mRecyclerview.setAdapter(dataAdapter);
                            dataAdapter.setOnItemClickListener(new AuthorYcAdapter.OnItemClickListener() {
                                @Override
                                public void onItemClick(View view, int position) {
                                    Intent intent = new Intent(mActivity, PhoneticsActivity.class);
                                    intent.putExtra("book_id",bookList.get(position).uuid);
                                    startActivity(intent);
                                }
                            });
                        } else {
                             // A load-more gives the grown list to the existing adapter, or
                             // creates one if no refresh has built one yet.
                             if (dataAdapter != null) {
                                dataAdapter.setData(bookList);
                            } else {
                                dataAdapter = new AuthorYcAdapter(mActivity, bookList);
                                mRecyclerview.setAdapter(dataAdapter);
                            }
                            dataAdapter.setOnItemClickListener(new AuthorYcAdapter.OnItemClickListener() {
                                @Override
                                public void onItemClick(View view, int position) {
                                    Intent intent = new Intent(mActivity, PhoneticsActivity.class);
                                    intent.putExtra("book_id",bookList.get(position).uuid);
                                    startActivity(intent);

                                }
                            });



                        }


                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                } else {
                    // If status is false, the server's info text is shown and the list view is
                    // left unchanged; a failed load-more's page is asked for again next time.
                    AppUtil.showToast(mActivity, response.optString("info"));
                    if (!down) {
                        page--;
                    }
                }

            }

            @Override
            public void onFailure(int statusCode, String res) {
                Log.e("Works", "onFailure, statusCode: " + statusCode + "," + res);
                finishLoad(down);
                // A failed refresh shows status 3 with the "find" text; a failed load-more rolls
                // page back so the same page is retried next time.
                if (down) {
                    setStatusView(3, "find");
                } else {
                    page--;
                }
            }
        });
    }

    /**
     * Same as the status display in the video list, except that this click listener is empty, so
     * tapping the status view does nothing.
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
            }
        });

    }

    /**
     * Waits 500 ms, then ends either the refresh or the load-more spinner, as chosen by down.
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


    private void loadData() {

    }


    @Override
    protected int getLayoutId() {
        return R.layout.fragment_works;
    }

    @Override
    public void initData() {

    }
}
