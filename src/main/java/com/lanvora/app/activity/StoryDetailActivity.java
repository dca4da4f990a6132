/*
 * Shows one book's details and its chapter list, and hands a chosen chapter back to the screen
 * that opened it. The book arrives as JSON in the "book" extra, and drawBook copies its fields
 * into the views. The "book_id" extra drives fetchChapters, which loads chapter pages one after
 * another into chapterList, the list given to the adapter. After each page the ListView is resized
 * to fit all its rows. Tapping a row returns that chapter's id as the result; the continue button
 * closes the screen, and the avatar area opens the author page or the login dialog.
 */
package com.lanvora.app.activity;

import android.content.Intent;
import android.graphics.Paint;
import android.net.Uri;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.facebook.drawee.view.SimpleDraweeView;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lanvora.app.R;
import com.lanvora.app.adapter.ChapterListAdapter;
import com.lanvora.app.base.BaseStatusActivity;
import com.lanvora.app.entity.Book;
import com.lanvora.app.entity.Chapter;
import com.lanvora.app.http.OkClient;
import com.lanvora.app.http.response.JsonResponseHandler;
import com.lanvora.app.util.AppUtil;
import com.lanvora.app.util.Constant;
import com.lanvora.app.util.CustomToast;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class StoryDetailActivity extends BaseStatusActivity {
    @BindView(R.id.story_title_view)
    TextView title_view;
    @BindView(R.id.cover_view)
    SimpleDraweeView cover_view;
    @BindView(R.id.avatar_view)
    SimpleDraweeView avatar_view;
    @BindView(R.id.story_author_view)
    TextView author_view;
    @BindView(R.id.story_cate_view)
    TextView cate_view;
    @BindView(R.id.story_like_view)
    TextView like_view;
    @BindView(R.id.story_click_count_view)
    TextView click_view;
    @BindView(R.id.story_collection_description)
    TextView desc_view;
    @BindView(R.id.story_count)
    TextView story_count;
    @BindView(R.id.story_collection_view)
    ListView listView;
    @BindView(R.id.tv_chapter)
    TextView tv_chapter;
    @BindView(R.id.tv_continue)
    TextView tv_continue;
    @BindView(R.id.avatar_layout)
    LinearLayout llayAvatar;

    /**
     * Both ids come from the intent extras in initData; book stays null when the "book" extra is
     * absent.
     */
    private String book_id;
    private String chapter_id;
    private Book book;
    /**
     * Next page to request; it starts at 1 and is raised only when a page comes back full.
     */
    private int page = 1;
    /**
     * Shared by the adapter, the row click handler and fetchChapters, which only ever appends to
     * it.
     */
    private ArrayList<Chapter> chapterList = new ArrayList<Chapter>();
    private ChapterListAdapter dataAdapter;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_story_detail;
    }

    @Override
    public void initUI() {
        setHeaderLeftBack();

        // Fills the @BindView fields, so any listener or drawing that uses them must come after
        // this.
        ButterKnife.bind(this);
    }

    @Override
    public void addListeners() {
        // The adapter receives book_id as it stands at the moment this runs.
        dataAdapter = new ChapterListAdapter<Chapter>(this, book_id, chapterList);
        listView.setAdapter(dataAdapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                Intent intent = new Intent();
                // The position indexes chapterList directly. The id goes back as a string under
                // "chapter_id" with RESULT_OK, for a caller that started this screen for a result.
                intent.putExtra("chapter_id", chapterList.get(position).id + "");
                setResult(RESULT_OK, intent);
                finish();
            }
        });
        tv_continue.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closes without setting a result, so the caller gets the default cancelled
                // result.
                finish();
            }
        });

        llayAvatar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Logged-out users get the login dialog instead of the author page. Without the
                // book extra there is no author to open.
                if (AppUtil.isLogin()) {
                    if (book == null) {
                        return;
                    }
                    // All three author extras come from the parsed book.
                    Intent intent = new Intent(StoryDetailActivity.this, AuthorDetaileActivity.class);
                    intent.putExtra("author_id", book.author_uuid);
                    intent.putExtra("userName", book.author_name);
                    intent.putExtra("userHead",book.author_head);
                    startActivity(intent);
                } else {

                    Intent intent = new Intent(StoryDetailActivity.this, LoginDialog.class);
                     startActivity(intent);
                }

            }
        });
    }

    @Override
    public void initData() {
        book_id = getIntent().getStringExtra("book_id");
        chapter_id = getIntent().getStringExtra("chapter_id");
        // The book is sent as a JSON string and parsed into a Book with Gson. If the extra is
        // missing nothing is drawn, including the chapter label that drawBook sets.
        String bookStr = getIntent().getStringExtra("book");
        if(bookStr != null){
            book = new Gson().fromJson(bookStr, Book.class);
            drawBook();
        }else {
            Log.e("bookStr空", "1");
        }

        // Without a book id no chapters are requested, and the list stays empty.
        if(book_id != null){
            fetchChapters();
        }

    }

    private void drawBook(){
        if(book != null){
            title_view.setText(book.name);
            // Uri.parse throws on a null string, so a missing cover also skips the category and
            // avatar. The fields set after this block are still filled.
            try {
                cover_view.setImageURI(Uri.parse(book.cover));
                cate_view.setText(book.sub_tag);
                if (!AppUtil.isEmpty(book.author_head)) {
                    avatar_view.setImageURI(Uri.parse(book.author_head));
                }

            }catch (Exception e){
                e.printStackTrace();
            }

            author_view.setText("By " + book.author_name);
            // Replaces the paint's flags with the underline flag, so the author line is drawn
            // underlined.
            author_view.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);

            desc_view.setText(book.desc);
            click_view.setText(book.click_count);
            like_view.setText(book.like_count);
            // A count of 12 gives "共12话".
            story_count.setText(String.format("共%d话", book.story_count));
        }

        // Runs even when book is null. With chapter_id "5" this reads "第5话 ", and a missing extra
        // gives "第null话 ".
        tv_chapter.setText(String.format("第%s话 ", this.chapter_id));
    }

    /**
     * Asks for page `page` of the chapters, with at most 100 per page; a full page asks for the
     * next one.
     */
    private void fetchChapters() {
        Map<String, String> params = new HashMap<>();
        params.put("$book_id", book_id);
        params.put("$page", page + "");
        params.put("$page_size", "100");

        // The "$"-prefixed keys and the chapters URL are combined into the request URL by
        // AppUtil.getRestUrl.
        String url = AppUtil.getRestUrl(params, Constant.URL_CHAPTERS);

        OkClient.getInstance().get(this, url, null, false, new JsonResponseHandler() {

            @Override
            public void onFailure(int statusCode, String res) {
                CustomToast.showToast(StoryDetailActivity.this, "网络出现状况，请检查网络", 1500);
                Log.e("GAO", "onFailure, statusCode: " + statusCode +","+ res);
            }

            @Override
            public void onSuccess(int statusCode, JSONObject res) {
                Log.e("故事详情结果", url + " onSuccess res: " + res.toString());
                // A false or missing status shows the server's "info" message and leaves the list
                // unchanged.
                if (res.optBoolean("status")) {
                    try{
                        // A missing "data" object or "chapter" field throws JSONException, which
                        // is printed and ends this page and any further paging.
                        JSONObject data = res.getJSONObject("data");
                        String chapterStr = data.getString("chapter");
                        Gson gson = new Gson();
                        List<Chapter> chapters = gson.fromJson(chapterStr,
                                new TypeToken<List<Chapter>>() {}.getType());
                        if (chapters != null && chapters.size() > 0) {
                            chapterList.addAll(chapters);
                        }
                        // The height is recomputed after every page, even an empty one, because
                        // the list is sized to hold all its rows.
                        setListViewHeightBasedOnChildren(listView);
                        dataAdapter.notifyDataSetChanged();
                        // For example, with 250 chapters: page 1 returns 100, so page 2 is
                        // requested; it returns 100, so page 3 is requested; its 50 end the chain.
                        // With exactly 200 chapters, a third, empty page ends it.
                        if (chapters != null && chapters.size() == 100) {
                            page++;
                            fetchChapters();
                        }
                    }catch (JSONException e){
                        e.printStackTrace();
                    }
                } else {
                    AppUtil.showToast(StoryDetailActivity.this, res.optString("info"));
                }
            }
        });
    }



    /**
     *
     * 根据ListView的所有子项的高度修改ListView
     */
    public void setListViewHeightBasedOnChildren(ListView listView) {
        // 获取ListView对应的Adapter
        ListAdapter listAdapter = listView.getAdapter();
        // Before an adapter is set there is nothing to measure, and the height is left unchanged.
        if (listAdapter == null) {
            return;
        }

        int totalHeight = 0;
        for (int i = 0, len = listAdapter.getCount(); i < len; i++) {
            View listItem = listAdapter.getView(i, null, listView);
            // Zero specs measure each row without constraints, at its natural size.
            listItem.measure(0, 0);
            // Each row adds its height, one divider and 3 extra pixels, and the line after the
            // loop adds one divider per gap between rows again. For example, 3 rows of 50px with
            // 2px dividers give 3×55 = 165 here, then 165 + 2×2 = 169.
            totalHeight += listItem.getMeasuredHeight() + listView.getDividerHeight() + 3;
        }

        ViewGroup.LayoutParams params = listView.getLayoutParams();
        params.height = totalHeight + (listView.getDividerHeight() * (listAdapter.getCount() - 1));
        // Setting the params back makes the list lay out again at the new height.
        listView.setLayoutParams(params);
    }
}
