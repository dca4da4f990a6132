/*
 * Shows a grid of book categories above a list of books for the chosen category, sorted by
 * popularity or by newness. Loading runs in two steps. While no categories are held, fetchData
 * requests them; loadCate fills the grid, checks the first entry and calls fetchNovel, which pages
 * through books for mCate and sortType. Grid taps, sort-tab taps and pull-to-refresh call
 * fetchNovel with down true, which resets to page 1 and clears bookResult before the new page is
 * added. The callbacks and the adapters share the category list, the book list and the author map.
 */
package com.lanvora.app.fragment;

import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lanvora.app.R;
import com.lanvora.app.activity.PhoneticsActivity;
import com.lanvora.app.adapter.FindCateAdapter;
import com.lanvora.app.adapter.NovelListAdapter;
import com.lanvora.app.base.BasePageFragment;
import com.lanvora.app.entity.Book;
import com.lanvora.app.entity.Cate;
import com.lanvora.app.entity.User;
import com.lanvora.app.http.OkClient;
import com.lanvora.app.http.response.JsonResponseHandler;
import com.lanvora.app.util.AppUtil;
import com.lanvora.app.util.LogUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 发现界面
 */
public class FindFragment extends BasePageFragment implements View.OnClickListener {

    @BindView(R.id.tv_type_hot)
    TextView tv_type_hot;

    @BindView(R.id.tv_type_new)
    TextView tv_type_new;

    private GridView gridView;
    private ListView listView;

    private NovelListAdapter dataAdapter;

    private FindCateAdapter cateAdapter;
     /**
      * Backs dataAdapter and the list's click handler, so a row's position indexes straight into
      * this list.
      */
     private ArrayList<Book> bookResult = new ArrayList<>();
    private ArrayList<Cate> cateResult = new ArrayList<>();

    //作者对象列表
    private ArrayList<User> userList = new ArrayList<>();
    /**
     * Maps user uuid to name for every loaded page; entries are added here and never removed.
     */
    private Map<String, String> authorMap = new HashMap<>();
    //状态，1人气排序，2新书排序
    private int sortType = 1;

