/*
 * Lists the notices of the type given in the fragment arguments, page by page, and decorates each
 * one with sender, book and current-user names. Setup runs through initUI, which creates the
 * adapter and subscribes to EventBus, and then initData, which reads the type and loads page one.
 * Each response goes to loadData, which merges the notices into data_list, stores the users and
 * books that came with them in two uuid-keyed caches, and has refreshNames copy names and avatars
 * onto every item. Page counters, pageEnd, finishLoad and setStatusView belong to
 * BasePageFragment.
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
 * 消息-点赞消息
 */
public class MsgLikeFragment extends BasePageFragment implements View.OnClickListener {

    /**
     * Set only from the "msgType" argument. It becomes the {$type} URL segment and the second
     * argument of each setStatusView call.
     */
    private String msgType; //消息类型  评论 点赞

    /**
     * The list the adapter renders, shared by reference, so loadData ends with
     * notifyDataSetChanged after changing it.
     */
    private List<MsgComment> data_list = new ArrayList<>();
    /**
     * uuid caches that only grow. A user or book seen on any earlier page can still label rows
     * loaded later.
     */
    private Map<String, User> authorMap = new HashMap<>();
    private Map<String, String> bookMap = new HashMap<>();

    private ListView listView;


    private MsgCommentListAdapter dataAdapter;

    /**
     * Makes the next request pass a null context. The flag resets on use, and initData or a "67"
     * event sets it again.
     */
    private boolean firstLoad = true;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_msg_like;
    }

    @Override
    public void initUI() {
        listView = (ListView) rootView.findViewById(R.id.deal_list);

        // Built here because initData attaches it to listView and addListeners sets its reply
        // callback, so both must run after initUI.
        dataAdapter = new MsgCommentListAdapter<>(getActivity(), data_list);
        // Paired with the unregister in onDestroyView.
        EventBus.getDefault().register(this);
    }


    /**
     * Receives String events posted on EventBus. "66" restarts at page one with a full reload.
     * "67" only sets firstLoad. Anything else is ignored.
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
     * The type travels in the arguments Bundle, which the framework keeps when it re-creates the
     * fragment. initData reads it back.
     */
    public static MsgLikeFragment newInstance(String msgType) {
        Bundle args = new Bundle();
        args.putString("msgType", msgType);
        MsgLikeFragment fragment = new MsgLikeFragment();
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

        // Every setup starts from page one, and the first request is sent with a null context.
        pageIndex = 1;
        firstLoad = true;

        fetchData(true);
    }


    /**
     * A down value of true reloads and replaces the list, and false appends the page. With
     * pageIndex 3 and pageSize 10, the "$page" and "$page_size" entries carry "3" and "10".
     */
    @Override
    public void fetchData(boolean down) {
        Map<String, String> map = new HashMap<>();
        map.put("$page", "" + pageIndex);
        map.put("$page_size", "" + pageSize);
        map.put("$type", msgType);
        // Final so the success callback can log it with the response.
        final String url = AppUtil.getRestUrl(map, "/notice/list/{$type}/{$page}/{$page_size}");

        // 首次加载不传 context
        Context context = getContext();
        if (firstLoad) {
            context = null;
            firstLoad = false;
        }

        OkClient.getInstance().get(context, url, null, false, new JsonResponseHandler() {

            @Override
            public void onFailure(int statusCode, String res) {
                Log.e("GAO", "onFailure, statusCode: " + statusCode + "," + res);
                // Both callbacks stop the indicator first. Only a reload switches the status view,
                // so a failed append leaves existing rows visible.
                finishLoad(down);
                if (down) {
                    setStatusView(2, msgType);
                }

            }

            @Override
            public void onSuccess(int statusCode, JSONObject res) {
                Log.e("评论返回结果", res.toString());
                finishLoad(down);
                LogUtils.d("GAO", url + " onSuccess res: " + res.toString());
                // optBoolean gives false when status is missing, so such a response takes the same
                // path as an explicit failure.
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
     * Reads data.notices, data.users and data.books. A reload clears the list before parsing, so
     * any error or empty result leaves nothing shown.
     */
    private void loadData(JSONObject res, boolean down) {
        if (down) data_list.clear();
        try {
            JSONObject data = res.getJSONObject("data");
            JSONArray notices = data.getJSONArray("notices");
            List<MsgComment> list = new Gson().fromJson(notices.toString(), new TypeToken<List<MsgComment>>() {
            }.getType());

            // Runs for empty pages too, before the emptiness check below can switch to the status
            // view.
            pullToRefreshLayout.showView(0);

            // An empty page sets pageEnd, and on a reload it also shows the status view in place
            // of the list.
            if (list != null && list.size() > 0) {

                data_list.addAll(list);

                //防重，级联一次，
                JSONArray users = data.getJSONArray("users");
                List<User> userList = new Gson().fromJson(users.toString(), new TypeToken<List<User>>() {
                }.getType());
                // Duplicate uuids overwrite, so the last copy received is the one kept.
                for (User user : userList) {
                    authorMap.put(user.uuid, user);
                }

                JSONArray books = data.getJSONArray("books");
                List<Book> booklist = new Gson().fromJson(books.toString(), new TypeToken<List<Book>>() {
                }.getType());
                for (Book book : booklist) {
                    bookMap.put(book.uuid, book.name);
                }
                // Re-labels the whole list, including rows from earlier pages.
                refreshNames();


            } else {
                pageEnd = true;
                //为空
                if (down) {
                    setStatusView(2, msgType);
                }
            }

        } catch (JSONException e) {
            // A missing users or books array lands here after the notices were already added, so
            // those rows remain without names.
            e.printStackTrace();
            if (down) {
                setStatusView(2, msgType);
            }
        }

        dataAdapter.notifyDataSetChanged();
    }

    /**
     * Returns nickname unless it is empty, then name. For example, nickname "Bo" gives "Bo", and
     * an empty nickname with name "Bob" gives "Bob". A null user gives "".
     */
    private String getNickname(User user) {
        String nickname = "";
        if (user != null) {
            nickname = AppUtil.isEmpty(user.nickname) ? user.name : user.nickname;
        }
        return nickname;
    }


    /**
     * Senders absent from authorMap get an empty name and keep their current avatar. Books absent
     * from bookMap give a null book name. my_name is set only when a current user exists.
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
        // Registers the adapter callback that shows a toast when a reply is finished.
        super.addListeners();

        dataAdapter.setOnItemReplyClickLitener(new MsgCommentListAdapter.OnItemReplyFinishLitener() {
            @Override
            public void onFinish() {
                AppUtil.showXToast(getContext(), "评论回复成功");
            }
        });

    }

}
