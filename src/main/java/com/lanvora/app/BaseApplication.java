/*
 * Holds app-wide state in static fields and saves it through SpUtil preference files, after
 * onCreate starts the image loader, push, Fresco, layout and crash libraries. The stored user
 * decides where history, chapter indexes and modes are read and written: under keys prefixed with
 * the user's uuid when there is one, and under fixed guest keys otherwise. onCreate sets the
 * context before it loads the user, history and words, because each load goes through
 * getAppContext. History and chapter indexes are loaded into historyMap and indexMap, changed in
 * memory by callers, and written back by saveHistroy.
 */
package com.lanvora.app;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.util.Log;

import cn.jpush.android.api.JPushInterface;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.lanvora.app.entity.AppUser;
import com.lanvora.app.entity.History;
import com.lanvora.app.util.AppUtil;
import com.lanvora.app.util.SpUtil;
import com.tencent.bugly.crashreport.CrashReport;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.zhy.autolayout.config.AutoLayoutConifg;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@SuppressWarnings({"unchecked", "NullableProblems"})
public class BaseApplication extends Application {
    // Set in onCreate, so getInstance returns null before the application object is created.
    protected static BaseApplication sInstance;
    private Activity mCurrentActivity;
    // Every SpUtil call in this class reads this through getAppContext, so it must be set before
    // any load or save.
    public static Context mApplicationContext;
    // A single flag for all activities: the last resumed or paused call decides its value.
    private static boolean sActivityVisible;
    /**
     * WeChat
     */
    public static IWXAPI wxApi;
    // Filled and emptied only through addActivity and removeActivity.
    public ArrayList<Activity> activities = new ArrayList<>();

    /**
     * 保存章节序号
     */
    public static Map<String, String> indexMap = new HashMap<>();
    // Loaded from the comma-joined "Words" value in the "SET" file by initWords and rewritten
    // whole by saveWords.
    public static Set<String> wordList = new HashSet<>();

    /**
     * User
     */
    public static AppUser mUser;

    /**
     * History
     */
    public static JSONObject historyMap;

    // Runs once per process, before any activity, so the static state below is loaded before
    // screens use it.
    @Override
    public void onCreate() {
        super.onCreate();
        sInstance = this;
        mApplicationContext = getApplicationContext();

        //Image Loader
        ImageLoaderConfiguration config = ImageLoaderConfiguration.createDefault(this);
        // Must run before getImageLoader callers display images.
        ImageLoader.getInstance().init(config);

        /**
         * JPush
         */
        // 设置开启日志
        JPushInterface.setDebugMode(true);
        JPushInterface.init(this);

        //Fresco
        Fresco.initialize(this);

        AutoLayoutConifg.getInstance().useDeviceSize().init(this);

        // Started after the other libraries and before the user and history are loaded.
        CrashReport.initCrashReport(getApplicationContext(), "BUGLY_APP_ID", true);

        // Caches the stored user so that the history and mode lookups below use its uuid.
        mUser = getAppUser();
        initHistroy();
        initWords();
    }

    // Returns the cached user, or parses the "user" JSON from the "User" file, giving null when
    // nothing is stored or parsing fails. It does not assign mUser itself; callers such as getUuid
    // store the result.
    public static AppUser getAppUser() {
        if (mUser != null) {
            return mUser;
        } else {
            AppUser user = null;
            SpUtil sp = SpUtil.getInstance(BaseApplication.getAppContext(), "User");
            String strJson = sp.getString("user", "");
            try {
                if (!AppUtil.isEmpty(strJson)) {
                    Gson gson = new Gson();
                    user = gson.fromJson(strJson, AppUser.class);
                }
            } catch (Exception e) {
                user = null;
            }
            return user;
        }
    }

    // Returns an empty string, not null, when no user is stored.
    public static String getUuid() {
        mUser = getAppUser();
        if (mUser != null) {
            return mUser.uuid;
        } else {
            return "";
        }
    }

    // A null user removes the stored copy and the in-memory mUser.
    public static void setUser(AppUser user) {
        if (user != null) {
            mUser = user;
            SpUtil.getInstance(getAppContext(), "User").putString("user", new Gson().toJson(user));
        } else {
            mUser = null;
            SpUtil.getInstance(getAppContext(), "User").delString("user");
        }
    }

    public static void initWords() {
        SpUtil sp = SpUtil.getInstance(getAppContext(), "SET");
        String string = sp.getString("Words", "");
        // The set drops duplicate words, so saveWords can later rewrite the full value from it.
        wordList = new HashSet<>(Arrays.asList(string.split(",")));
    }

    public static List<String> getWords() {
        return new ArrayList<>(wordList);
    }

    // Rewrites the whole joined set on each call, and HashSet gives no fixed order, so the stored
    // order can differ from the order words were added.
    public static void saveWords(String word) {
        wordList.add(word);
        ArrayList<String> ss = new ArrayList<>(wordList);
        String join = AppUtil.join(ss, ",");
        SpUtil sp = SpUtil.getInstance(getAppContext(), "SET");
        sp.putString("Words", join);
    }

