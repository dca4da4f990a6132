/*
 * Fetches the user's favourited books from the server and hands them to a FavInterface callback. A
 * request for the page set by pageIndex and pageSize goes to the favourites endpoint. On a true
 * "status", Gson parses the "data" object into a FavResult, and its favs replace the contents of
 * the shared list. Each fav is then filled with name, image, author and counts from the book with
 * the same uuid. One instance holds the list and the book lookup across calls.
 */
package com.lanvora.app.util;

import android.util.Log;

import com.google.gson.Gson;
import com.lanvora.app.entity.Book;
import com.lanvora.app.entity.FavBean;
import com.lanvora.app.entity.FavResult;
import com.lanvora.app.http.OkClient;
import com.lanvora.app.http.response.JsonResponseHandler;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class FavUtil {

    private static FavUtil instance;
    /**
     * Keyed by book uuid and never cleared, so books from earlier responses stay available for
     * matching.
     */
    private Map<String, Book> bookMap = new HashMap<>();
    private FavResult favResult;
    protected int pageSize = 100;
    protected boolean pageEnd = false;
    protected int pageIndex = 1;
    /**
     * The same list object goes to every onFetch, so a caller holding it sees it cleared and
     * refilled by the next fetch.
     */
    private List<FavBean> data_list = new ArrayList<>();

    public static FavUtil getInstance() {
        if (instance == null) {
            instance = new FavUtil();
        }
        return instance;
    }

    public interface FavInterface {
        void onFetch(List<FavBean> favs);
        void onBlank();
    }

    public void loadData(boolean cache, FavInterface favInterface) {
        fetchData(favInterface);
    }

    private void fetchData(final FavInterface favInterface) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("$page", "" + pageIndex);
        params.put("$page_size", "" + pageSize);
        final String url = AppUtil.getRestUrl(params, Constant.URL_FAV_BOOK_LIST);
        OkClient.getInstance().get(null, url, null, new JsonResponseHandler() {

            @Override
            public void onFailure(int statusCode, String response) {
                Log.e("GAO", "onFailure, statusCode: " + statusCode + "," + response);
                favInterface.onBlank();
            }

            @Override
            public void onSuccess(int statusCode, JSONObject response) {
                Log.e("收藏", url + " onSuccess res: " + response.toString());
                // A false or missing "status" reports blank without touching the list from earlier
                // fetches.
                if (response.optBoolean("status")) {
                    loadData(response, true, favInterface);
                } else {
                    favInterface.onBlank();
                }
            }
        });
    }

    private void loadData(JSONObject obj, boolean reset, FavInterface favInterface) {
        if (reset) {
            data_list.clear();
        }
        try {
            JSONObject data = obj.getJSONObject("data");
            Gson gson = new Gson();
            favResult = gson.fromJson(data.toString(), FavResult.class);
            // With reset on and no favs, onBlank fires and onFetch still follows with the now
            // empty list.
            if (favResult != null && favResult.favs.size() > 0) {
                data_list.addAll(favResult.favs);
            } else {
                pageEnd = true;
                if(reset) favInterface.onBlank();
            }
            refreshNames(favResult);
            favInterface.onFetch(data_list);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private void refreshNames(FavResult validResult) {
        for (Book book : validResult.books) {
            bookMap.put(book.uuid, book);
        }
        for (FavBean fav : validResult.favs) {
            Book book = bookMap.get(fav.fav_uuid);
            if (book != null) {
                fav.setStory_count(book.story_count);
                fav.setName(book.name);
                fav.setContent_img(book.content_img);
                fav.setAuthor(book.author_name);
                fav.setContent_count(book.content_count);
            }
        }
    }

}
