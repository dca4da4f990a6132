/*
 * Lists timeline entries about books, one page at a time, as FollowBean rows. fetchData posts a
 * NewCountVo with active false on the event bus and requests a page. loadData parses the data into
 * a TimelineResult, and refreshData joins each timeline with its book and author from maps that
 * grow across pages. initData also requests URL_TIMELINE_COUNT with the stored tm appended and
 * posts the answer for HomeFragment's badge; page 1 then saves its first entry's time as tm. The
 * string event "666", which HomeFragment posts on page change, reloads page 1.
 */
package com.lanvora.app.fragment;

import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.google.gson.Gson;
import com.lanvora.app.R;
import com.lanvora.app.activity.PhoneticsActivity;
import com.lanvora.app.adapter.HomeFollowListAdapter;
import com.lanvora.app.base.BasePageFragment;
import com.lanvora.app.entity.Book;
import com.lanvora.app.entity.FollowBean;
import com.lanvora.app.entity.NewCountVo;
import com.lanvora.app.entity.Timeline;
import com.lanvora.app.entity.TimelineResult;
import com.lanvora.app.entity.User;
import com.lanvora.app.http.OkClient;
import com.lanvora.app.http.response.JsonResponseHandler;
import com.lanvora.app.util.AppUtil;
import com.lanvora.app.util.Constant;
import com.lanvora.app.util.LogUtils;
import com.lanvora.app.util.SpUtil;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 关注界面
 */

public class FollowFragment extends BasePageFragment {
  private ListView listView;
  private HomeFollowListAdapter dataAdapter; //数据列表的适配器
  private TimelineResult timelineResult;
  /**
   * Backs dataAdapter and item clicks; a refresh clears it and later pages append to it.
   */
  private List<FollowBean> data_list = new ArrayList<>(); //数据列表
  /**
   * 作者映射：key——作者id，value——User对象
   */
  private Map<String, User> authorMap = new HashMap<>();
  /**
   * 书籍映射：key——书id，value——book对象
   */
  private Map<String, Book> bookMap = new HashMap<>();

  private boolean firstLoad = true;

  //加载布局
  @Override
  protected int getLayoutId() {
    return R.layout.fragment_msg_list;
  }

  @Override
  public void initUI() {
    listView = (ListView) rootView.findViewById(R.id.deal_list);
    dataAdapter = new HomeFollowListAdapter(getContext(), data_list);
    // Paired with the unregister in onDestroyView.
    EventBus.getDefault().register(this);
  }

