/*
 * Lists general notices from a fixed "info" path, page by page, naming each notice's sender from
 * the users sent with the response. initUI creates the adapter and subscribes to EventBus, and
 * initData attaches the adapter and loads page one. Each response goes through loadData, which
 * merges notices into data_list, caches users by uuid and has refreshNames copy sender name and
 * avatar onto every item. Paging fields and refresh helpers are inherited from BasePageFragment.
 */
package com.lanvora.app.fragment;

import android.util.Log;
import android.widget.ListView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lanvora.app.R;
import com.lanvora.app.adapter.MsgNoticeListAdapter;
import com.lanvora.app.base.BasePageFragment;
import com.lanvora.app.entity.MsgNotice;
import com.lanvora.app.entity.User;
import com.lanvora.app.http.OkClient;
import com.lanvora.app.http.response.JsonResponseHandler;
import com.lanvora.app.util.AppUtil;
import com.lanvora.app.util.LogUtils;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 消息-通知消息
 */
public class MsgNoticeFragment extends BasePageFragment {

    /**
     * Shared with the adapter by reference. loadData always finishes with notifyDataSetChanged.
     */
    private List<MsgNotice> data_list = new ArrayList<>();
    /**
     * Grows across pages and is never cleared here, so senders from earlier pages stay resolvable.
     */
    private Map<String, User> authorMap = new HashMap<>();

    private ListView listView;

    private MsgNoticeListAdapter dataAdapter;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_msg_list;
    }

    @Override
    public void initUI() {
        listView = (ListView) rootView.findViewById(R.id.deal_list);
        // initData and the event handler depend on this adapter, so initUI must run first.
        dataAdapter = new MsgNoticeListAdapter<>(getContext(), data_list);
        EventBus.getDefault().register(this);
    }

    /**
     * Only the "66" tag has an effect: it reloads from page one and replaces the list.
     */
    public void onEvent(String tag) {
        if ("66".equals(tag)) {
            pageIndex = 1;
            fetchData(true);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void initData() {
        listView.setAdapter(dataAdapter);

        pageIndex = 1;
        fetchData(true);
    }


    /**
     * Unlike the typed lists, the path segment is fixed, and the current context is passed on
     * every request. down true replaces the list, and false appends the page.
     */
    @Override
    public void fetchData(boolean down) {
        Map<String, String> map = new HashMap<>();
        map.put("$page", "" + pageIndex);
        map.put("$page_size", "" + pageSize);
        final String url = AppUtil.getRestUrl(map, "/notice/list/info/{$page}/{$page_size}");

        OkClient.getInstance().get(getContext(), url, null, false, new JsonResponseHandler() {

            @Override
            public void onFailure(int statusCode, String res) {
                Log.e("GAO", "onFailure, statusCode: " + statusCode + "," + res);
                // The indicator is stopped on both outcomes. The "notice" status view is shown
                // only on a reload, so a failed append keeps existing rows.
                finishLoad(down);
                if (down) {
                    setStatusView(2, "notice");
                }

            }

            @Override
            public void onSuccess(int statusCode, JSONObject res) {
                Log.e("通知返回结果", res.toString());
                LogUtils.d("GAO", url + " onSuccess res: " + res.toString());
                finishLoad(down);
                // A missing status is read as false, so it is treated like an error.
                if (res.optBoolean("status")) {

                    loadData(res, down);

                } else {
                    if (down) {
                        setStatusView(2, "notice");
                    }
                }
            }

        });

    }

    /**
     * Expects data.notices and data.users. A reload clears the list before parsing, so a parse
     * error or empty page leaves it empty.
     */
    private void loadData(JSONObject res, boolean down) {
        if (down) data_list.clear();
        try {
            JSONObject data = res.getJSONObject("data");
            JSONArray notices = data.getJSONArray("notices");
            List<MsgNotice> list = new Gson().fromJson(notices.toString(), new TypeToken<List<MsgNotice>>() {
            }.getType());

            // Runs before the emptiness check, so an empty page briefly takes this view before the
            // status view replaces it.
            pullToRefreshLayout.showView(0);

            if (list != null && list.size() > 0) {

                data_list.addAll(list);

                //防重，级联一次，
                JSONArray users = data.getJSONArray("users");
                List<User> userList = new Gson().fromJson(users.toString(), new TypeToken<List<User>>() {
                }.getType());
                for (User user : userList) {
                    // Later users with the same uuid overwrite earlier ones.
                    authorMap.put(user.uuid, user);
                }

                refreshNames();
            } else {
                // An empty page sets pageEnd, which stops further paging.
                pageEnd = true;
                //为空
                if (down) {
                    setStatusView(2, "notice");
                }
            }

        } catch (JSONException e) {
            // If users is missing, the notices added above stay in the list with no sender names.
            e.printStackTrace();
            if (down) {
                setStatusView(2, "notice");
            }
        }

        dataAdapter.notifyDataSetChanged();
    }

    private String getNickname(User user) {
        // The fixed label is returned when the sender is not in authorMap. Otherwise nickname is
        // used, or name when nickname is empty.
        String nickname = "轻果小助手";
        if (user != null) {
            nickname = AppUtil.isEmpty(user.nickname) ? user.name : user.nickname;
        }
        return nickname;
    }

    private void refreshNames() {
        // Re-labels every row, not only the new page, so older rows gain senders that arrived
        // later.
        for (MsgNotice item : data_list) {
            item.setSend_name(getNickname(authorMap.get(item.send_uuid)));
            if (authorMap.get(item.send_uuid) != null) {
                item.setSend_avatar(authorMap.get(item.send_uuid).headimg);
            }
        }
    }

    @Override
    public void addListeners() {
        super.addListeners();

    }

}
