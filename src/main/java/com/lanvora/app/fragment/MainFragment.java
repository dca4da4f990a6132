/*
 * Loads the home floors and rebuilds the floor list each time initData runs. initData sends one
 * GET to Constant.URL_HOME. The callback parses the "data" array with Gson into CardResult objects
 * and adds one HomeFloorView per entry to floorLayout. The callback uses floorLayout, so initUI
 * must have run before the response arrives.
 */
package com.lanvora.app.fragment;

import android.util.Log;
import android.widget.LinearLayout;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lanvora.app.R;
import com.lanvora.app.base.BaseFragment;
import com.lanvora.app.entity.CardResult;
import com.lanvora.app.http.OkClient;
import com.lanvora.app.http.response.JsonResponseHandler;
import com.lanvora.app.util.AppUtil;
import com.lanvora.app.util.Constant;
import com.lanvora.app.view.HomeFloorView;

import java.util.List;

import org.json.JSONObject;

/**
 * 推荐: the home floors. /load/home answers {"data": [CardResult...]}; each floor is a
 * HomeFloorView, whose "换一批" loads its next batch itself.
 */
public class MainFragment extends BaseFragment {
    private LinearLayout floorLayout;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_main;
    }

    @Override
    public void initUI() {
        floorLayout = (LinearLayout) rootView.findViewById(R.id.main_floors);
    }

    @Override
    public void addListeners() {
    }

    @Override
    public void initData() {
        OkClient.getInstance().get(mActivity, Constant.URL_HOME, null, new JsonResponseHandler() {
            @Override
            public void onSuccess(int code, JSONObject response) {
                // The response comes back asynchronously, and by then the fragment may be
                // detached. In that case there is no activity, so no views are touched.
                if (getActivity() == null) {
                    return;
                }
                // The server reports errors with status false and a message in "info". That
                // message is shown as a toast, and the floors already on screen stay as they are.
                if (!response.optBoolean("status")) {
                    AppUtil.showToast(mActivity, response.optString("info"));
                    return;
                }
                List<CardResult> floors = new Gson().fromJson(response.optString("data"),
                        new TypeToken<List<CardResult>>() {
                        }.getType());
                // Clears the old floors first, so a repeated initData replaces them instead of
                // stacking duplicates.
                floorLayout.removeAllViews();
                // The null check covers a parse that yields no list. In that case the layout is
                // simply left empty.
                for (int i = 0; floors != null && i < floors.size(); i++) {
                    // The second argument is false only for the first floor (i == 0) and true for
                    // every later one.
                    HomeFloorView floor = new HomeFloorView(mActivity, i > 0);
                    floorLayout.addView(floor);
                    floor.setData(floors.get(i));
                }
            }

            @Override
            public void onFailure(int code, String errorMsg) {
                // Failures are only logged. No toast is shown and the layout keeps whatever it
                // had.
                Log.e("GAO", "onFailure, statusCode: " + code + "," + errorMsg);
            }
        });
    }
}
