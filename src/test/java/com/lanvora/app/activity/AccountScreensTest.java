/*
 * Drives the mine page's account screens under Robolectric against a StubServer that each test
 * starts anew. A test signs in by phone, opens a screen directly or by tapping its row on a
 * MeFragment hosted in a bare FragmentActivity, then clicks and types. StandIn.until waits for the
 * asynchronous answer before the checks run. Checks cover the views, BaseApplication's cached user
 * and history, and the server's data read back through StandIn.get. Each next screen is built from
 * the intent the previous one really started, so the screens are chained exactly as the app chains
 * them.
 */
package com.lanvora.app.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.galtano.app.config.AppConfig;
import com.google.android.flexbox.FlexboxLayout;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.lanvora.app.BaseApplication;
import com.lanvora.app.R;
import com.lanvora.app.entity.AppUser;
import com.lanvora.app.entity.History;
import com.lanvora.app.http.StandIn;
import com.lanvora.app.util.AppUtil;
import com.prinetra.fragment.MeFragment;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.Scanner;
import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;

import server.StubServer;

/** The account screens of the mine page, each doing its job against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class AccountScreensTest {
    private StubServer server;

    @Before
    public void setUp() throws Exception {
        // The field is reassigned when a test restarts the server with its own seed, so tearDown
        // stops whichever server is current.
        server = StandIn.start();
        // Search words live in BaseApplication's static state and storage, so they are cleared to
        // keep one test's searches out of another's word-history checks.
        BaseApplication.clearWords();
    }

    @After
    public void tearDown() {
        // Runs whatever is still queued on the main looper before the server stops.
        shadowOf(Looper.getMainLooper()).idle();
        server.stop();
    }

    /** Signs in by phone as the login screen does: the session and the cached user. */
    private AppUser signIn(String phone) throws Exception {
        JSONObject answer = StandIn.signIn(server, phone);
        // Only the data.user object of the answer is turned into an AppUser, then cached with
        // setUser so screens reading BaseApplication see the signed-in user.
        AppUser user = new Gson().fromJson(answer.getJSONObject("data").getJSONObject("user").toString(), AppUser.class);
        BaseApplication.setUser(user);
        return user;
    }

    private static <T extends Activity> T open(Class<T> screen) {
        // setup() takes the activity through create, start and resume, so its views exist and its
        // first loads have been sent.
        return Robolectric.buildActivity(screen).setup().get();
    }

    /** The mine page, as its tab shows it. */
    private static FragmentActivity mine() {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // commitNow adds the fragment synchronously, so its views can be found as soon as this
        // returns.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, new MeFragment()).commitNow();
        return host;
    }

    /** Taps a row of the mine page and opens the screen it starts. */
    private static <T extends Activity> T fromMine(int row, Class<T> screen) {
        FragmentActivity host = mine();
        host.findViewById(row).performClick();
        // The click may post work to the main looper; idling lets it run before the started intent
        // is read.
        shadowOf(Looper.getMainLooper()).idle();
        Intent intent = started(host);
        // Fails at once if the row opened a different screen from the one expected.
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        // Built from the app's own intent, so the screen gets the extras the app put in it.
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    private static Intent started(Activity from) {
        // Each call takes the next queued started intent, so successive calls return successive
        // starts, and null when none is queued.
        return shadowOf(from).getNextStartedActivity();
    }

    private static Callable<Boolean> toast() {
        return new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // Becomes true once any toast has been shown, whatever its text; callers check the
                // text afterwards.
                return ShadowToast.getTextOfLatestToast() != null;
            }
        };
    }

    private static Callable<Boolean> rows(final ListView list, final int count) {
        return new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // Compares the adapter's count exactly, so it also waits for a list to shrink,
                // e.g. to 0 after an unfollow.
                return list.getAdapter().getCount() == count;
            }
        };
    }

    /** Drags the pull layout through the y positions and lets go, then lets the list settle. */
    private static void pull(View view, float... ys) throws Exception {
        StandIn.drag(view, ys);
        StandIn.untilAnswered();
        // Runs 600 ms of main-looper time after the answer, so delayed posts such as the header or
        // footer scrolling back have fired before the caller checks.
        ShadowLooper.idleMainLooper(600, TimeUnit.MILLISECONDS);
    }

    /** Pulls the list, scrolled to its last row, up for more. */
    private static void pullUp(ListView list, View pull) throws Exception {
        // Putting the last row on screen places the list at its end, where a pull-up means
        // load-more.
        list.setSelection(list.getCount() - 1);
        shadowOf(Looper.getMainLooper()).idle();
        // From y 600 up to 20, an upward drag of 580 px.
        pull(pull, 600, 300, 20);
    }

    @Test
    public void searchShowsHotWordsFindsATypedWordAndKeepsItUntilCleared() throws Exception {
        final SearchActivity search = open(SearchActivity.class);
        final FlexboxLayout hot = (FlexboxLayout) search.findViewById(R.id.fl_hot);
        StandIn.until(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // Waits until the server's three hot words are shown.
                return hot.getChildCount() == 3;
            }
        });
        assertEquals("雨夜", ((TextView) hot.getChildAt(0)).getText().toString());

        EditText word = (EditText) search.findViewById(R.id.word_view);
        // Padded with spaces; the word history later shows it trimmed, so the search trims before
        // saving.
        word.setText(" 同桌 ");
        // Calls onEditorAction directly, as the keyboard's search key would.
        word.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        ListView list = (ListView) search.findViewById(R.id.deal_list);
        StandIn.until(rows(list, 1));
        assertEquals(1, list.getAdapter().getCount());
        list.performItemClick(null, 0, 0);
        // The only result opens its book, b2, through the book_id extra.
        assertEquals("b2", started(search).getStringExtra("book_id"));

        // A new SearchActivity shows the word read back from BaseApplication's stored words.
        SearchActivity again = open(SearchActivity.class);
        FlexboxLayout history = (FlexboxLayout) again.findViewById(R.id.fl_history);
        assertEquals(1, history.getChildCount());
        assertEquals("同桌", ((TextView) history.getChildAt(0)).getText().toString());
        again.findViewById(R.id.tv_clear).performClick();
        assertEquals(0, history.getChildCount());
        // A screen opened after the clear shows no history either, so the clear reached the stored
        // words.
        assertEquals(0, ((FlexboxLayout) open(SearchActivity.class).findViewById(R.id.fl_history)).getChildCount());
    }

    @Test
    public void anEmptyWordIsNotSearched() {
        SearchActivity search = open(SearchActivity.class);
        EditText word = (EditText) search.findViewById(R.id.word_view);
        // Only spaces: nothing is left after trimming.
        word.setText("   ");
        word.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // The key layout stays shown, the result list stays hidden and no word is stored.
        assertEquals(View.VISIBLE, search.findViewById(R.id.key_layout).getVisibility());
        assertEquals(View.GONE, search.findViewById(R.id.list_layout).getVisibility());
        assertTrue(BaseApplication.getWords().isEmpty());
    }

    @Test
    public void profileNicknameGenderAndBirthdayAreSaved() throws Exception {
        signIn("13900000021");
        final UserEditActivity edit = fromMine(R.id.me_header, UserEditActivity.class);
        StandIn.until(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // Waits for the profile load to fill in the gender before anything is edited.
                return "未知".contentEquals(((TextView) edit.findViewById(R.id.edit_profile_gender)).getText());
            }
        });
        ((EditText) edit.findViewById(R.id.edit_profile_name)).setText(" 小雨 ");
        edit.findViewById(R.id.edit_profile_gender).performClick();
        // clickOnItem(1) picks the second choice, which the server later holds as sex "2".
        shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).clickOnItem(1);
        shadowOf(Looper.getMainLooper()).idle();
        edit.findViewById(R.id.edit_profile_birthday).performClick();
        DatePickerDialog date = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // Months are 0-based, so (2000, 2, 5) is the fifth of March, shown as "2000-3-5" without
        // zero padding.
        date.updateDate(2000, 2, 5);
        date.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("2000-3-5", ((TextView) edit.findViewById(R.id.edit_profile_birthday)).getText().toString());

        // The header's right button saves; the screen finishes only after the server answers.
        edit.findViewById(R.id.tv_header_right).performClick();
        StandIn.until(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return edit.isFinishing();
            }
        });
        assertTrue(edit.isFinishing());
        // Reads the profile back from the server, then BaseApplication's cached user, to show the
        // save reached both.
        JSONObject saved = StandIn.get("/user/getUserInfo", null).getJSONObject("data");
        // Entered with spaces around it, stored trimmed.
        assertEquals("小雨", saved.getString("nickname"));
        assertEquals("2", saved.getString("sex"));
        assertEquals("2000-3-5", saved.getString("birthday"));
        assertEquals("小雨", BaseApplication.getAppUser().nickname);
        assertEquals("2", BaseApplication.getAppUser().sex);
    }

    @Test
    public void anEmptyNicknameIsRefusedWithTheServersInfo() throws Exception {
        signIn("13900000022");
        UserEditActivity edit = fromMine(R.id.me_header, UserEditActivity.class);
        // edit_delete empties the name field.
        edit.findViewById(R.id.edit_delete).performClick();
        edit.findViewById(R.id.tv_header_right).performClick();
        StandIn.until(toast());
        // The refusal text comes back from the server and the screen stays open.
        assertEquals("昵称不能为空", ShadowToast.getTextOfLatestToast());
        assertFalse(edit.isFinishing());
    }

    /** With the server's session gone the profile load is refused: the cached user is shown, and once signed in again a name is saved. */
    @Test
    public void aRefusedProfileLoadShowsTheCachedUserAndSavesLater() throws Exception {
        signIn("13900000045");
        // Ends the server's session while the app keeps its cached user.
        StandIn.get("/auth/logout", null);
        final UserEditActivity edit = fromMine(R.id.me_header, UserEditActivity.class);
        StandIn.until(toast());
        assertEquals("请先登录", ShadowToast.getTextOfLatestToast());
        // The cached user is shown in spite of the refused load.
        assertEquals("未知", ((TextView) edit.findViewById(R.id.edit_profile_gender)).getText().toString());

        // Signs in again through StandIn.signIn only; setUser is not called again.
        StandIn.signIn(server, "13900000045");
        ((EditText) edit.findViewById(R.id.edit_profile_name)).setText("小雨");
        edit.findViewById(R.id.tv_header_right).performClick();
        // Waits for the save's answer before checking that the screen finished.
        StandIn.untilAnswered();
        assertTrue(edit.isFinishing());
        assertEquals("小雨", BaseApplication.getAppUser().nickname);
    }

    @Test
    public void avatarFromTheGalleryIsCroppedAndUploaded() throws Exception {
        uploadsAnAvatarFromTheGallery("13900000023", Environment.MEDIA_MOUNTED);
    }

    /** Without a mounted card the compressed avatar goes to the app's own folder. */
    @Test
    public void anAvatarIsUploadedWithoutAnSdCard() throws Exception {
        uploadsAnAvatarFromTheGallery("13900000044", Environment.MEDIA_UNMOUNTED);
    }

    private void uploadsAnAvatarFromTheGallery(String phone, String storage) throws Exception {
        signIn(phone);
        // Sets what Environment reports for external storage; the two callers use mounted and
        // unmounted.
        ShadowEnvironment.setExternalStorageState(storage);
        final UserEditActivity edit = fromMine(R.id.me_header, UserEditActivity.class);
        StandIn.until(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return "未知".contentEquals(((TextView) edit.findViewById(R.id.edit_profile_gender)).getText());
            }
        });
        edit.findViewById(R.id.edit_profile_avatar).performClick();
        if (!Environment.MEDIA_MOUNTED.equals(storage)) { // a warning, shown from the main thread, leaves no thread running
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals("SD card not available", ShadowToast.getTextOfLatestToast());
            for (StackTraceElement[] stack : Thread.getAllStackTraces().values()) {
                assertFalse(Arrays.toString(stack).contains(AppUtil.class.getName()));
            }
        }
        // The avatar tap shows a PopupWindow; its layout_choose row must start an ACTION_PICK.
        PopupWindow board = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        board.getContentView().findViewById(R.id.layout_choose).performClick();
        Intent pick = started(edit);
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        Uri picked = Uri.parse("content://media/external/images/media/7");
        // Returns the picked image's uri as the pick result; the screen answers by starting a crop
        // of that same uri.
        shadowOf(edit).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(picked));
        Intent crop = started(edit);
        assertEquals("com.android.camera.action.CROP", crop.getAction());
        assertEquals(picked, crop.getData());
        // An output width of 200 px; the cropped bitmap fed back below is 200x200 to match.
        assertEquals(200, crop.getIntExtra("outputX", 0));
        Bitmap cropped = Bitmap.createBitmap(200, 200, Bitmap.Config.ARGB_8888);
        // The crop result carries the bitmap in the "data" extra, which the screen uploads.
        shadowOf(edit).receiveResult(crop, Activity.RESULT_OK, new Intent().putExtra("data", cropped));
        StandIn.until(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                String head = BaseApplication.getAppUser().headimg;
                // Waits until the cached headimg holds a path containing "/files/"; the next check
                // compares it with the server's copy.
                return head != null && head.contains("/files/");
            }
        });
        String head = BaseApplication.getAppUser().headimg;
        assertEquals(head, StandIn.get("/user/getUserInfo", null).getJSONObject("data").getString("headimg"));
    }

    @Test
    public void feedbackIsSentAndKept() throws Exception {
        AppUser user = signIn("13900000024");
        FeedBackActivity feedback = fromMine(R.id.me_feedback, FeedBackActivity.class);
        ((EditText) feedback.findViewById(R.id.feedback_edit)).setText("字太小了");
        feedback.findViewById(R.id.feedback_submit).performClick();
        StandIn.until(toast());
        assertEquals("感谢您的反馈", ShadowToast.getTextOfLatestToast());
        assertTrue(feedback.isFinishing());
        // opinions() is parsed as a JSON array; its first entry must carry the user's uuid and the
        // text sent.
        JSONObject kept = new JSONArray(server.opinions()).getJSONObject(0);
        assertEquals(user.uuid, kept.getString("user_uuid"));
        assertEquals("字太小了", kept.getString("content"));
    }

    @Test
    public void theAboutPagesShipWithTheApp() throws Exception {
        AboutActivity about = fromMine(R.id.me_about, AboutActivity.class);
        about.findViewById(R.id.ll_xieyi).performClick();
        // The agreement row starts a WebActivity, built from that intent so the title and url can
        // be read.
        WebActivity web = Robolectric.buildActivity(WebActivity.class, started(about)).setup().get();
        assertEquals("用户协议", ((TextView) web.findViewById(R.id.tv_title)).getText().toString());
        String url = shadowOf((WebView) web.findViewById(R.id.web_view)).getLastLoadedUrl();
        assertEquals("file:///android_asset/3.html", url);
        // Opens the same file from the app's assets; the "\A" delimiter reads the whole stream as
        // one token.
        Scanner page = new Scanner(web.getAssets().open(url.substring("file:///android_asset/".length())), "UTF-8");
        assertTrue(page.useDelimiter("\\A").next().contains("<title>用户协议</title>"));
    }

    @Test
    public void emptyFeedbackIsRefused() throws Exception {
        signIn("13900000025");
        FeedBackActivity feedback = fromMine(R.id.me_feedback, FeedBackActivity.class);
        ((EditText) feedback.findViewById(R.id.feedback_edit)).setText("  ");
        feedback.findViewById(R.id.feedback_submit).performClick();
        StandIn.until(toast());
        assertEquals("输入不能为空", ShadowToast.getTextOfLatestToast());
        assertFalse(feedback.isFinishing());
    }

    @Test
    public void followedAuthorsAreListedOpenedAndUnfollowed() throws Exception {
        signIn("13900000026");
        // Follows u2 on the server before the screen opens, so the list should show exactly one
        // row.
        StandIn.post("/fav/add/u2/2", new HashMap<String, String>());
        FollowActivity follow = fromMine(R.id.me_follow, FollowActivity.class);
        ListView list = (ListView) follow.findViewById(R.id.deal_list);
        StandIn.until(rows(list, 1));
        // getView builds the row outside any layout, so its views can be read and clicked
        // directly.
        View row = list.getAdapter().getView(0, null, list);
        assertEquals("周一白", ((TextView) row.findViewById(R.id.name_view)).getText().toString());
        list.performItemClick(row, 0, 0);
        Intent author = started(follow);
        assertEquals(AuthorDetaileActivity.class.getName(), author.getComponent().getClassName());
        assertEquals("u2", author.getStringExtra("author_id"));

        // The row's follow button asks for confirmation, and ok confirms the unfollow.
        row.findViewById(R.id.ll_fav).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.ok).performClick();
        StandIn.until(rows(list, 0));
        assertEquals(0, list.getAdapter().getCount());
        // The server's list of followed authors is empty too, not just the screen.
        assertEquals(0, StandIn.get("/fav/author/1/50", null).getJSONObject("data").getJSONArray("favs").length());
    }

    /** With more followed authors than a page, a failed load-more keeps the rows and the next one brings the rest. */
    @Test
    public void aFailedLoadMoreOfFollowedAuthorsIsAskedAgain() throws Exception {
        JsonObject seed = StandIn.seed();
        JsonArray follows = new JsonArray();
        // 51 authors, one more than a page of 50, so the second page holds a single row.
        for (int i = 0; i < 51; i++) {
            JsonObject author = new JsonObject(), follow = new JsonObject();
            author.addProperty("uuid", "a" + i);
            author.addProperty("name", "作者" + i);
            seed.getAsJsonArray("users").add(author);
            follow.addProperty("type", "2");
            follow.addProperty("fav_uuid", "a" + i);
            follows.add(follow);
        }
        // Attaches all 51 follows to the seed's third user; the server is then restarted with this
        // seed.
        seed.getAsJsonArray("users").get(2).getAsJsonObject().add("favs", follows);
        server.stop();
        server = StandIn.start(seed);
        signIn("13800000003");
        FollowActivity follow = fromMine(R.id.me_follow, FollowActivity.class);
        ListView list = (ListView) follow.findViewById(R.id.deal_list);
        View pull = follow.findViewById(R.id.pull_layout);
        StandIn.until(rows(list, 50));
        // Moving the host to a path the server lacks makes the next page request fail; the 50 rows
        // stay.
        AppConfig.setHost(server.baseUrl() + "/gone");
        pullUp(list, pull);
        assertEquals(50, list.getAdapter().getCount());
        AppConfig.setHost(server.baseUrl());
        // With the host restored, a second pull-up brings the 51st row, so the failed load-more
        // did not move the paging on.
        pullUp(list, pull);
        assertEquals(51, list.getAdapter().getCount());
    }

    @Test
    public void collectedBooksAreListedAndOpened() throws Exception {
        signIn("13900000027");
        StandIn.post("/fav/add/b3/1", new HashMap<String, String>());
        CollectActivity collect = open(CollectActivity.class);
        final RecyclerView list = (RecyclerView) collect.findViewById(R.id.history_recyclerview);
        StandIn.until(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // A RecyclerView creates children only when laid out, so each check measures it
                // and lays it out at 480x1600 first.
                list.measure(0, 0);
                list.layout(0, 0, 480, 1600);
                return list.getChildCount() == 1 && "星海旅人".contentEquals(
                        ((TextView) list.getChildAt(0).findViewById(R.id.topic_name)).getText());
            }
        });
        list.getChildAt(0).findViewById(R.id.llay_root).performClick();
        assertEquals("b3", started(collect).getStringExtra("book_id"));
    }

    private static History read(String book, String name, String time) {
        // A read of chapter 1 at coordinate 0 and count 0, with the given update time.
        History h = new History(book, name, "");
        h.chapter_id = "1";
        h.coordinate = "0";
        h.b_c_count = "0";
        h.update_time = time;
        return h;
    }

    @Test
    public void historyIsGroupedByDayDeletedAndSynced() throws Exception {
        signIn("13900000028");
        // The current time puts b2 in today's group; b3's older time puts it in the earlier one.
        String now = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
        BaseApplication.putHistroy("b2", read("b2", "同桌的你", now));
        BaseApplication.putHistroy("b3", read("b3", "星海旅人", "2020-01-02 10:00:00"));
        HashMap<String, String> both = new HashMap<>();
        // The same two reads are merged on the server, sent as a JSON array in the d field.
        both.put("d", "[{\"book_uuid\":\"b2\",\"chapter_id\":\"1\",\"coordinate\":\"0\",\"update_time\":\"" + now + "\"},"
                + "{\"book_uuid\":\"b3\",\"chapter_id\":\"1\",\"coordinate\":\"0\",\"update_time\":\"2020-01-02 10:00:00\"}]");
        StandIn.post("/history/merge", both);
        final HistoryActivity activity = fromMine(R.id.me_history, HistoryActivity.class);
        ListView list = (ListView) activity.findViewById(R.id.deal_list);
        StandIn.until(rows(list, 2));
        TextView first = (TextView) list.getAdapter().getView(0, null, list).findViewById(R.id.tag_title);
        TextView second = (TextView) list.getAdapter().getView(1, null, list).findViewById(R.id.tag_title);
        assertEquals("今天", first.getText().toString());
        assertEquals("更早", second.getText().toString());

        // The header's right button turns on edit mode; checking row 1 marks b3 for deletion.
        activity.findViewById(R.id.tv_header_right).performClick();
        ((CheckBox) list.getAdapter().getView(1, null, list).findViewById(R.id.check_edit)).setChecked(true);
        activity.findViewById(R.id.ll_delete).performClick();
        StandIn.until(rows(list, 1));
        assertEquals("b2", ((History) list.getAdapter().getItem(0)).book_uuid);
        TextView edit = (TextView) activity.findViewById(R.id.tv_header_right);
        // This tap turns edit mode on again, shown by the cancel text, so the delete had left edit
        // mode.
        edit.performClick();
        assertEquals("取消", edit.getText().toString());

        // Leaving the screen sends the remaining history; the wait ends when the server lists a
        // single entry.
        activity.onBackPressed();
        StandIn.until(new Callable<Boolean>() {
            @Override
            public Boolean call() throws Exception {
                return StandIn.get("/history/list/1/100", null).getJSONObject("data").getJSONArray("historys").length() == 1;
            }
        });
        JSONObject synced = StandIn.get("/history/list/1/100", null).getJSONObject("data");
        assertEquals(1, synced.getJSONArray("historys").length());
        assertEquals("b2", synced.getJSONArray("historys").getJSONObject(0).getString("book_uuid"));
    }

    @Test
    public void signingInFromTheMinePageBringsInTheServersHistory() throws Exception {
        final String phone = "13900000041";
        signIn(phone);
        HashMap<String, String> elsewhere = new HashMap<>();
        elsewhere.put("d", "[{\"book_uuid\":\"b2\",\"chapter_id\":\"1\",\"coordinate\":\"0\",\"update_time\":\"2026-12-03 10:00:00\"}]");
        StandIn.post("/history/merge", elsewhere); // read on another device: on the server only
        // Signs out locally, so the b3 read below is stored as the guest's.
        AppUtil.setLogout();
        BaseApplication.putHistroy("b3", read("b3", "星海旅人", "2026-12-02 10:00:00"));

        FragmentActivity host = mine();
        host.findViewById(R.id.me_header).performClick();
        // Tapping the header while signed out starts LoginDialog, whose phone option leads to
        // MLoginActivity.
        LoginDialog chooser = Robolectric.buildActivity(LoginDialog.class, started(host)).setup().get();
        chooser.findViewById(R.id.mobile_login).performClick();
        MLoginActivity login = Robolectric.buildActivity(MLoginActivity.class, started(chooser)).setup().get();
        ((EditText) login.findViewById(R.id.et_mobile)).setText(phone);
        login.findViewById(R.id.tv_code).performClick();
        // Waits for the server to record a code for this phone; that code is typed in as the
        // password.
        StandIn.until(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return server.lastCode(phone) != null;
            }
        });
        ((EditText) login.findViewById(R.id.et_passwd)).setText(server.lastCode(phone));
        login.findViewById(R.id.button_login).performClick();

        final RecyclerView recent = (RecyclerView) host.findViewById(R.id.me_recent);
        StandIn.until(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // Two recent books after signing in: the guest's b3 and the server-only b2.
                return recent.getAdapter().getItemCount() == 2;
            }
        });
        assertEquals(2, recent.getAdapter().getItemCount());
        // createViewHolder and bindViewHolder bind row 0 directly, with no layout pass needed.
        RecyclerView.ViewHolder first = recent.getAdapter().createViewHolder(recent, recent.getAdapter().getItemViewType(0));
        recent.getAdapter().bindViewHolder(first, 0);
        assertEquals("同桌的你", ((TextView) first.itemView.findViewById(R.id.card_title)).getText().toString());
    }

    @Test
    public void signingOutFromTheMinePageShowsTheLoginAgain() throws Exception {
        AppUser user = signIn("13900000042");
        FragmentActivity host = mine();
        TextView name = (TextView) host.findViewById(R.id.me_name);
        // Signed in, the mine page shows the user's name and the logout row.
        assertEquals(user.name, name.getText().toString());
        View logout = host.findViewById(R.id.me_logout);
        assertEquals(View.VISIBLE, logout.getVisibility());

        logout.performClick();
        // After logout the app is signed out and has no cached user, and the page shows the login
        // prompt again.
        assertFalse(AppUtil.isLogin());
        assertNull(BaseApplication.getAppUser()); // what is read later, history among it, is the guest's
        assertEquals("点击登录", name.getText().toString());
        assertEquals(View.GONE, logout.getVisibility());
    }

    /** Likers come a page of 20 at a time; after the last page a refresh lets paging go on again. */
    @Test
    public void likersOfAMyCommentAreListedPageByPage() throws Exception {
        // i runs from 10 to 30: 21 phones, each signing in and liking comment 1, so 21 likers make
        // one page of 20 plus one.
        for (int i = 10; i < 31; i++) {
            StandIn.signIn(server, "139000001" + i);
            StandIn.get("/user/comment/1/addlike", null);
        }
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LikeActivity.class).putExtra("commentId", "1");
        LikeActivity like = Robolectric.buildActivity(LikeActivity.class, intent).setup().get();
        ListView list = (ListView) like.findViewById(R.id.deal_list);
        View pull = like.findViewById(R.id.pull_layout);
        // The first page holds 20 rows.
        StandIn.until(rows(list, 20));
        pullUp(list, pull);
        assertEquals(21, list.getAdapter().getCount());
        pullUp(list, pull); // page 3 is empty: the end
        list.setSelection(0);
        shadowOf(Looper.getMainLooper()).idle();
        // From y 20 down to 600 with the list at its top, a refresh that reloads only page 1, so
        // the count drops to 20.
        pull(pull, 20, 300, 600);
        assertEquals(20, list.getAdapter().getCount());
        // After the refresh, a pull-up fetches page 2 again and brings back the 21st row.
        pullUp(list, pull);
        assertEquals(21, list.getAdapter().getCount());
    }

    @Test
    public void theWalletsDetailOpensTheHistory() {
        WalletActivity wallet = fromMine(R.id.me_wallet, WalletActivity.class);
        // The wallet's right header button opens HistoryActivity.
        wallet.findViewById(R.id.tv_header_right).performClick();
        assertEquals(HistoryActivity.class.getName(), started(wallet).getComponent().getClassName());
    }
}