    public static void clearWords() {
        wordList.clear();
        SpUtil sp = SpUtil.getInstance(getAppContext(), "SET");
        sp.delString("Words");
    }

    // With a user, stored history entries are merged into historyMap, the per-user indexes are
    // merged into indexMap, and then the guest copies are deleted, so guest progress is carried
    // over to the account once. Without a user, historyMap is replaced and indexMap is replaced
    // only when a stored map exists.
    public static void initHistroy() {
        mUser = getAppUser();
        if (mUser != null) {
            Log.e("用户idaa", mUser.uuid);
            SpUtil sp = SpUtil.getInstance(getAppContext(), "SET");
            String string = sp.getString(mUser.uuid + "Histroy", "");
            try {
                JSONObject json;
                if (string != null && !"".equals(string)) {
                    Log.e("不为空", "a" + mUser.uuid + "-" + string);
                    json = new JSONObject(string);
                    // saveHistroy writes historyMap through Gson, which keeps its entries under
                    // "nameValuePairs", so this unwraps that object to get the uuid-to-History
                    // map.
                    json = json.getJSONObject("nameValuePairs");
                } else {
                    Log.e("为空", "b" + mUser.uuid);
                    json = new JSONObject();
                }
                mergeHistoryMap(json);
            } catch (JSONException ignored) {
                // Unreadable stored history: what is in memory stays, or an empty map.
                mergeHistoryMap(new JSONObject());
            }

            //合并本地保存的章节序号
            mergeIndexMap();
        } else {
            SpUtil sp = SpUtil.getInstance(getAppContext(), "SET");
            String string = sp.getString("Histroy", "");
            try {
                if (string != null && !"".equals(string)) {
                    JSONObject json = new JSONObject(string);
                    // On a parse error, historyMap keeps its previous value, or becomes empty.
                    historyMap = json.getJSONObject("nameValuePairs");
                } else {
                    historyMap = new JSONObject();
                }
            } catch (JSONException ignored) {
                if (historyMap == null) {
                    historyMap = new JSONObject();
                }
            }

            // An empty stored value leaves indexMap as it was.
            SpUtil indexs = SpUtil.getInstance(getAppContext(), "Indexs");
            String indexString = indexs.getString("Index", "");
            if (!AppUtil.isEmpty(indexString)) {
                Type type = new TypeToken<Map<String, String>>() {
                }.getType();
                indexMap = new Gson().fromJson(indexString, type);
            }
        }
    }

    // Writes both maps together, so history and chapter indexes are stored under the same user or
    // guest keys.
    public static void saveHistroy() {
        mUser = getAppUser();
        if (mUser != null) {
            Gson gson = new Gson();
            String json = gson.toJson(historyMap);
            Log.e("存入json本地", json);
            SpUtil sp = SpUtil.getInstance(getAppContext(), "SET");
            sp.putString(mUser.uuid + "Histroy", json);

            SpUtil indexs = SpUtil.getInstance(getAppContext(), "Indexs");
            String s = new Gson().toJson(indexMap);
            indexs.putString(mUser.uuid + "Index", s);
        } else {
            Gson gson = new Gson();
            String json = gson.toJson(historyMap);
            SpUtil sp = SpUtil.getInstance(getAppContext(), "SET");
            sp.putString("Histroy", json);

            SpUtil indexs = SpUtil.getInstance(getAppContext(), "Indexs");
            String s = new Gson().toJson(indexMap);
            indexs.putString("Index", s);
        }
    }

    // The History is kept as a JSON string under its uuid, and an existing entry is replaced.
    // historyMap is non-null only after initHistroy has run.
    public static void putHistroy(String uuid, History histroy) {
        if (uuid == null) {
            return;
        }
        try {
            Gson gson = new Gson();
            String json = gson.toJson(histroy);
            historyMap.put(uuid, json);
        } catch (JSONException ignored) {

        }
    }

    // A missing uuid makes getString throw, which leaves the result null.
    public static History getHistroy(String uuid) {
        History histroy = null;
        try {
            Gson gson = new Gson();
            histroy = gson.fromJson(historyMap.getString(uuid), History.class);
        } catch (JSONException ignored) {

        }
        return histroy;
    }

    // Also drops every chapter index whose key contains uuid, so deleting the history entry clears
    // that novel's saved chapters.
    public static void delHistroy(String uuid) {
        historyMap.remove(uuid);
        delRelateMap(uuid);
    }

    public static void delIndexSp() {
        SpUtil indexs = SpUtil.getInstance(getAppContext(), "Indexs");
        indexs.delString("Index");
    }

    public static void delHistorySp() {
        SpUtil sp = SpUtil.getInstance(getAppContext(), "SET");
        sp.delString("Histroy");
    }

    private static void delRelateMap(String uuid) {
        Iterator<Map.Entry<String, String>> iterator = indexMap.entrySet().iterator();
        while (iterator.hasNext()) {
            Map.Entry<String, String> entry = iterator.next();
            // Matches by substring, so any key that contains uuid is removed, not only an exact
            // match.
            if (entry.getKey().contains(uuid)) {
                iterator.remove();
            }
        }
    }

