/*
 * Lists one author's books page by page from a REST endpoint and shows an empty-state view when
 * there is nothing to list. initUI reads the author id from the fragment arguments, asks for the
 * first page and registers load-more handling. Every request goes through fetchBooks, which builds
 * the URL from the shared page counter. Responses are merged into bookList, the same list the
 * adapter displays, so a first page replaces its contents and later pages append to it. Tapping a
 * book opens PhoneticsActivity with that book's uuid.
 */
package com.lanvora.app.page;

import android.content.Intent;
import android.support.v4.widget.NestedScrollView;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lanvora.app.R;
import com.lanvora.app.activity.PhoneticsActivity;
import com.lanvora.app.adapter.AuthorYcAdapter;
import com.lanvora.app.base.BaseFragment;
import com.lanvora.app.entity.Book;
import com.lanvora.app.http.OkClient;
import com.lanvora.app.http.response.JsonResponseHandler;
import com.lanvora.app.util.AppUtil;
import com.wuxiaolong.pullloadmorerecyclerview.PullLoadMoreRecyclerView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AuthorYcFragment extends BaseFragment {

    NestedScrollView llayEmpty;
    ImageView imgBg;
    PullLoadMoreRecyclerView mRecyclerview;

    /**
     * Created on a successful first page, or on a load-more when none exists yet; in every case it
     * wraps bookList.
     */
    private AuthorYcAdapter dataAdapter;
    /**
     * Page numbers start at 1. The value resets to 1 on every first-page load, goes up by one
     * before each load-more request and back down when that request fails.
     */
    private int page = 1;
    private String author_id;
    /**
     * All books loaded so far, in page order. It is cleared only when a first page succeeds, so
     * earlier pages stay when a later request fails.
     */
    private ArrayList<Book> bookList = new ArrayList<Book>();

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_author_yc;
    }

    @Override
    public void initUI() {
        llayEmpty = rootView.findViewById(R.id.llay_empty_root);
        imgBg = rootView.findViewById(R.id.error_refresh);
        imgBg.setBackgroundResource(R.drawable.no_zuopin);
        mRecyclerview = rootView.findViewById(R.id.mRecyclerView);
        mRecyclerview.setLinearLayout();
        // Pull-to-refresh is switched off here, so the list is filled by the direct first-page
        // request below and by load-more.
        mRecyclerview.setPullRefreshEnable(false);
        mRecyclerview.setFooterViewText("加载中..");
        // getArguments() must be non-null here, so the fragment has to be created with an
        // arguments bundle holding author_id.
        author_id = getArguments().getString("author_id");
        fetchBooks(author_id, true);
        mRecyclerview.setOnPullLoadMoreListener(new PullLoadMoreRecyclerView.PullLoadMoreListener() {
            @Override
            public void onRefresh() {
                page = 1;
                fetchBooks(author_id, true);
            }

            @Override
            public void onLoadMore() {
                // The page is advanced before the request because fetchBooks reads the field. With
                // page at 1, load-more requests page 2; onFailure and a false status both undo the
                // increment.
                page++;
                fetchBooks(author_id, false);
            }
        });
    }


    @Override
    public void addListeners() {

    }

    @Override
    public void initData() {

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

    /**
     * Keeps exactly one of the list and the empty view visible: true shows the list, false shows
     * the empty view.
     */
    private void updateUI(boolean isVisable) {
        if (isVisable) {
            llayEmpty.setVisibility(View.GONE);
            mRecyclerview.setVisibility(View.VISIBLE);
        } else {
            llayEmpty.setVisibility(View.VISIBLE);
            mRecyclerview.setVisibility(View.GONE);
        }
    }

    /**
     * isDown chooses a first-page load, which forces page to 1 and replaces the list, over a
     * load-more, which uses the page the caller already advanced and appends.
     */
    private void fetchBooks(String author_uuid, final boolean isDown) {
        if (isDown) {
            page = 1;
        }
        Map<String, String> argsMap = new HashMap<>();
        argsMap.put("$author_uuid", author_uuid);
        argsMap.put("$page", "" + page);
        argsMap.put("$page_size", "15");
        // The map keys name the braced placeholders in the path template. For page 2 the path
        // carries the author uuid, then 2, then the fixed page size of 15.
        String url = AppUtil.getRestUrl(argsMap, "/book/author/{$author_uuid}/{$page}/{$page_size}");

        OkClient.getInstance().get(null, url, null, new JsonResponseHandler() {
            @Override
            public void onFailure(int statusCode, String msg) {
                Log.e("GAO", "onFailure, statusCode: " + statusCode + "," + msg);
                finishLoad(isDown);
                mRecyclerview.setPullLoadMoreCompleted();
                // A failed load-more keeps the books shown and is asked for again next time.
                if (isDown) {
                    updateUI(false);
                } else {
                    page--;
                }
            }

            @Override
            public void onSuccess(int statusCode, JSONObject res) {
                Log.e("书籍返回", res.toString());
                // The list is shown first. The cases below switch back to the empty view for an
                // empty first page, malformed JSON or a false status on the first page.
                mRecyclerview.setPullLoadMoreCompleted();
                updateUI(true);
                finishLoad(isDown);
                if (isDown) {
                    // Clearing waits until a response arrives, so the old list stays on screen
                    // during the request.
                    bookList.clear();
                }
                // optBoolean treats a missing status as false, which sends the response to the
                // message branch below.
                if (res.optBoolean("status")) {
                    try {
                        // getJSONObject and getJSONArray throw when data or books is missing. That
                        // lands in the catch block and shows the empty view, even for a load-more.
                        JSONObject dataObject = res.getJSONObject("data");
                        JSONArray bookArray = dataObject.getJSONArray("books");
                        Gson gson = new Gson();
                        List<Book> author_books = gson.fromJson(bookArray.toString(), new TypeToken<List<Book>>() {
                        }.getType());
                        // An empty first page shows the empty view. An empty load-more leaves the
                        // list and the advanced page number as they are.
                        if (author_books != null && author_books.size() > 0) {
                            bookList.addAll(author_books);
                        } else if(isDown){
                            updateUI(false);
                        }
                        if (isDown) {
                            // A new adapter is made for each first page. The click listener reads
                            // bookList at tap time, so it also covers items appended later.
                            dataAdapter = new AuthorYcAdapter(mActivity, bookList);
                            mRecyclerview.setAdapter(dataAdapter);
                            dataAdapter.setOnItemClickListener(new AuthorYcAdapter.OnItemClickListener() {
                                @Override
                                public void onItemClick(View view, int position) {
                                    Intent intent = new Intent(mActivity, PhoneticsActivity.class);
                                    intent.putExtra("book_id", bookList.get(position).uuid);
                                    startActivity(intent);
                                }
                            });
                        } else {
                            // Reuses the existing adapter by passing the same list again;
                            // otherwise it creates one over bookList.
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
                                    intent.putExtra("book_id", bookList.get(position).uuid);
                                    startActivity(intent);
                                }
                            });
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        updateUI(false);
                    }
                } else {
                    // Shows the server's info text, or an empty string when info is missing.
                    AppUtil.showToast(mActivity, res.optString("info"));
                    if (isDown) {
                        updateUI(false);
                    } else {
                        page--;
                    }
                }
            }
        });

    }

    private void loadData() {
    }
	public void finishLoad(boolean isDown) {
    }
}
