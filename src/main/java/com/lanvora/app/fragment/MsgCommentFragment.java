/*
 * Shows one type of notice message as a paged list, with the type passed in through the fragment
 * arguments. initUI builds the adapter over data_list and registers for EventBus string events.
 * initData reads the type and requests page one. loadData parses each response, fills data_list
 * and caches the users and books sent alongside the notices. refreshNames then copies sender name,
 * avatar, book name and the current user's nickname onto the items before the adapter is notified.
 * Paging state and the refresh helpers are inherited from BasePageFragment.
 */
package com.lanvora.app.fragment;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ListView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lanvora.app.BaseApplication;
import com.lanvora.app.R;
import com.lanvora.app.adapter.MsgCommentListAdapter;
import com.lanvora.app.base.BasePageFragment;
import com.lanvora.app.entity.AppUser;
import com.lanvora.app.entity.Book;
import com.lanvora.app.entity.MsgComment;
import com.lanvora.app.entity.User;
import com.lanvora.app.http.OkClient;
import com.lanvora.app.http.response.JsonResponseHandler;
import com.lanvora.app.util.AppUtil;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 消息-评论消息
 */
public class MsgCommentFragment extends BasePageFragment implements View.OnClickListener {

    /**
     * Read from the "msgType" argument in initData. It fills the {$type} path segment and is
     * handed to setStatusView on errors and empty results.
     */
    private String msgType; //消息类型  评论 点赞

    /**
     * The adapter holds this same list, so every change here must be followed by
     * notifyDataSetChanged, as loadData does at its end.
     */
    private List<MsgComment> data_list = new ArrayList<>();
    /**
     * Lookup caches keyed by uuid that are only ever added to, so senders and books from earlier
     * pages stay resolvable after later loads.
     */
    private Map<String, User> authorMap = new HashMap<>();
    private Map<String, String> bookMap = new HashMap<>();

    private ListView listView;

    private MsgCommentListAdapter dataAdapter;

