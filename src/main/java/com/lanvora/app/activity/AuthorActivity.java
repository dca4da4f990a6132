/*
 * Shows one author's profile and paged book list, and lets the user follow or unfollow that
 * author. initData reads the author id from the intent and starts two independent requests.
 * fetchInfo renders the header, the blurred background and the follow button from the author
 * record, while fetchBooks fills bookList for the list adapter 20 books at a time. Pull-to-refresh
 * repeats both requests from page 1, and load-more asks only for the next book page. The callbacks
 * share the page counter, bookList and the loaded author, and follow changes and an incoming "180"
 * bus message link the screen to others through EventBus strings.
 */
package com.lanvora.app.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.facebook.drawee.view.SimpleDraweeView;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.jwenfeng.library.pulltorefresh.BaseRefreshListener;
import com.jwenfeng.library.pulltorefresh.PullToRefreshLayout;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.lanvora.app.BaseApplication;
import com.lanvora.app.R;
import com.lanvora.app.adapter.NovelListAdapter;
import com.lanvora.app.base.BaseStatusActivity;
import com.lanvora.app.entity.Author;
import com.lanvora.app.entity.Book;
import com.lanvora.app.http.OkClient;
import com.lanvora.app.http.response.JsonResponseHandler;
import com.lanvora.app.util.AppUtil;
import com.lanvora.app.util.Constant;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.qiujuer.genius.blur.StackBlur;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AuthorActivity extends BaseStatusActivity {
    @BindView(R.id.story_lsit_view)
    ListView listView;
    @BindView(R.id.btn_header_left)
    ImageButton btnLeft;
    @BindView(R.id.tv_follow)
    TextView tvFollow;
    @BindView(R.id.iv_avatar)
    SimpleDraweeView iv_avatar;//头像
    @BindView(R.id.tv_fensi)
    TextView tv_fensi;//粉丝
    @BindView(R.id.tv_nick)
    TextView tv_nick;//昵称
    @BindView(R.id.tv_intro)
    TextView tv_intro;//简介
    @BindView(R.id.ll_gauss)
    LinearLayout ll_gauss;//背景

    @BindView(R.id.pull_layout)
    PullToRefreshLayout pullToRefreshLayout;

    /**
     * 1-based page index. It is reset to 1 on refresh and incremented before each load-more
     * request, and stepped back when that request fails.
     */
    private int page = 1;
    /**
     * This holds the author id from the intent. initData, onEvent and the follow click each skip
     * their request while it is null.
     */
    private String author_id;
    private NovelListAdapter dataAdapter;
    /**
     * The backing list is shared with dataAdapter and read by item clicks. Only fetchBooks
     * responses change it, and each change is followed by notifyDataSetChanged.
     */
    private ArrayList<Book> bookList = new ArrayList<>();
    /**
     * The last author record parsed by fetchInfo. submitFav reads and updates its is_fav and fans,
     * so following does nothing until the first successful info response.
     */
    private Author author;

    @Override
    public void initUI() {
        // Registration here pairs with the unregister in onDestroy. Until then the bus holds this
        // activity and delivers posted Strings to onEvent.
        EventBus.getDefault().register(this);
        ButterKnife.bind(this);
    }

    /**
     * Receives every String posted on the bus, but only "180" reloads the author info. The "120"
     * and "121" strings that this class posts itself therefore do not trigger a reload.
     */
    public void onEvent(String message) {
        if ("180".equals(message) && null != author_id) {
            fetchInfo(author_id);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void addListeners() {
        // Refresh reloads the header and the first book page. Load-more advances page before the
        // request, so fetchBooks sends the next one, for example 2 after 1.
        pullToRefreshLayout.setRefreshListener(new BaseRefreshListener() {
            @Override
            public void refresh() {
                page = 1;
                fetchInfo(author_id);
                fetchBooks(author_id, true);
            }

            @Override
            public void loadMore() {
                page++;
                fetchBooks(author_id, false);
            }
        });
        // The adapter wraps bookList itself, so later clear and addAll calls show up after
        // notifyDataSetChanged.
        dataAdapter = new NovelListAdapter<>(AuthorActivity.this, 2, bookList);
        listView.setAdapter(dataAdapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                Intent intent = new Intent(AuthorActivity.this, PhoneticsActivity.class);
                // The click position indexes bookList directly, and the chosen book's uuid goes to
                // PhoneticsActivity as "book_id".
                intent.putExtra("book_id", bookList.get(i).uuid);
                startActivity(intent);
            }
        });
        btnLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        tvFollow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (null != author_id) {
                    submitFav(author_id);
                }
            }
        });
    }


    @Override
    protected int getLayoutId() {
        return R.layout.activity_author;
    }

    @Override
    public void initData() {
        author_id = getIntent().getStringExtra("author_id");
        if (null != author_id) {
            fetchInfo(author_id);
            fetchBooks(author_id, true);
        }
    }

    /**
     * Prefers nickname and falls back to name when nickname is empty. A null author yields an
     * empty string.
     */
    private String getNickname(Author author) {
        if (author != null) {
            return AppUtil.isEmpty(author.nickname) ?
                    author.name : author.nickname;
        }
        return "";
    }


    /**
     * Expects a non-null author. With a head image URL, the avatar view shows the image directly
     * while the image loader fetches the same URL separately, so the bitmap can be blurred into
     * the background. A failed or cancelled load leaves the background unchanged. Without a URL,
     * the bundled drawable is blurred instead.
     */
    private void setAuthor(Author author) {
        if (!AppUtil.isEmpty(author.headimg)) {
            iv_avatar.setImageURI(Uri.parse(author.headimg));
            BaseApplication.getImageLoader().loadImage(author.headimg, new ImageLoadingListener() {
                @Override
                public void onLoadingStarted(String s, View view) {

                }

                @Override
                public void onLoadingFailed(String s, View view, FailReason failReason) {

                }

                @Override
                public void onLoadingComplete(String s, View view, Bitmap bitmap) {
                    if (null != bitmap) {
                        setBg(bitmap);
                    }
                }

                @Override
                public void onLoadingCancelled(String s, View view) {

                }
            });
        } else {
            Bitmap bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.zhushou_f);
            setBg(bitmap);
        }
        tv_fensi.setText("" + author.fans + " 粉丝");
        tv_nick.setText("" + getNickname(author));
        // An empty introduction leaves whatever text tv_intro already shows.
        if (!AppUtil.isEmpty(author.introduce)) {
            tv_intro.setText("" + author.introduce);
        }
        changeFavStatus(author.is_fav);
        // Broadcasts the loaded follow state, "121" when followed and "120" otherwise. This
        // matches what submitFav posts after a toggle.
        EventBus.getDefault().post(author.is_fav ? "121" : "120");
    }

    private void changeFavStatus(boolean is_fav) {
        tvFollow.setText(is_fav ? "已关注" : "关注");
        // setCompoundDrawables draws nothing unless the bounds are set, so the icon is sized to
        // its minimum width and height. It appears left of the text only while the author is not
        // followed.
        Drawable drawable = getResources().getDrawable(R.drawable.author_icon_add);
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        tvFollow.setCompoundDrawables(is_fav ? null : drawable, null, null, null);
    }

    private void setBg(Bitmap bitmap) {
        // Blurs with radius 20 and shows the result as the header background.
        Bitmap mBlurBitmap = StackBlur.blurNatively(bitmap, 20, false);
        ll_gauss.setBackground(new BitmapDrawable(AuthorActivity.this.getResources(), mBlurBitmap));
    }

    private void fetchInfo(String id) {
        // The author id goes under the "$uuid" key to AppUtil.getRestUrl, together with the info
        // URL constant.
        Map map = new HashMap();
        map.put("$uuid", id);
        final String url = AppUtil.getRestUrl(map, Constant.URL_AUTHOR_INFO);
        OkClient.getInstance().get(this, url,null, new JsonResponseHandler() {

            @Override
            public void onFailure(int statusCode, String content) {
                Log.e("GAO", ("onFailure, statusCode: " + statusCode + "," + content));
            }

            @Override
            public void onSuccess(int code, JSONObject res) {
                Log.e("GAO", url + " onSuccess res: " + res.toString());
                // Only a true "status" is parsed. A missing "data" object throws JSONException,
                // which is printed and leaves the header unchanged. A false status still gives the
                // header the default blurred background.
                if (res.optBoolean("status")) {
                    try {
                        JSONObject data = res.getJSONObject("data");
                        // The record is stored in the field so that submitFav can later read and
                        // toggle its follow state.
                        author = new Gson().fromJson(data.toString(), Author.class);
                        if (null != author) {
                            setAuthor(author);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                } else {
                    Bitmap bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.zhushou_f);
                    setBg(bitmap);
                }
            }
        });
    }

    /**
     * When down is true this is a refresh: page is reset to 1 and the response replaces bookList.
     * When down is false, the page held in page is appended. Each request asks for 20 books, so
     * after the initial page 1 the third load-more sends page 4.
     */
    private void fetchBooks(String id, final boolean down) {
        if (down) {
            page = 1;
        }
        Map map = new HashMap();
        map.put("$author_uuid", id);
        map.put("$page", "" + page);
        map.put("$page_size", "" + 20);
        final String url = AppUtil.getRestUrl(map, Constant.URL_AUTHOR_BOOK);
        OkClient.getInstance().get(null, url, null, new JsonResponseHandler() {
            @Override
            public void onFailure(int statusCode, String content) {
                Log.e("GAO", ("onFailure, statusCode: " + statusCode + "," + content));
                finishLoad(down);
                // A failed load-more asks for the same page next time.
                if (!down) {
                    page--;
                }
            }

            @Override
            public void onSuccess(int code, JSONObject res) {
                Log.e("书籍返回", res.toString());
                // The pull layout's loading state ends on both success and failure, whatever the
                // status is.
                finishLoad(down);
                if (res.optBoolean("status")) {
                    try {
                        JSONObject data = res.getJSONObject("data");
                        JSONArray booksArray = data.getJSONArray("books");
                        List<Book> books = new Gson().fromJson(booksArray.toString(),
                                new TypeToken<List<Book>>() {
                                }.getType());
                        // A refresh replaces the list only once its page has been read, so a
                        // refresh whose status is false or whose data cannot be read keeps the list.
                        if (down) {
                            bookList.clear();
                        }
                        // An empty or null books array adds nothing, so a refresh that returns no
                        // books leaves an empty list.
                        if (null != books && books.size() > 0) {
                            bookList.addAll(books);
                        }
                        // The list is resized to the sum of its item heights before the adapter is
                        // notified.
                        setListViewHeightBasedOnChildren(listView);
                        dataAdapter.notifyDataSetChanged();
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                } else {
                    AppUtil.showToast(AuthorActivity.this, res.optString("info"));
                    // On load-more, a false status steps page back so that the same page is
                    // requested again.
                    if (!down) {
                        page--;
                    }
                }
            }
        });
    }

    public void finishLoad(final boolean down) {
        // new Handler() attaches to the calling thread's Looper, so the finish call runs on that
        // thread about 500 ms later.
        new Handler().postDelayed(new Runnable() {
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

    /**
     * Measures every item the adapter produces and sets the list height from their sum. Each item
     * adds its measured height, the divider height and 3 pixels, and the total then gets one more
     * divider per gap. For example, two 100-pixel items with a 1-pixel divider give 2 × 104 + 1 =
     * 209. A null adapter leaves the layout untouched.
     */
    public void setListViewHeightBasedOnChildren(ListView listView) {
        ListAdapter mAdapter = listView.getAdapter();
        if (mAdapter == null) {
            return;
        }
        int totalHeight = 0;
        for (int i = 0, len = mAdapter.getCount(); i < len; i++) {
            View listItem = mAdapter.getView(i, null, listView);
            listItem.measure(0, 0); // 计算子项View 的宽高
            totalHeight += listItem.getMeasuredHeight() + listView.getDividerHeight() + 3; // 统计所有子项的总高度
        }
        ViewGroup.LayoutParams params = listView.getLayoutParams();
        params.height = totalHeight + (listView.getDividerHeight() * (mAdapter.getCount() - 1));
        listView.setLayoutParams(params);
    }

    /**
     * story_id carries the author id from the follow button. Without a login, or before the author
     * record is loaded, the method returns without a request. Otherwise the current is_fav picks
     * the delete or the add URL, with type "2" and the id as fid.
     */
    private void submitFav(String story_id) {
        if (!AppUtil.checkLogin(this)) {
            return;
        }
        // author info has not been loaded yet
        if (author == null) {
            return;
        }
        Map map = new HashMap();
        map.put("$type", "2");
        map.put("$fid", story_id);
        final String url = AppUtil.getRestUrl(map, author.is_fav ? Constant.URL_DEL_FAV : Constant.URL_ADD_FAV
        );
        OkClient.getInstance().post(this, url, new HashMap(), new JsonResponseHandler() {

            @Override
            public void onFailure(int statusCode, String content) {
                Log.e("GAO", ("onFailure, statusCode: " + statusCode + "," + content));
            }

            @Override
            public void onSuccess(int code, JSONObject res) {
                Log.e("GAO", url + " onSuccess res: " + res.toString());
                if (res.optBoolean("status")) {
                    // The toast text is chosen before is_fav flips, so it describes the action
                    // just taken.
                    AppUtil.showToast(AuthorActivity.this, author.is_fav ? "删除关注成功" : "添加关注成功");
                    // After a successful toggle, the posted bus strings, the button and the fan
                    // count all follow the new is_fav. For example, following an author with 10
                    // fans shows 11, and unfollowing then shows 10 again.
                    author.is_fav = !author.is_fav;
                    EventBus.getDefault().post(author.is_fav ? "121" : "120");
                    EventBus.getDefault().post("108");
                    EventBus.getDefault().post("666");
                    changeFavStatus(author.is_fav);
                    author.fans += (author.is_fav ? 1 : -1);
                    tv_fensi.setText("" + author.fans + " 粉丝");

                } else {
                    AppUtil.showToast(AuthorActivity.this, res.optString("info"));
                }
            }
        });
    }
}
