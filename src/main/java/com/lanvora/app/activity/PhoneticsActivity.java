/*
 * Loads a story through a chain of requests: the book first, then its chapter list, then the
 * chosen chapter's details and rows. The rows show in a RecyclerView that ends in a footer with
 * next-chapter and comment links. Reading progress is the number of rows scrolled past, kept in
 * coordinate. saveHistory writes it with the book's history entry whenever a chapter is left or
 * the screen pauses, and openChapter reads it back to restore the scroll position. The adapter
 * calls back through OnSmoothMoveLitener to scroll or lock scrolling, and comment pages get their
 * parameters over EventBus while the activity is registered.
 */
package com.lanvora.app.activity;

import android.content.Intent;
import android.graphics.Color;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;

import com.galtano.app.config.AppConfig;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lanvora.app.BaseApplication;
import com.lanvora.app.R;
import com.lanvora.app.adapter.PhoneticsRecycleAdapter;
import com.lanvora.app.base.BaseActivity;
import com.lanvora.app.entity.Book;
import com.lanvora.app.entity.Chapter;
import com.lanvora.app.entity.CharpterVo;
import com.lanvora.app.entity.Content;
import com.lanvora.app.entity.History;
import com.lanvora.app.entity.ShareVo;
import com.lanvora.app.event.NotifyIndexEvent;
import com.lanvora.app.event.TCommentParamEvent;
import com.lanvora.app.event.TCommentResultEvent;
import com.lanvora.app.http.OkClient;
import com.lanvora.app.http.response.JsonResponseHandler;
import com.lanvora.app.util.AppUtil;
import com.lanvora.app.util.Constant;
import com.lanvora.app.util.HistroyUtil;
import com.lanvora.app.view.PopMenu;
import com.lanvora.app.view.SharePopWindow;

import de.greenrobot.event.EventBus;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.json.JSONObject;

/**
 * The story reader (extra "book_id"): the book, its chapter list, and the open chapter's rows in a
 * PhoneticsRecycleAdapter, whose inline comment pages it feeds through EventBus. It opens at the
 * chapter of the reading history, keeps history and chapter index through BaseApplication, and
 * leads to the catalogue (StoryDetailActivity), the chapter's comments and the menu (PopMenu).
 * A book whose isaudio is "1" shows voice rows; the menu's replay plays the first row with audio.
 */
