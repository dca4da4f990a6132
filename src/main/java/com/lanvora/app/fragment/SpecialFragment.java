/*
 * Shows a grid of up to six materials above a stack of special floors, both loaded from the
 * server. A refresh runs fetchCate, whose handler calls loadCate, which fills mateResult and then
 * calls fetchNovel(true) for the first special page; loading more calls fetchNovel(false) alone.
 * loadNovel adds the parsed specials to specialResults and drawCard rebuilds every floor from that
 * list. initUI must run before initData, since it binds ll_floor and creates gridView and
 * mateAdapter, which initData uses. pageIndex, pageSize, pageEnd, pullToRefreshLayout, finishLoad
 * and setStatusView are inherited.
 */
package com.lanvora.app.fragment;

import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lanvora.app.R;
import com.lanvora.app.activity.SpecialActivity;
import com.lanvora.app.adapter.MateListAdapter;
import com.lanvora.app.base.BasePageFragment;
import com.lanvora.app.entity.CardResult;
import com.lanvora.app.entity.Mate;
import com.lanvora.app.entity.SpecialResult;
import com.lanvora.app.http.OkClient;
import com.lanvora.app.http.response.JsonResponseHandler;
import com.lanvora.app.util.AppUtil;
import com.lanvora.app.view.SpecialFloorView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 精选
 */
public class SpecialFragment extends BasePageFragment {

