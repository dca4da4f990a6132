/*
 * Loads one special's books in a single request and shows them in a ListView; tapping a row opens
 * PhoneticsActivity on that book's uuid. The books list is the adapter's own data, so the reply
 * refills it in place and then only notifies the adapter.
 */
package com.lanvora.app.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lanvora.app.R;
import com.lanvora.app.adapter.NovelListAdapter;
import com.lanvora.app.base.BaseActivity;
import com.lanvora.app.entity.Book;
import com.lanvora.app.http.OkClient;
import com.lanvora.app.http.response.JsonResponseHandler;
import com.lanvora.app.util.AppUtil;
import com.lanvora.app.util.Constant;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * A special's book list (extras "special_id", "title"); a book opens in the reader.
 */
public class SpecialActivity extends BaseActivity {
    /**
     * Shared with dataAdapter; it is refilled in place and never reassigned.
     */
    private final List<Book> books = new ArrayList<>();
    private NovelListAdapter<Book> dataAdapter;
    private ListView listView;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_special;
    }

    @Override
    public void initUI() {
        setHeaderLeftBack();
        String title = getIntent().getStringExtra("title");
        // A missing title shows an empty header instead of the text "null".
        setTitle(title == null ? "" : title);
        listView = (ListView) findViewById(R.id.list_view);
        dataAdapter = new NovelListAdapter<>(this, 3, books);
        listView.setAdapter(dataAdapter);
    }

    @Override
    public void initData() {
        Map<String, String> map = new HashMap<>();
        map.put("$sid", getIntent().getStringExtra("special_id"));
        map.put("$page", "1");
        // Only the first page is fetched, which holds up to 100 books.
        map.put("$page_size", "100");
        OkClient.getInstance().get(this, AppUtil.getRestUrl(map, Constant.URL_SPECIAL_DETAIL), null, new JsonResponseHandler() {
            @Override
            public void onSuccess(int code, JSONObject res) {
                JSONObject data = res.optJSONObject("data");
                // A false status or a missing data object shows the server's info message and
                // leaves the list unchanged.
                if (res.optBoolean("status") && data != null) {
                    // A missing books array is passed to Gson as the text "null", which Gson turns
                    // into a null list, so the list simply ends up empty.
                    List<Book> list = new Gson().fromJson(String.valueOf(data.optJSONArray("books")),
                            new TypeToken<List<Book>>() {
                            }.getType());
                    books.clear();
                    if (list != null) books.addAll(list);
                    dataAdapter.notifyDataSetChanged();
                } else {
                    AppUtil.showToast(SpecialActivity.this, res.optString("info"));
                }
            }

            @Override
            public void onFailure(int code, String msg) {
                // A failed request shows a network toast and leaves the list as it was.
                AppUtil.showToast(SpecialActivity.this, "网络出现状况，请检查网络");
            }
        });
    }

    @Override
    public void addListeners() {
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(SpecialActivity.this, PhoneticsActivity.class);
                // The book's uuid is what the reader takes as its book_id; position maps straight
                // to books because the list has no header rows.
                intent.putExtra("book_id", books.get(position).uuid);
                startActivity(intent);
            }
        });
    }
}
