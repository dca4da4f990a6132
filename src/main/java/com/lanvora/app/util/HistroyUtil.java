/*
 * Keeps the reading history shown to the user in step between the local store in BaseApplication
 * and the server. loadData serves local entries when there are any; otherwise, or when forced, it
 * fetches a page from the server. Fetched entries get book details and are merged into the local
 * store entry by entry, and the list handed back is rebuilt from that store and sorted newest
 * first. syncHistory and rmHistory send the local list or a removal list as JSON to the merge
 * endpoint, and only while logged in. One instance owns the list that every callback receives.
 */
package com.lanvora.app.util;

import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lanvora.app.BaseApplication;
import com.lanvora.app.entity.Book;
import com.lanvora.app.entity.History;
import com.lanvora.app.entity.HistoryBean;
import com.lanvora.app.entity.HistoryResult;
import com.lanvora.app.http.OkClient;
import com.lanvora.app.http.response.JsonResponseHandler;
import com.tencent.bugly.crashreport.CrashReport;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class HistroyUtil {

    private static HistroyUtil instance;
    private Map<String, Book> bookMap = new HashMap<>();
    private HistoryResult historyResult;
    protected int pageSize = 100;
    protected boolean pageEnd = false;
    protected int pageIndex = 1;
    /**
     * Rebuilt by loadHistory and sorted by refreshTag; the same object is passed to each onFetch.
     */
    private List<History> data_list = new ArrayList<>();

    public static HistroyUtil getInstance() {
        if (instance == null) {
            instance = new HistroyUtil();
        }
        return instance;
    }

    public interface HistroyInterface {
        void onFetch(List<History> list);
        void onBlank();
    }

    public interface HistroyRmInterface {
        void onSuccess();
        void onFail();
    }

    /**
     * With local entries and no force, the callback gets them at once. With force, the list is
     * still loaded locally first, but onFetch waits for the network result.
     */
    public void loadData(boolean forceSync, HistroyInterface histroyInterface) {
        if (BaseApplication.getHistorySize() > 0) {
            loadHistory(BaseApplication.historyMap);
            if (forceSync) {
                Log.e("登陆成功拉去网络记录", "yes");
                fetchData(histroyInterface);
            } else {
                histroyInterface.onFetch(data_list);
            }
        } else {
            fetchData(histroyInterface);
        }
    }

    public void fetchData(final HistroyInterface histroyInterface) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("$page", "" + pageIndex);
        params.put("$page_size", "" + pageSize);
        final String url = AppUtil.getRestUrl(params, Constant.URL_HISTORY);
        OkClient.getInstance().get(null, url, null, new JsonResponseHandler() {

            @Override
            public void onFailure(int statusCode, String response) {
                Log.e("登陆成功拉去网络记录", "失败");
                Log.e("GAO", "onFailure, statusCode: " + statusCode + "," + response);
                histroyInterface.onBlank();
            }

            @Override
            public void onSuccess(int statusCode, JSONObject response) {
                Log.e("登陆成功拉去网络记录", "yes1"+response.toString());
                LogUtils.d("GAO", url + " onSuccess res: " + response.toString());
                if (response.optBoolean("status")) {
                    loadData(response, true, histroyInterface);
                } else {
                    histroyInterface.onBlank();
                }
            }
        });
    }

    /**
     * The server entries added here do not reach onFetch as they are: refreshNames ends by calling
     * loadHistory, which clears the list and refills it from the merged local store. On an empty
     * page with reset on, onBlank fires and onFetch still follows.
     */
    private void loadData(JSONObject obj, boolean reset, HistroyInterface histroyInterface) {
        if (reset) {
            data_list.clear();
        }
        try {
            JSONObject data = obj.getJSONObject("data");
            Gson gson = new Gson();
            historyResult = gson.fromJson(data.toString(), HistoryResult.class);
            if (historyResult != null && historyResult.historys.size() > 0) {
                data_list.addAll(historyResult.historys);
            } else {
                pageEnd = true;
                if (reset) {
                    histroyInterface.onBlank();
                }
            }
            refreshNames(historyResult);
            refreshTag();
            histroyInterface.onFetch(data_list);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Each value of the map is a JSON string parsed into one History; keys are used only to read
     * it. A JSONException stops the loop but keeps the entries parsed before it, and the list is
     * sorted either way.
     */
    private void loadHistory(JSONObject jsonObject) {
        data_list.clear();
        Iterator<String> iterator = jsonObject.keys();
        try {
            while (iterator.hasNext()) {
                String key = iterator.next();
                Gson gson = new Gson();
                History history = gson.fromJson(jsonObject.getString(key), History.class);
                data_list.add(history);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        refreshTag();
    }

    /**
     * Fills each server entry from the book with the matching uuid, then merges it into the local
     * store.
     */
    private void refreshNames(HistoryResult validResult) {
        for (Book book : validResult.books) {
            bookMap.put(book.uuid, book);
        }
        for (History history : validResult.historys) {
            Book book = bookMap.get(history.book_uuid);
            if (book != null) {
                history.setStory_count(book.story_count);
                history.setName(book.name);
                history.setCover(book.cover);
                history.setContent_img(book.content_img);
                history.setAuthor(book.author_name);
                history.setContent_count(book.content_count);
            }
            History tmp = BaseApplication.getHistroy(history.book_uuid);
            if (tmp != null) {
                //时间较近的一方
                if (tmp.getUpdate_time().compareTo(history.getUpdate_time()) < 0) {
                    BaseApplication.putHistroy(history.book_uuid, history);
                    BaseApplication.saveChapterIndex(history.book_uuid + ":" + history.chapter_id, history.coordinate);
                } else {
                    tmp.setB_c_count(history.getB_c_count());
                    tmp.setCoordinate(history.coordinate);
                    BaseApplication.putHistroy(history.book_uuid, tmp);
                }
            } else {
                // A book unknown locally is stored as is, and every earlier chapter also gets an
                // index entry of "10000". For chapter_id "4", the keys uuid:1 to uuid:3 get
                // "10000" and uuid:4 gets the coordinate. A non-numeric chapter_id is caught,
                // leaving only the current chapter saved.
                BaseApplication.putHistroy(history.book_uuid, history);
                BaseApplication.saveChapterIndex(history.book_uuid + ":" + history.chapter_id, history.coordinate);
                try {
                    int curIndex = Integer.valueOf(history.chapter_id);
                    if (curIndex > 1) {
                        for (int i = 1; i < curIndex; i++) {
                            BaseApplication.saveChapterIndex(history.book_uuid + ":" + i, "10000");
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        loadHistory(BaseApplication.historyMap);
    }

    private void refreshTag() {
        Collections.sort(data_list, new Comparator<History>() {
            @Override
            public int compare(History lhs, History rhs) {
                // Comparing the right side first gives descending order, so the most recently
                // updated entry comes first.
                return rhs.getUpdate_time().compareTo(lhs.getUpdate_time());
            }
        });
    }

    /**
     * Round-trips through JSON so that only the fields HistoryBean shares by name with History are
     * sent; an empty list gives null.
     */
    private String getMergePara(List<History> histories) {
        if (histories.size() > 0) {
            Gson gson = new Gson();
            String data = gson.toJson(histories);
            List<HistoryBean> list = gson.fromJson(data, new TypeToken<List<HistoryBean>>() {
            }.getType());
            if (list == null) return null;
            data = gson.toJson(list);
            return data;
        } else {
            return null;
        }
    }

    /**
     * When logged out, success is reported without any request. An empty list makes getMergePara
     * return null, and then neither callback fires.
     */
    public void rmHistory(List<History> histories, HistroyRmInterface rmInterface) {
        if (!AppUtil.isLogin()) {
            rmInterface.onSuccess();
            return;
        }
        Map<String, String> params = new HashMap<String, String>();
        String data = getMergePara(histories);
        if (data != null) {
            params.put("rm", data);
            mergeHistory(params, rmInterface);
        }
    }

    /**
     * Sends the whole local store under "d" with no callback, while removals use "rm". Nothing is
     * sent when logged out or when the store is empty.
     */
    public void syncHistory() {
        if (!AppUtil.isLogin()) {
            return;
        }
        loadHistory(BaseApplication.historyMap);
        Log.e("GAO", "syncHistory: " + data_list.size());
        Map<String, String> params = new HashMap<String, String>();
        String data = getMergePara(data_list);
        if (data != null) {
            params.put("d", data);
            mergeHistory(params, null);
        }
    }

    /**
     * A null rmInterface marks a sync. On transport failure with a callback, two exceptions are
     * reported, the removal one and then the merge one. On a false "status" only one is reported,
     * picked by whether the callback is present.
     */
    public void mergeHistory(Map<String, String> params, final HistroyRmInterface rmInterface) {
        OkClient.getInstance().post(null, Constant.URL_MERGER, params, new JsonResponseHandler() {

            @Override
            public void onFailure(int statusCode, String response) {
                Log.e("GAO", "onFailure, statusCode: " + statusCode + "," + response);
                if(rmInterface != null) {
                    rmInterface.onFail();
                    CrashReport.postCatchedException(new Exception("删除历史失败: onFailure " + response));
                }
                CrashReport.postCatchedException(new Exception("合并历史失败: onFailure " + response));
            }

            @Override
            public void onSuccess(int statusCode, JSONObject response) {
                Log.e("GAO", Constant.URL_MERGER + " onSuccess res: " + response.toString());
                if (response.optBoolean("status")) {
                    if (rmInterface != null) {
                        rmInterface.onSuccess();
                    }
                } else {
                    if(rmInterface != null) {
                        rmInterface.onFail();
                        CrashReport.postCatchedException(new Exception("删除历史失败: onSuccess " + response.toString()));
                    }else{
                        CrashReport.postCatchedException(new Exception("合并历史失败: onSuccess " + response.toString()));
                    }
                }
            }
        });
    }
}
