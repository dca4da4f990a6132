/*
 * Search screen that shows hot keywords from the server and locally stored history as tappable
 * chips, then swaps that keyword panel for a pull-to-refresh result list when a search runs.
 * initUI must run before addListeners and initData, because both use the bound views and
 * pullToRefreshLayout. Every search path (the keyboard search action, cancel_view, a chip tap, a
 * status-view tap) sets keyWord and calls doSearch. doSearch saves the word and requests page 1
 * with up to 50 results. loadNovel then refills bookResult, the list the adapter reads, and shows
 * status view 2 or 3 for an empty or failed search.
 */
package com.lanvora.app.activity;

import android.content.Intent;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.flexbox.FlexboxLayout;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.jwenfeng.library.pulltorefresh.PullToRefreshLayout;
import com.lanvora.app.BaseApplication;
import com.lanvora.app.R;
import com.lanvora.app.adapter.NovelListAdapter;
import com.lanvora.app.base.BaseActivity;
import com.lanvora.app.entity.Book;
import com.lanvora.app.entity.User;
import com.lanvora.app.http.OkClient;
import com.lanvora.app.http.response.JsonResponseHandler;
import com.lanvora.app.util.AppUtil;
import com.lanvora.app.util.Constant;
import com.lanvora.app.util.LogUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SearchActivity extends BaseActivity{

    @BindView(R.id.fl_hot) FlexboxLayout fl_hot;
    @BindView(R.id.fl_history) FlexboxLayout fl_history;
    @BindView(R.id.word_view) EditText word_view;
    @BindView(R.id.btn_header_left)
    ImageButton btnBack;
    @BindView(R.id.del_view) TextView del_view;
    @BindView(R.id.tv_clear) ImageView tv_clear;
    @BindView(R.id.cancel_view) TextView cancel_view;
    @BindView(R.id.key_layout) LinearLayout key_layout;
    /**
     * Found by id in initUI rather than bound by ButterKnife, so it is set in the same step as the
     * bound fields.
     */
    protected PullToRefreshLayout pullToRefreshLayout;
    /**
     * Shared with dataAdapter and only changed in place with clear and addAll. Assigning a new
     * list here would leave the adapter showing the old one.
     */
    private ArrayList<Book> bookResult = new ArrayList<>();
    //搜索作者
    private ArrayList<User> userList = new ArrayList<>();
    /**
     * Maps user uuid to name from each search's "users" array. Nothing clears it, so entries from
     * earlier searches stay and a repeated uuid overwrites its name.
     */
    private Map<String, String> authorMap = new HashMap<>();

    private ListView listView;
    private NovelListAdapter dataAdapter;
    /**
     * Set to true when a search returns no books.
     */
    protected boolean pageEnd = false;
    /**
     * The trimmed search term. doSearch reads this field rather than taking a parameter, so each
     * caller assigns it first.
     */
    private String keyWord;


    @Override
    protected int getLayoutId() {
        return R.layout.activity_search;
    }

    @Override
    public void initUI() {
        ButterKnife.bind(this);
        pullToRefreshLayout = findViewById(R.id.list_layout);
    }


    /**
     * Waits 500 ms, then stops either the pull-down refresh indicator (refresh true) or the
     * load-more indicator (false). new Handler() posts to the looper of the thread that calls
     * this.
     */
    public void finishLoad(final boolean refresh) {
        new Handler().postDelayed(new Runnable() {
            public void run() {
                if (refresh) {
                    pullToRefreshLayout.finishRefresh();
                } else {
                    pullToRefreshLayout.finishLoadMore();
                }
            }
        }, 500);
    }

    /**
     * Switches the layout to the child view at index and fills its sibling error_notice text from
     * Constant for type. Tapping that view retries a fresh search with the current keyWord. This
     * class passes 2 when a search finds no books and 3 when it fails.
     */
    protected void setStatusView(int index, String type) {
        pullToRefreshLayout.showView(index);
        View view = pullToRefreshLayout.getView(index);
        View parent = (View) view.getParent();
        TextView txt_notice = (TextView) parent.findViewById(R.id.error_notice);
        // If the parent has no error_notice view, only the view switch and the retry listener are
        // applied.
        if (txt_notice != null) txt_notice.setText(Constant.getEmptyString(type));
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
               doSearch(true);
            }
        });
    }

    @Override
    public void addListeners() {
        // Focus is requested at once so typing goes to the search field without a tap.
        word_view.setFocusable(true);
        word_view.setFocusableInTouchMode(true);
        word_view.requestFocus();
        word_view.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The delete button is visible only while the field holds text, e.g. "a" shows it
                // and clearing to "" hides it.
                del_view.setVisibility(s.length() > 0 ? View.VISIBLE : View.GONE);
            }
        });
        word_view.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the keyboard's search action starts a search. Returning false leaves the
                // action unconsumed, so the editor's default handling still runs.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    word_view.clearFocus();
                    keyWord = word_view.getText().toString().trim();
                    doSearch(true);
                }
                return false;
            }
        });
        del_view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //清除
                word_view.setText("");
                // Hides the keyboard and goes back from results to the keyword panel.
                toggleSoftInput();
                key_layout.setVisibility(View.VISIBLE);
                pullToRefreshLayout.setVisibility(View.GONE);
            }
        });
        btnBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                toggleSoftInput();
                finish();
            }
        });
        tv_clear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //清除
                fl_history.removeAllViews();
                // Clears both the history chips and the stored word list, so initData will not
                // rebuild them.
                BaseApplication.clearWords();
            }
        });
        cancel_view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                word_view.clearFocus();
                // Runs the same search as the keyboard search action.
                keyWord = word_view.getText().toString().trim();
                doSearch(true);
            }
        });
        listView = (ListView) findViewById(R.id.deal_list);
        // The adapter is given bookResult itself, which is why loadNovel only has to call
        // notifyDataSetChanged.
        dataAdapter = new NovelListAdapter<Book>(this, 1, bookResult);
        listView.setAdapter(dataAdapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(SearchActivity.this, PhoneticsActivity.class);
                // position indexes bookResult directly; this works because the list rows come from
                // that same list.
                intent.putExtra("book_id", bookResult.get(position).uuid);
                startActivity(intent);
            }
        });

    }

    /**
     * Only hides the keyboard, using the window's decor view token, and never shows it.
     */
    protected void toggleSoftInput() {
        InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        if (inputMethodManager != null)
            inputMethodManager.hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(), 0);

    }

    @Override
    public void initData() {
        // Load-more is turned off; doSearch always asks for page 1.
        pullToRefreshLayout.setCanLoadMore(false);
        fl_history.removeAllViews();
        // Rebuilds history chips from stored words, skipping empty entries.
        for (String word : BaseApplication.getWords()) {
            if (!AppUtil.isEmpty(word))
                fl_history.addView(getItemView(word));
        }
        //获取热门搜索
        fetchHot();
    }

    /**
     * Inflates an item_flex TextView with fl_hot as its layout parent only for layout params (not
     * attached), so the same chip serves both the hot and history boxes. Tapping a chip searches
     * its trimmed text.
     */
    private View getItemView(String text) {
        TextView textView = (TextView) LayoutInflater.from(SearchActivity.this).inflate(R.layout.item_flex,
                fl_hot, false);
        textView.setText(text);
        textView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                keyWord = ((TextView) v).getText().toString().trim();
                doSearch(true);
                // This runs even when doSearch returned early for an empty keyword, so a blank
                // chip still hides the panel.
                key_layout.setVisibility(View.GONE);
            }
        });
        return textView;
    }


    /**
     * Requests hot keywords with no parameters. On failure the call is only logged, and fl_hot
     * keeps whatever chips it already had.
     */
    private void fetchHot() {
        Map<String, String> params = new HashMap<>();
        final String url = AppUtil.getRestUrl(params, Constant.URL_HOT);
        OkClient.getInstance().get(null, url, null, new JsonResponseHandler() {
            @Override
            public void onFailure(int statusCode, String error_msg) {
                Log.e("GAO", "onFailure, statusCode: " + statusCode + "," + error_msg);
            }

            @Override
            public void onSuccess(int statusCode, JSONObject object) {
                LogUtils.d("GAO", url + " onSuccess res: " + object.toString());
                boolean result = object.optBoolean("status");
                // A false or missing "status" leaves the hot chips unchanged.
                if (result) {
                    loadHot(object);
                }
            }
        });
    }

    /**
     * Expects {"data":{"data":[{"name":...},...]}} and adds one chip per entry in array order. A
     * parse error partway through keeps the chips added so far.
     */
    private void loadHot(JSONObject object) {
        fl_hot.removeAllViews();
        try {
            JSONObject data = object.getJSONObject("data");
            JSONArray list = data.getJSONArray("data");
            for (int i = 0; i < list.length(); i++) {
                JSONObject jsonObject = list.getJSONObject(i);
                String name = jsonObject.optString("name");
                fl_hot.addView(getItemView(name));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }


    /**
     * down marks a fresh search: results are replaced, the refresh indicator is stopped, and
     * failures show status view 3. Example: keyWord "cat" sends $keyword=cat, $page=1 and
     * $page_size=50 to getRestUrl with URL_FIND.
     */
    private void doSearch(final boolean down) {
        if (AppUtil.isEmpty(keyWord)) {
            return;
        }
        // The word is saved before the request, so it enters history even if the search fails.
        BaseApplication.saveWords(keyWord);
        key_layout.setVisibility(View.GONE);
        pullToRefreshLayout.setVisibility(View.VISIBLE);
        Map<String, String> params = new HashMap<>();
        params.put("$keyword", "" + keyWord);
        params.put("$page", "1");
        params.put("$page_size", "50");
        final String url = AppUtil.getRestUrl(params, Constant.URL_FIND);
        OkClient.getInstance().get(this, url, null, new JsonResponseHandler() {
            @Override
            public void onFailure(int statusCode, String error_msg) {
                Log.e("GAO", "onFailure, statusCode: " + statusCode + "," + error_msg);
                // The indicator is stopped first, so its delayed stop does not depend on which
                // status view follows.
                finishLoad(down);
                if (down) {
                    setStatusView(3, "search");
                }

            }

            @Override
            public void onSuccess(int statusCode, JSONObject object) {
                LogUtils.d("GAO", url + " onSuccess res: " + object.toString());
                finishLoad(down);
                boolean result = object.optBoolean("status");
                if (result) {
                    loadNovel(object, down);
                } else {
                    // 刷新失败
                    if (down) {
                        setStatusView(3, "search");
                    }
                }
            }
        });
    }

    /**
     * Expects data.books and data.users. For a fresh search the old results are cleared before
     * parsing. A missing key skips the rest of the parse, but the adapter is still notified, so a
     * cleared or partly filled list is shown.
     */
    private void loadNovel(JSONObject object, boolean down) {
        if (down) {
            bookResult.clear();
        }
        try {
            //获取"data"对应的值: JSONObject
            JSONObject data = object.getJSONObject("data");
            JSONArray list = data.getJSONArray("books");
            List<Book> jsonList = new Gson().fromJson(list.toString(), new TypeToken<List<Book>>() {
            }.getType());

            // Switches back to the content view before the count check, so an earlier error view
            // is replaced when books arrive.
            pullToRefreshLayout.showView(0);
            if (jsonList != null && jsonList.size() > 0) {
                bookResult.addAll(jsonList);
            } else {
                pageEnd = true;
                // An empty result shows status view 2 only for a fresh search.
                if (down) setStatusView(2, "search");
            }

            JSONArray authorList = data.getJSONArray("users");
            // userList is replaced with each response's users rather than appended to.
            userList = new Gson().fromJson(authorList.toString(), new TypeToken<List<User>>() {
            }.getType());
            //todo 暂时没用上
            for (User info : userList) {
                authorMap.put(info.uuid, info.name);
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
        dataAdapter.notifyDataSetChanged();
    }
}