    /**
     * When true, the next fetchData passes null instead of getContext() and clears the flag.
     * initData and the "67" event set it again.
     */
    private boolean firstLoad = true;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_msg_list;
    }

    @Override
    public void initUI() {
        listView = (ListView) rootView.findViewById(R.id.deal_list);

        // initData and addListeners both use dataAdapter, so they rely on initUI having run first.
        dataAdapter = new MsgCommentListAdapter<>(getActivity(), data_list);

        // Balanced by the unregister in onDestroyView, so events stop once the view is gone.
        EventBus.getDefault().register(this);
    }


    /**
     * EventBus calls this for each String posted while registered. "66" reloads from page one and
     * replaces the list. "67" only sets firstLoad for the next request. Other tags are ignored.
     */
    public void onEvent(String tag) {
        if ("66".equals(tag)) {
            pageIndex = 1;
            fetchData(true);
        } else if ("67".equals(tag)) {
            firstLoad = true;
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Keeps msgType in the arguments Bundle, so the framework can restore it when it re-creates
     * the fragment.
     */
    public static MsgCommentFragment newInstance(String msgType) {
        Bundle args = new Bundle();
        args.putString("msgType", msgType);
        MsgCommentFragment fragment = new MsgCommentFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void initData() {
        Bundle bundle = getArguments();
        if (bundle != null) {
            msgType = bundle.getString("msgType");
        }

        listView.setAdapter(dataAdapter);

        pageIndex = 1;
        firstLoad = true;

        fetchData(true);
    }


    /**
     * down true replaces the list with the page at pageIndex, and false appends it. The map keys
     * match the template placeholders, so pageIndex 2 and pageSize 20 supply "2" and "20".
     */
    @Override
    public void fetchData(boolean down) {
        Map<String, String> map = new HashMap<>();
        map.put("$page", "" + pageIndex);
        map.put("$page_size", "" + pageSize);
        map.put("$type", msgType);
        String url = AppUtil.getRestUrl(map, "/notice/list/{$type}/{$page}/{$page_size}");

        // 首次加载不传 context
        Context context = getContext();
        if (firstLoad) {
            context = null;
            firstLoad = false;
        }

        OkClient.getInstance().get(context, url, null, new JsonResponseHandler() {

            @Override
            public void onFailure(int statusCode, String res) {
                Log.e("GAO", "onFailure, statusCode: " + statusCode + "," + res);
                // Ends the refresh or load-more indicator first. The status view only changes on a
                // reload, so a failed append keeps the rows already shown.
                finishLoad(down);
                if (down) {
                    setStatusView(2, msgType);
                }
            }

            @Override
            public void onSuccess(int statusCode, JSONObject res) {
                Log.e("评论返回结果", res.toString());
                finishLoad(down);
                // A missing or false status counts as a failure even though the HTTP call itself
                // succeeded.
                if (res.optBoolean("status")) {

                    loadData(res, down);

                } else {
                    if (down) {
                        setStatusView(2, msgType);
                    }
                }
            }

        });

    }

    /**
     * Expects data.notices, data.users and data.books arrays. On a reload the list is cleared
     * first, so an error or an empty page leaves it empty.
     */
    private void loadData(JSONObject res, boolean down) {
        if (down) data_list.clear();
        try {
            JSONObject data = res.getJSONObject("data");
            JSONArray notices = data.getJSONArray("notices");
            List<MsgComment> list = new Gson().fromJson(notices.toString(), new TypeToken<List<MsgComment>>() {
            }.getType());
            if (list != null && list.size() > 0) {

                data_list.addAll(list);

                //防重，级联一次，
                JSONArray users = data.getJSONArray("users");
                List<User> userList = new Gson().fromJson(users.toString(), new TypeToken<List<User>>() {
                }.getType());
                // A later entry with the same uuid replaces an earlier one.
                for (User user : userList) {
                    authorMap.put(user.uuid, user);
                }

                JSONArray books = data.getJSONArray("books");
                List<Book> booklist = new Gson().fromJson(books.toString(), new TypeToken<List<Book>>() {
                }.getType());
                for (Book book : booklist) {
                    bookMap.put(book.uuid, book.name);
                }

                // Walks all of data_list, not just the new page, so earlier rows also pick up
                // users and books that arrived only now.
                refreshNames();
            } else {
                pageEnd = true;
                //为空
                if (down) {
                    setStatusView(2, msgType);
                }
            }

        } catch (JSONException e) {
            // If users or books is missing, the notices added above stay in the list without
            // names, because refreshNames is skipped.
            e.printStackTrace();
            if (down) {
                setStatusView(2, msgType);
            }
        }

        dataAdapter.notifyDataSetChanged();
    }

    /**
     * Uses nickname, or name when nickname is empty. For example, nickname "" and name "Ann" give
     * "Ann". A null user gives "".
     */
    private String getNickname(User user) {
        String nickname = "";
        if (user != null) {
            nickname = AppUtil.isEmpty(user.nickname) ? user.name : user.nickname;
        }
        return nickname;
    }


    /**
     * A sender missing from authorMap gets an empty name and its avatar is left untouched. A
     * book_id missing from bookMap sets a null book name.
     */
    private void refreshNames() {

        AppUser appUser = BaseApplication.getAppUser();
        for (MsgComment item : data_list) {
            item.setSend_name(getNickname(authorMap.get(item.send_uuid)));
            if (authorMap.get(item.send_uuid) != null) {
                item.setSend_avatar(authorMap.get(item.send_uuid).headimg);
            }
            item.setBook_name(bookMap.get(item.content.book_id));
            if (appUser != null) {
                item.setMy_name(appUser.nickname);
            }
        }
    }

    @Override
    public void onClick(View v) {
    }

    @Override
    public void addListeners() {
        // The reply-finished callback from the adapter shows a confirmation toast.
        super.addListeners();

        //回复
        dataAdapter.setOnItemReplyClickLitener(new MsgCommentListAdapter.OnItemReplyFinishLitener() {
            @Override
            public void onFinish() {
                AppUtil.showXToast(getContext(), "评论回复成功");
            }
        });
    }

}