    /**
     * Assigned by SpecialFragment$$ViewBinder during ButterKnife.bind in initUI and set back to
     * null by its unbind; package-private so that binder can write it.
     */
    @BindView(R.id.ll_floor)
    LinearLayout ll_floor;
    private GridView gridView;
    private MateListAdapter<Mate> mateAdapter;
    /**
     * Never holds more than six items: loadCate clears it and then adds at most the first six
     * parsed mates, and grid clicks index straight into it.
     */
    private ArrayList<Mate> mateResult = new ArrayList<>();
    /**
     * Grows page by page; only a refresh in loadNovel clears it, so drawCard redraws every page
     * loaded so far.
     */
    private ArrayList<SpecialResult> specialResults = new ArrayList<>();

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_specical;
    }

    @Override
    public void initUI() {
        ButterKnife.bind(this, rootView);
        gridView = (GridView) rootView.findViewById(R.id.grid_view);
        mateAdapter = new MateListAdapter<>(getContext(), mateResult);
    }

    @Override
    public void addListeners() {
        super.addListeners();
    }

    @Override
    public void fetchData(boolean down) {
        // down true is a pull-to-refresh that reloads the material grid, which then chains to the
        // first special page; false only fetches the next special page.
        if (down) {
            fetchCate();
            Log.e("刷新","shuaxin");
        } else {
            Log.e("加载","jiazai");
            fetchNovel(down);
        }
    }

    private void fetchCate() {
        Map<String, String> params = new HashMap<>();
        final String url = AppUtil.getRestUrl(params, "/material");
        // On a failure or a false status the refresh ends here and the special list is not
        // requested; only loadCate goes on to fetchNovel.
        OkClient.getInstance().get(null, url, null, new JsonResponseHandler() {
            @Override
            public void onSuccess(int statusCode, JSONObject response) {
                Log.e("精选分类结果", url + " onSuccess res: " + response.toString());
                if (response.optBoolean("status")) {
                    loadCate(response);
                } else {
                    finishLoad(true);
                    setStatusView(3, "find");
                }
            }

            @Override
            public void onFailure(int statusCode, String responseString) {
                Log.e("GAO", "onFailure, statusCode: " + statusCode + "," + responseString);
                finishLoad(true);
                setStatusView(3, "find");
            }
        });
    }

    private void loadCate(JSONObject json) {
        // Cleared before parsing, so a missing or malformed data array leaves the grid empty
        // rather than showing the previous items.
        mateResult.clear();
        try {
            JSONArray data = json.getJSONArray("data");
            Gson gson = new Gson();
            List<Mate> retList = gson.fromJson(data.toString(), new TypeToken<List<Mate>>() {
            }.getType());
            if (retList != null) {
                List<Mate> mGrids;
                // Keeps at most two rows of three: with 10 items subList(0, 6) keeps indexes 0 to
                // 5, with 4 items all four stay.
                if (retList.size() > 6) {
                    mGrids = retList.subList(0, 6);
                } else {
                    mGrids = retList;
                }
                mateResult.addAll(mGrids);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // These steps run even after a JSONException, so the special list is still requested when
        // the material data could not be read.
        gridView.setNumColumns(3);
        setListViewHeightBasedOnChildren(gridView);
        fetchNovel(true);
    }
    private void fetchNovel(final boolean down) {
        if (down) {
            // A refresh restarts from page 1; load-more uses pageIndex as it currently stands.
            pageIndex = 1;
        }
        Map<String, String> params = new HashMap<>();
        // The keys match the {$page} and {$page_size} names in the path handed to
        // AppUtil.getRestUrl.
        params.put("$page", "" + pageIndex);
        params.put("$page_size", "" + pageSize);
        final String url = AppUtil.getRestUrl(params, "/special/{$page}/{$page_size}");
        OkClient.getInstance().get(null, url, null, new JsonResponseHandler() {
            @Override
            public void onSuccess(int statusCode, JSONObject response) {
                Log.e("底部列表结果", url + " onSuccess res: " + response.toString());
                // Called before the status check so the loading state ends on every successful
                // response, whatever its status.
                finishLoad(down);
                if (response.optBoolean("status")) {
                    loadNovel(response, down);
                } else {
                    // Only a refresh shows status view 3; a failed load-more keeps the floors
                    // already on screen.
                    if (down) {
                        setStatusView(3, "find");
                    }
                }
            }

            @Override
            public void onFailure(int statusCode, String responseString) {
                Log.e("GAO", "onFailure, statusCode: " + statusCode + "," + responseString);
                finishLoad(down);
                if (down) {
                    setStatusView(3, "find");
                }
            }
        });

    }
    /**
     * 刷新各楼层视图
     */
    private void refreshView() {
        // floorViews is rebuilt by drawCard, so this loop reaches only the floors currently in
        // ll_floor.
        for (SpecialFloorView floorView : floorViews) {
            floorView.refreshView();
        }
    }
    /**
     * 楼层View集合
     */
    List<SpecialFloorView> floorViews = new ArrayList<>();

    /**
     * 绘制卡片
     */
    private void drawCard() {
        // Every loaded special is drawn again, so the floors already shown are removed first.
        floorViews.clear();
        ll_floor.removeAllViews();
        for (SpecialResult special : specialResults) {
            CardResult cardResult = new CardResult();
            cardResult.category_id = special.special_info.id;
            cardResult.title = special.special_info.name;
            cardResult.data = special.books;
            // A special with an empty book list gets no floor, so ll_floor can hold fewer floors
            // than specialResults has entries.
            if (cardResult.data.size() > 0) {
                SpecialFloorView view = new SpecialFloorView(getContext(), false);
                view.setData(cardResult);
                floorViews.add(view);
                ll_floor.addView(view);
            }
        }
    }
    private void loadNovel(JSONObject json, boolean down) {
        if (down) {
            Log.e("clear", "yes");
            // Only a refresh drops earlier pages; load-more appends to them.
            specialResults.clear();
        }
        try {
            JSONArray data = json.getJSONArray("data");
            // The specials come from the first element of data, which must itself be an array; a
            // missing data key or a non-array element lands in the catch.
            JSONArray specialArray = data.getJSONArray(0);
            Gson gson = new Gson();
            List<SpecialResult> retList = gson.fromJson(specialArray.toString(), new TypeToken<List<SpecialResult>>() {
            }.getType());
            // Switches pullToRefreshLayout to view 0 before the result is checked, so it happens
            // for empty pages too.
            pullToRefreshLayout.showView(0);
            if (retList != null && retList.size() > 0) {
                Log.e("retList", "" + retList.size());
                specialResults.addAll(retList);

                drawCard();
            } else {
                // An empty or null page sets pageEnd; status view 2 appears only when that empty
                // page is the first one after a refresh.
                pageEnd = true;
                if (down) {
                    setStatusView(2, "find");
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void initData() {
        // Starts the refresh chain for the first load; the adapter attached below was built over
        // mateResult in initUI.
        fetchCate();
        gridView.setAdapter(mateAdapter);
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(mActivity, SpecialActivity.class);
                // position indexes mateResult directly; the "" + concatenation turns the id and
                // name into strings, so a null name is sent as the text null.
                intent.putExtra("special_id", "" + mateResult.get(position).id);
                intent.putExtra("title", "" + mateResult.get(position).name);
                mActivity.startActivity(intent);
            }
        });
    }

    /**
     * 按每行首项的高度（每行3列）动态设置GridView的高度
     *
     * @param listView
     */
    public static void setListViewHeightBasedOnChildren(GridView listView) {
        ListAdapter listAdapter = listView.getAdapter();
        if (listAdapter == null) {
            return;
        }

        int totalHeight = 0;

        // Steps by 3 to measure only the first item of each row: with 7 items i takes 0, 3 and 6,
        // giving three rows.
        for (int i = 0; i < listAdapter.getCount(); i+=3){
            View listItem = listAdapter.getView(i, null, listView);
            // measure(0, 0) passes unspecified measure specs, so each item reports the height it
            // wants without a width limit.
            listItem.measure(0, 0);
            totalHeight += listItem.getMeasuredHeight();
        }

        ViewGroup.LayoutParams params = listView.getLayoutParams();
        // With six items whose row-first views measure 200 px each, the height becomes 400 px; a
        // null adapter returns earlier and leaves the height unchanged.
        params.height = totalHeight;
        listView.setLayoutParams(params);
    }


}