    // Adds the two numeric strings of the stored History, for example b_c_count "3" and coordinate
    // "5" give 8. It gives 0 when no entry exists, and Integer.parseInt throws
    // NumberFormatException on non-numeric text.
    public static int sumIndexMap(String uuid) {
        History histroy = getHistroy(uuid);
        return histroy != null ? Integer.parseInt(histroy.getB_c_count()) + Integer.parseInt(histroy.getCoordinate()) : 0;
    }

    public static int getHistorySize() {
        JSONArray names = historyMap.names();
        int historySize = 0;
        // names() returns null for an empty JSONObject, so the size stays 0.
        if (names != null) {
            historySize = names.length();
        }
        Log.d("GAO", "HistorySize =============== " + historySize);
        return historySize;
    }

    public static String getChapterIndex(String novelUuid) {
        String s = indexMap.get(novelUuid);
        // Novels with no saved index start at chapter "0".
        return s == null ? "0" : s;
    }

    public static void saveChapterIndex(String novelUuid, String index) {
        indexMap.put(novelUuid, index);
    }

    // Stored entries overwrite in-memory entries with the same key; when historyMap is still null
    // the parsed object is used as it is.
    private static void mergeHistoryMap(JSONObject json) {
        Log.e("合并历史记录", json.toString());

        if (historyMap != null) {
            try {
                Iterator<String> keys = json.keys();
                while (keys.hasNext()) {
                    String key = keys.next();
                    String value = json.optString(key);
                    historyMap.put(key, value);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else {
            historyMap = json;
        }
    }

    private static void mergeIndexMap() {
        SpUtil indexs = SpUtil.getInstance(getAppContext(), "Indexs");
        String string = indexs.getString(mUser.uuid + "Index", "");
        Type type = new TypeToken<Map<String, String>>() {
        }.getType();
        // Gson returns null for an empty string, so with no stored per-user map the in-memory
        // indexMap is kept unchanged.
        Map<String, String> indexMap = new Gson().fromJson(string, type);
        if (indexMap != null) {
            // In-memory entries, which include guest progress loaded earlier, win over the stored
            // per-user entries with the same key.
            indexMap.putAll(BaseApplication.indexMap);
            BaseApplication.indexMap = indexMap;
        }

        // The guest keys are deleted only after they have been read into memory.
        delIndexSp();
        delHistorySp();
    }

    // Reads the flag stored under the user's uuid, or under "Mode" for a guest, in the "Mode"
    // file; false when unset.
    public static boolean getMode() {
        mUser = getAppUser();
        if (mUser != null) {
            SpUtil mode = SpUtil.getInstance(getAppContext(), "Mode");
            return mode.getBoolean(mUser.uuid, false);
        } else {
            SpUtil mode = SpUtil.getInstance(getAppContext(), "Mode");
            return mode.getBoolean("Mode", false);
        }
    }

    public static void setMode(boolean mode) {
        mUser = getAppUser();
        if (mUser != null) {
            SpUtil sp = SpUtil.getInstance(getAppContext(), "Mode");
            sp.putBoolean(mUser.uuid, mode);
        } else {
            SpUtil sp = SpUtil.getInstance(getAppContext(), "Mode");
            sp.putBoolean("Mode", mode);
        }
    }

    // Uses the "VideoMode" file, with the same uuid or "Mode" key choice as setMode.
    public static void setVideoMode(boolean mode) {
        mUser = getAppUser();
        if (mUser != null) {
            SpUtil sp = SpUtil.getInstance(getAppContext(), "VideoMode");
            sp.putBoolean(mUser.uuid, mode);
        } else {
            SpUtil sp = SpUtil.getInstance(getAppContext(), "VideoMode");
            sp.putBoolean("Mode", mode);
        }
    }

    @Override
    public void onTerminate() {
        super.onTerminate();
    }

    public static ImageLoader getImageLoader() {
        return ImageLoader.getInstance();
    }

    /**
     * @return BaseApplication singleton instance
     */
    public static BaseApplication getInstance() {
        return sInstance;
    }

    public void setCurrentActivity(Activity mCurrentActivity) {
        this.mCurrentActivity = mCurrentActivity;
    }

    public Activity getCurrentActivity() {
        return mCurrentActivity;
    }

    public static Context getAppContext() {
        return mApplicationContext;
    }

    public void addActivity(Activity activity) {
        activities.add(activity);
    }

    public void removeActivity(Activity activity) {
        activities.remove(activity);
    }

    public static boolean isActivityVisible() {
        return sActivityVisible;
    }

    public static void onActivityResumed() {
        sActivityVisible = true;
    }

    public static void onActivityPaused() {
        sActivityVisible = false;
    }

    // Created and registered on the first call only; later calls return the same instance.
    public static IWXAPI getWXApi() {
        if (wxApi == null) {
            wxApi = WXAPIFactory.createWXAPI(getAppContext(), BuildConfig.WX_APP_ID);
            wxApi.registerApp(BuildConfig.WX_APP_ID);
        }

        return wxApi;
    }
}