  public void onEvent(String event) {
    if ("666".equals(event)) {
      // Sets page 1 itself because fetchData does not reset pageIndex.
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
    firstLoad = true;
    fetchData(true);
    // Asked with the time last seen, before this load's answer writes a newer one; after the
    // clearing post above, so the count's answer badges the follow tab in HomeFragment.
    String tm = SpUtil.getInstance(getContext(), "Set").getString("tm", "");
    // On failure nothing is posted, so the badge keeps whatever state it already had.
    OkClient.getInstance().get(null, Constant.URL_TIMELINE_COUNT + tm, null, new JsonResponseHandler() {
      public void onFailure(int statusCode, String err) {
      }

      public void onSuccess(int statusCode, JSONObject res) {
        if (res.optBoolean("status")) {
          EventBus.getDefault().post(new Gson().fromJson(res.optString("data"), NewCountVo.class));
        }
      }
    });
  }
  @Override
  public void fetchData(final boolean down) {
    // Posting active false hides the follow-tab badge in HomeFragment whenever any page is
    // requested.
    EventBus.getDefault().post(new NewCountVo(false, 0));
    Map<String, String> pathParams = new HashMap<>();
    pathParams.put("$page", pageIndex + "");
    pathParams.put("$page_size", pageSize + "");
    final String url = AppUtil.getRestUrl(pathParams, "/timeline/list/{$page}/{$page_size}");
    if (firstLoad) {
      firstLoad = false;
    }
    OkClient.getInstance().get(null, url, null, new JsonResponseHandler() {
      public void onFailure(int statusCode, String err) {
        Log.e("GAO", "onFailure, statusCode: " + statusCode + "," + err);
        finishLoad(down);
        if (down) {
          // A failed refresh shows status view 2 here, whereas an empty refresh in loadData shows
          // 3.
          setStatusView(2, "timeline");
        }
      }

      public void onSuccess(int statusCode, JSONObject res) {
        LogUtils.d("GAO", url + " onSuccess res: " + res.toString());
        finishLoad(down);
        if (res.optBoolean("status")) {
          loadData(res, down);
        } else if (down) {
          setStatusView(2, "timeline");
        }
      }
    });
  }

  private void loadData(JSONObject res, boolean down) {
    if (down) {
      data_list.clear();
    }
    try {
      JSONObject data = res.getJSONObject("data");

      // Gson maps the whole data object at once, so timelines, books and users come from a single
      // parse.
      timelineResult = new Gson().fromJson(data.toString(), TimelineResult.class);
      pullToRefreshLayout.showView(0);
      if (timelineResult != null && timelineResult.timelines.size() > 0) {
        refreshData(timelineResult);
      } else {
        pageEnd = true;
        if (down) {
          setStatusView(3, "timeline");
        }
      }
    } catch (JSONException e) {
      e.printStackTrace();
      // Only a missing data object reaches this catch; a refresh then shows the same view as a
      // failed request.
      if (down) {
        setStatusView(2, "timeline");
      }
    }
    dataAdapter.notifyDataSetChanged();
  }

  /**
   *  刷新界面
   * @param result
   */
  private void refreshData(TimelineResult result) {
    for (Book book : result.books) {
      // bookMap and authorMap are never cleared, so entries from earlier pages stay available for
      // joins on later pages.
      bookMap.put(book.uuid, book);
    }
    for (User user : result.users) {
      authorMap.put(user.uuid, user);
    }

    // Only page 1 writes "tm", so it keeps the newest entry's time.
    if (pageIndex == 1 && result.timelines.size() > 0) {
      String lastRead = result.timelines.get(0).time;
      SpUtil.getInstance(getContext(), "Set").putString("tm", lastRead);
    }

    for (Timeline timeline : result.timelines) {
      FollowBean fb = new FollowBean();
      fb.time = timeline.showtime;
      fb.content = timeline.content;
      // Type 1 is tagged 新番, and every other type 更新.
      fb.tag = 1 == timeline.type.intValue() ? "新番" : "更新";

      // Each timeline's book_uuid must be present in this page's or an earlier page's books; an
      // author missing from the users gets the fixed label and no avatar.
      Book book = bookMap.get(timeline.book_uuid);
      fb.content_img = book.content_img;
      fb.sub_title = book.subname;

      fb.read_count = book.click_count;
      fb.comment_count = book.comment_count;
      fb.like_count = book.like_count;

      fb.uuid = timeline.book_uuid;

      fb.author_name = getNickname(authorMap.get(timeline.author_uuid));
      fb.author_head = authorMap.containsKey(timeline.author_uuid) ? authorMap.get(timeline.author_uuid).headimg : null;
      data_list.add(fb);
    }
  }

  private String getNickname(User user) {
    if (user != null) {
      // Prefers the nickname and falls back to name when the nickname is empty.
      return AppUtil.isEmpty(user.nickname) ? user.name : user.nickname;
    }
    return "轻果作家";
  }

  @Override
  public void addListeners() {
    super.addListeners();
    listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
      @Override
      public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent intent = new Intent(getContext(), PhoneticsActivity.class);
        // The row's uuid is the timeline's book_uuid, opened as the book_id extra.
        intent.putExtra("book_id", data_list.get(position).uuid);
        startActivity(intent);
      }
    });
  }
}