    /**
     * Id of the checked category. It is set from the first category on load and from grid taps,
     * and sent as the cate_id path value.
     */
    private int mCate;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_find;
    }

    @Override
    public void initUI() {
        ButterKnife.bind(this, rootView);

        gridView = (GridView) rootView.findViewById(R.id.grid_view);
        listView = (ListView) rootView.findViewById(R.id.deal_list);

        // Built over cateResult itself, so later clear and addAll calls on that list appear after
        // notifyDataSetChanged.
        cateAdapter = new FindCateAdapter(getContext(), cateResult);
    }

    @Override
    public void addListeners() {
        super.addListeners();

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(getActivity(), PhoneticsActivity.class);
                // The tapped book's uuid goes to PhoneticsActivity as the book_id extra.
                intent.putExtra("book_id", bookResult.get(position).uuid);
                startActivity(intent);
            }
        });
    }

    @Override
    public void fetchData(final boolean down) {
        // Books can only be requested for a category. Until categories are loaded, a refresh or
        // page request asks for them instead, and loadCate then loads the first page whatever down
        // was.
        if (cateResult.size() > 0) {
            fetchNovel(down);
        } else {
            fetchCate();
        }
    }

    private void fetchCate() {
        final String url = AppUtil.getRestUrl(new HashMap<String, String>(), "/cate");
        OkClient.getInstance().get(getContext(), url, null, new JsonResponseHandler() {
            public void onFailure(int statusCode, String err) {
                Log.e("GAO", "onFailure, statusCode: " + statusCode + "," + err);
                finishLoad(true);
                setStatusView(3, "find");
            }

            public void onSuccess(int statusCode, JSONObject res) {
                LogUtils.d("GAO", url + " onSuccess res: " + res.toString());
                // A response without status true shows the error view. The grid stays empty, so
                // the next fetchData asks for categories again.
                if (res.optBoolean("status")) {
                    loadCate(res);
                } else {
                    finishLoad(true);
                    setStatusView(3, "find");
                }
            }
        });
    }

    private void  loadCate(JSONObject res) {
        cateResult.clear();
        try {
            JSONObject data = res.getJSONObject("data");
            JSONArray cateArray = data.getJSONArray("cate");

            List<Cate> temp = new Gson().fromJson(cateArray.toString(), new TypeToken<List<Cate>>() {
            }.getType());
            if (temp != null) {
                // At most 14 categories are kept; with 7 columns that fills two grid rows.
                if (temp.size() > 14) {
                    temp = temp.subList(0, 14);
                }
                cateResult.addAll(temp);
            }
            for (Cate cate : cateResult) {
                // Clears any checked flag that came with the parsed data, so only the one chosen
                // below ends up checked.
                cate.setCheck(false);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The grid's height is recomputed from its rows each time the category count may have
        // changed.
        gridView.setNumColumns(7);
        setListViewHeightBasedOnChildren(gridView);
        // With no categories no books can be asked for, so the empty view shows.
        if (cateResult.isEmpty()) {
            cateAdapter.notifyDataSetChanged();
            finishLoad(true);
            setStatusView(2, "find");
            return;
        }
        cateResult.get(0).setCheck(true);
        cateAdapter.notifyDataSetChanged();
        mCate = cateResult.get(0).id;

        fetchNovel(true);
    }


    private void fetchNovel(final boolean down) {
        // A refresh starts again at page 1; otherwise the pageIndex kept by the base class is
        // requested.
        if (down) {
            pageIndex = 1;
        }

        Map<String, String> pathParams = new HashMap<>();
        pathParams.put("$cate_id", mCate + "");
        pathParams.put("$page", pageIndex + "");
        pathParams.put("$page_size", pageSize + "");
        final String url = AppUtil.getRestUrl(pathParams, "/search/{$cate_id}/{$page}/{$page_size}");
        Map<String, String> params = new HashMap<>();
        params.put("order", sortType + "");//1人气排序，2新书排序

        OkClient.getInstance().get(getContext(), url, params, new JsonResponseHandler() {
            public void onFailure(int statusCode, String err) {
                Log.e("GAO", "onFailure, statusCode: " + statusCode + "," + err);
                finishLoad(down);
                // A failed next-page request leaves the current list shown; only a refresh swaps
                // in the error view.
                if (down) {
                    setStatusView(3, "find");
                }
            }

            public void onSuccess(int statusCode, JSONObject res) {
                LogUtils.d("GAO", url + " onSuccess res: " + res.toString());
                // finishLoad runs before the status check, so the loading indicator ends on both
                // outcomes.
                finishLoad(down);
                if (res.optBoolean("status")) {
                    loadNovel(res, down);
                } else {
                    if (down) {
                        setStatusView(3, "find");
                    }
                }
            }
        });
    }

    private void loadNovel(JSONObject res, boolean down) {
        if (down) {
            // Only a refresh replaces the list; a next page is appended to it.
            bookResult.clear();
        }
        try {
            JSONObject data = res.getJSONObject("data");
            JSONArray bookArray = data.getJSONArray("books");
            List<Book> temp = new Gson().fromJson(bookArray.toString(), new TypeToken<List<Book>>() {
            }.getType());
            // The content view is shown before the result is checked; an empty refresh then
            // switches to view 2 below.
            pullToRefreshLayout.showView(0);
            if (temp != null && temp.size() > 0) {
                bookResult.addAll(temp);
            } else {
                // Sets pageEnd when a page returns no books.
                pageEnd = true;
                if (down) {
                    setStatusView(2, "find");
                }
            }

            // A response without users throws here after the books were already added, and the
            // catch still lets the adapter refresh below.
            JSONArray userArray = data.getJSONArray("users");
            // userList is replaced by each page's users, while authorMap keeps the names from all
            // pages.
            userList = new Gson().fromJson(userArray.toString(), new TypeToken<List<User>>() {
            }.getType());
            for (User user : userList) {
                authorMap.put(user.uuid, user.name);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        dataAdapter.notifyDataSetChanged();
    }

    @Override
    public void initData() {
        // Starts the category request; its callback fills cateResult, checks the first category
        // and loads its books.
        fetchCate();

        gridView.setAdapter(cateAdapter);

        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                for (int i = 0; i < cateResult.size(); i++) {
                    // Only the tapped category ends up checked; for example, tapping position 3
                    // unchecks position 0.
                    cateResult.get(i).setCheck(i == position);
                }
                mCate = cateResult.get(position).id;

                // Switching category reloads from page 1, so the old category's books are cleared.
                fetchNovel(true);
                setListViewHeightBasedOnChildren(gridView);
                cateAdapter.notifyDataSetChanged();
            }
        });

        // dataAdapter shares bookResult, so changes made in loadNovel appear after
        // notifyDataSetChanged.
        dataAdapter = new NovelListAdapter(getContext(), 1, bookResult);
        listView.setAdapter(dataAdapter);
    }

    /**
     * tab点击颜色设置
     */
    private void setSelectColor(TextView textView, boolean isSelect) {
        int color = isSelect ? R.color.cate_type_select : R.color.cate_type_default;
        // Resources.getColor turns the color resource id into an ARGB value for setTextColor.
        textView.setTextColor(getResources().getColor(color));
    }

    /**
     * 头部点击事件
     */
    @Override
    @OnClick({R.id.tv_type_hot, R.id.tv_type_new})
    public void onClick(View view) {
        // Each tab sets the order value, colors itself as selected and the other as default, then
        // reloads from page 1 under the new order.
        switch (view.getId()) {
            case R.id.tv_type_hot: //  最热
                sortType = 1;
                setSelectColor(tv_type_hot, true);
                setSelectColor(tv_type_new, false);
                fetchNovel(true);

                break;
            case R.id.tv_type_new: //  最新
                sortType = 2;
                setSelectColor(tv_type_hot, false);
                setSelectColor(tv_type_new, true);
                fetchNovel(true);

                break;
        }
    }

    /**
     * Sets a GridView's height to the sum of its row heights, measuring only the first item of
     * each 7-item row, so the step must match the 7 columns set in loadCate. With 14 categories,
     * items 0 and 7 are measured; if each is 120 px tall, the grid gets 240 px.
     */
    public static void setListViewHeightBasedOnChildren(GridView listView) {
        // 获取GridView对应的Adapter
        ListAdapter listAdapter = listView.getAdapter();
        // Without an adapter there is nothing to measure, and the height is left unchanged.
        if (listAdapter == null) {
            return;
        }

        // 每行7列，只测量每行的第一个子项
        int totalHeight = 0;
        for (int i = 0, len = listAdapter.getCount(); i < len; i = i + 7) {
            View listItem = listAdapter.getView(i, null, listView);
            // measure(0, 0) passes UNSPECIFIED specs, so each item reports its natural height.
            listItem.measure(0, 0);
            totalHeight += listItem.getMeasuredHeight();
        }

        ViewGroup.LayoutParams params = listView.getLayoutParams();
        params.height = totalHeight;
        listView.setLayoutParams(params);
    }
}