public class PhoneticsActivity extends BaseActivity implements PhoneticsRecycleAdapter.OnSmoothMoveLitener {
    private LinearLayoutManager layoutManager;
    private RecyclerView recyclerView;
    private PhoneticsRecycleAdapter adapter;
    private PopMenu popMenu;
    private View footer;
    private String book_id;
    private String chapter_id;
    private Book book;
    private Chapter chapter;
    /**
     * Filled once by fetchBook; its order defines chapter positions for the next-chapter link and
     * for history offsets.
     */
    private final List<Chapter> chapters = new ArrayList<>();
    /**
     * One list shared with the adapter and refilled in place for each chapter.
     */
    private final ArrayList<Content> contents = new ArrayList<>();
    /**
     * The last comment parameters the adapter supplied, sent again when a comment page asks for
     * them; null until the first arrive.
     */
    private TCommentParamEvent commentParam;
    /**
     * Set to false by the adapter through setShouldScroll to freeze vertical scrolling.
     */
    private boolean shouldScroll = true;
    /** Rows read in the open chapter (the chapter index). */
    private int coordinate;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_phonetics;
    }

    @Override
    public void initUI() {
        EventBus.getDefault().register(this);
        setHeaderLeftBack();
        recyclerView = (RecyclerView) findViewById(R.id.recycler_view);
        // Vertical scrolling is allowed only while shouldScroll is true and the base manager also
        // allows it.
        layoutManager = new LinearLayoutManager(this) {
            @Override
            public boolean canScrollVertically() {
                return shouldScroll && super.canScrollVertically();
            }
        };
        recyclerView.setLayoutManager(layoutManager);
        adapter = new PhoneticsRecycleAdapter(this, getSupportFragmentManager());
        adapter.setData(contents);
        footer = LayoutInflater.from(this).inflate(R.layout.phonetics_footer, recyclerView, false);
        // The footer sits after the rows, at position contents.size().
        adapter.addFooterView(footer);
        recyclerView.setAdapter(adapter);
        popMenu = new PopMenu(this, R.layout.phonetics_menu);
        applyMode();
    }

    @Override
    public void initData() {
        book_id = getIntent().getStringExtra("book_id");
        History history = BaseApplication.getHistroy(book_id);
        // Without a history entry, chapter_id stays null and fetchBook falls back to the first
        // chapter.
        chapter_id = history != null ? history.getChapter_id() : null;
        fetchBook();
    }

    @Override
    public void addListeners() {
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView view, int dx, int dy) {
                // Progress only grows within a chapter. The last visible position plus one counts
                // the rows seen, capped at the row count because the footer sits one past the last
                // row: with 20 rows and the footer in view, 21 becomes 20.
                coordinate = Math.max(coordinate, Math.min(layoutManager.findLastVisibleItemPosition() + 1, contents.size()));
            }
        });
        footer.findViewById(R.id.tv_next_chapter).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // chapterPosition returns -1 when the open chapter is not in the list, which makes
                // next 0; the check rejects that, just as it rejects next == chapters.size() at
                // the last chapter.
                int next = chapterPosition() + 1;
                if (next > 0 && next < chapters.size()) {
                    openChapter(chapters.get(next).id + "");
                } else {
                    AppUtil.showToast(PhoneticsActivity.this, "已经是最后一话了");
                }
            }
        });
        footer.findViewById(R.id.tv_chapter_comment).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Needs the book and a chapter id; the chapter's details may still be loading, so
                // comment_count can be null.
                if (book == null || chapter_id == null) return;
                CharpterVo vo = new CharpterVo();
                vo.book_id = book_id;
                vo.book_name = book.name;
                vo.chapter_id = chapter_id;
                vo.story_count = book.story_count;
                vo.comment_count = chapter != null ? chapter.comment_count : null;
                vo.shareVo = shareVo();
                Intent intent = new Intent(PhoneticsActivity.this, ChapterCommentActivity.class);
                intent.putExtra("charpterVo", new Gson().toJson(vo));
                startActivity(intent);
            }
        });
        setHeaderRightAction("菜单", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Refreshes the menu's icons for the current mode before each show.
                popMenu.setDrawables(BaseApplication.getMode());
                popMenu.popWindow.showAsDropDown(v);
            }
        });
        popMenu.collectionView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popMenu.dismiss();
                if (book == null) return;
                Intent intent = new Intent(PhoneticsActivity.this, StoryDetailActivity.class);
                intent.putExtra("book_id", book_id);
                intent.putExtra("chapter_id", chapter_id);
                intent.putExtra("book", new Gson().toJson(book));
                // The catalogue can send back a chosen chapter_id, which onActivityResult handles.
                startActivityForResult(intent, Constant.REQUEST_CODE_FROM_STORY);
            }
        });
        popMenu.nightSwitcherView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popMenu.dismiss();
                // Flips the app-wide mode, then repaints the background and rebinds every row.
                BaseApplication.setMode(!BaseApplication.getMode());
                applyMode();
                adapter.notifyDataSetChanged();
            }
        });
        popMenu.shareView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popMenu.dismiss();
                if (book == null) return;
                new SharePopWindow(PhoneticsActivity.this, shareVo()).showAtLocation(getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
            }
        });
        popMenu.againView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popMenu.dismiss();
                // Closes any open row dialog and scrolls to the top before restarting.
                adapter.dismissDialog();
                layoutManager.scrollToPosition(0);
                // All flags are cleared first so at most one row ends up playing: the first with
                // non-empty audio, or none if no row has audio.
                for (Content row : contents) {
                    row.setPlaying(false);
                }
                for (Content row : contents) {
                    if (!TextUtils.isEmpty(row.audio)) {
                        row.setPlaying(true);
                        break;
                    }
                }
                adapter.notifyDataSetChanged();
            }
        });
    }

    private void applyMode() {
        // Mode true means the dark background.
        recyclerView.setBackgroundColor(Color.parseColor(BaseApplication.getMode() ? "#21242C" : "#FFFFFF"));
    }

    private ShareVo shareVo() {
        ShareVo vo = new ShareVo();
        // A book "A" with chapter "B" gives the title "A B"; before the chapter details arrive,
        // the title is just the book name. Callers check that book is non-null first.
        vo.title = book.name + (chapter != null ? " " + chapter.name : "");
        vo.thumbUrl = book.cover;
        vo.webpageUrl = AppConfig.getHost() + "/book/" + book_id;
        return vo;
    }

    private int chapterPosition() {
        for (int i = 0; i < chapters.size(); i++) {
            // Ids are compared as strings because chapter_id is kept as text; a null chapter_id
            // matches nothing, so the result is -1.
            if ((chapters.get(i).id + "").equals(chapter_id)) return i;
        }
        return -1;
    }

    /** GETs path and hands the envelope's data to the callback when status is true. */
    private void get(String path, Map<String, String> args, final DataCallback callback) {
        OkClient.getInstance().get(this, AppUtil.getRestUrl(args, path), null, new JsonResponseHandler() {
            @Override
            public void onSuccess(int statusCode, JSONObject res) {
                // Only a true status reaches the callback; a false status or a failed request
                // shows a toast and ends the chain there.
                if (res.optBoolean("status")) {
                    callback.onData(res.opt("data").toString());
                } else {
                    AppUtil.showToast(PhoneticsActivity.this, res.optString("info"));
                }
            }

            @Override
            public void onFailure(int statusCode, String msg) {
                AppUtil.showToast(PhoneticsActivity.this, "网络出现状况，请检查网络");
            }
        });
    }

    private interface DataCallback {
        void onData(String data);
    }

    /**
     * Every request carries $book_id; the pairs are read as key, value, key, value, so
     * args("$chapter_id", "7") adds $chapter_id=7.
     */
    private Map<String, String> args(String... pairs) {
        Map<String, String> map = new HashMap<>();
        map.put("$book_id", book_id);
        for (int i = 0; i < pairs.length; i += 2) {
            map.put(pairs[i], pairs[i + 1]);
        }
        return map;
    }

    /** The book, then its chapters, then the chapter to open (the history's, else the first). */
    private void fetchBook() {
        get(Constant.URL_BOOK, args(), new DataCallback() {
            @Override
            public void onData(String data) {
                // The chapters are requested only after this reply, because openChapter reads
                // book.author_uuid and saveHistory needs the book.
                book = new Gson().fromJson(data, Book.class);
                setTitle(book.name);
                // Voice rows are turned on only when isaudio is exactly "1".
                adapter.notifyYuyinfan("1".equals(book.isaudio));
                get(Constant.URL_CHAPTERS, args("$page", "1", "$page_size", "100"), new DataCallback() {
                    @Override
                    public void onData(String data) {
                        try {
                            List<Chapter> list = new Gson().fromJson(new JSONObject(data).getString("chapter"),
                                    new TypeToken<List<Chapter>>() {
                                    }.getType());
                            // Appends, so the list holds at most the 100 chapters of page 1; if
                            // parsing fails, it stays empty.
                            chapters.addAll(list);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        // A chapter from the history is opened even when the list is empty;
                        // otherwise the first chapter is used, and when neither exists nothing
                        // opens.
                        if (chapter_id == null && !chapters.isEmpty()) {
                            chapter_id = chapters.get(0).id + "";
                        }
                        if (chapter_id != null) {
                            openChapter(chapter_id);
                        }
                    }
                });
            }
        });
    }

    private void openChapter(final String id) {
        // Must run before chapter_id and coordinate change, so the chapter being left is saved
        // under its own id.
        saveHistory();
        adapter.dismissDialog();
        chapter_id = id;
        // Cleared so the comment and share texts never use the previous chapter while the new
        // details load.
        chapter = null;
        // Restores the rows read from the index stored under "book_id:chapter_id", the same key
        // saveHistory writes.
        coordinate = Integer.parseInt(BaseApplication.getChapterIndex(book_id + ":" + id));
        adapter.setBook(book_id, id, book.author_uuid);
        get(Constant.URL_CHAPTER, args("$chapter_id", id), new DataCallback() {
            @Override
            public void onData(String data) {
                // Details and rows come from two independent requests, so either reply may arrive
                // first.
                chapter = new Gson().fromJson(data, Chapter.class);
            }
        });
        get(Constant.URL_CONTENT, args("$chapter_id", id, "$page", "1", "$page_size", "1000"), new DataCallback() {
            @Override
            public void onData(String data) {
                try {
                    List<Content> rows = new Gson().fromJson(new JSONObject(data).getString("content"),
                            new TypeToken<List<Content>>() {
                            }.getType());
                    // The rows are swapped in place on the shared list, and then the adapter is
                    // told about them again.
                    contents.clear();
                    contents.addAll(rows);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                adapter.setData(contents);
                // Clamped to the new row count so a stored index cannot point past the rows.
                // Scrolling to coordinate - 1 shows the last row read: 12 goes to position 11, and
                // 0 goes to 0.
                coordinate = Math.min(coordinate, contents.size());
                layoutManager.scrollToPosition(Math.max(0, coordinate - 1));
            }
        });
    }

    /** Puts the open chapter and the rows read into the reading history and the chapter index. */
    private void saveHistory() {
        if (book == null || chapter_id == null) return;
        // Counts the rows in all chapters before the open one, taking a missing content_count as
        // 0: counts of 10, null and 5 before position 3 give 15, and an unknown chapter gives 0.
        int before = 0;
        for (int i = 0; i < chapterPosition(); i++) {
            Integer count = chapters.get(i).content_count;
            before += count != null ? count : 0;
        }
        History history = new History(book_id, book.name, book.cover);
        history.setChapter_id(chapter_id);
        history.setCoordinate(coordinate + "");
        history.setB_c_count(before + "");
        history.setUpdate_time(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date()));
        history.setContent_img(book.content_img);
        history.setAuthor(book.author_name);
        history.setStory_count(book.story_count);
        history.setContent_count(book.content_count);
        history.author_uuid = book.author_uuid;
        BaseApplication.putHistroy(book_id, history);
        // Saved under the key openChapter reads, after the history entry has been put.
        BaseApplication.saveChapterIndex(book_id + ":" + chapter_id, coordinate + "");
        BaseApplication.saveHistroy();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Progress is written on every pause and then handed to HistroyUtil for syncing.
        saveHistory();
        HistroyUtil.getInstance().syncHistory();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Dismisses the menu popup before the activity goes, then stops receiving events.
        popMenu.dismiss();
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == Constant.REQUEST_CODE_FROM_STORY) {
            // Only a successful return that carries a chapter id switches chapters; a cancelled
            // catalogue changes nothing.
            if (resultCode == RESULT_OK && data != null && data.getStringExtra("chapter_id") != null) {
                openChapter(data.getStringExtra("chapter_id"));
            }
        } else if (requestCode == Constant.REQUEST_CODE_FROM_TC || requestCode == Constant.REQUEST_CODE_FROM_ZC
                || requestCode == Constant.REQUEST_CODE_FROM_ZCA) {
            // back from a comment thread: the inline comment pages reload
            EventBus.getDefault().post("0x100");
        }
    }

    /** "0113"/"0114": an inline comment page came up and asks for its parameters; "0119": sign-in needed. */
    public void onEvent(String event) {
        // Answers only when the adapter has supplied parameters and has an inline comment page,
        // that is, when getAddPosition is not -1.
        if (("0113".equals(event) || "0114".equals(event)) && commentParam != null && adapter.getAddPosition() != -1) {
            EventBus.getDefault().post(commentParam);
        } else if ("0119".equals(event)) {
            AppUtil.checkLogin(this);
        }
    }

    public void onEvent(NotifyIndexEvent event) {
        adapter.updateViewpagerIndex(event.mIndex);
    }

    public void onEvent(TCommentResultEvent event) {
        adapter.updateTCommentNum(event.comment_count, event.viewpagerIndex, event.audioPath, event.audioTime);
    }

    @Override
    public void onSmoothMove(int pos) {
        // Puts row pos at the very top of the list.
        layoutManager.scrollToPositionWithOffset(pos, 0);
    }

    @Override
    public void onPositionWithOffset(int pos) {
        // Puts the row before pos at the top, clamped at 0, so pos sits second.
        layoutManager.scrollToPositionWithOffset(Math.max(pos - 1, 0), 0);
    }

    @Override
    public void setShouldScroll(boolean shouldScroll) {
        this.shouldScroll = shouldScroll;
    }

    @Override
    public void setUserInfo(int userId, String img, ArrayList<Content> lists) {
    }

    @Override
    public void setCommentParam(TCommentParamEvent tCommentParamEvent) {
        // Kept for later requests and also posted at once.
        commentParam = tCommentParamEvent;
        EventBus.getDefault().post(tCommentParamEvent);
    }

    @Override
    public void setPlayeringPos(int pos) {
        // Smooth-scrolls so the playing row comes into view.
        recyclerView.smoothScrollToPosition(pos);
    }

    @Override
    public void dissmissAudioHead() {
    }
}
