/*
 * Exercises the story reader PhoneticsActivity, its catalogue and its comment pages in Robolectric
 * against a stub server seeded with the books BOOK, b2 and b4. Readers are opened through open,
 * which records each controller. tearDown then destroys any reader still alive, releases
 * MediaManager and stops the server, after draining the main looper. Views are not laid out by
 * themselves here, so row lookups go through layout first, and firstRow polls until the wanted
 * text is in row 0. The audio tests install a MediaInfoProvider that records in played what the
 * player was given.
 */
package com.lanvora.app.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.lanvora.app.BaseApplication;
import com.lanvora.app.adapter.PhoneticsRecycleAdapter;
import com.lanvora.app.R;
import com.lanvora.app.entity.TComment;
import com.lanvora.app.http.StandIn;
import com.lanvora.app.manager.MediaManager;
import com.lanvora.app.page.ItemCommentTextFragment;
import com.lanvora.app.page.ItemCommentVideoFragment;
import com.lanvora.app.util.AppUtil;
import com.lanvora.app.util.SpUtil;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.download.BaseImageDownloader;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.IOException;
import java.io.InputStream;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.CopyOnWriteArrayList;

import server.StubServer;

/** The story reader against the stand-in server: rows, chapters, history, inline comments and voice rows. */
@RunWith(RobolectricTestRunner.class)
@Config(application = BaseApplication.class)
public class PhoneticsActivityTest {
    static final String BOOK = "5viPN8GtCfcZQhtYqizWYm";
    private StubServer server;
    /**
     * Controllers of every reader opened, so tearDown can finish those a test left alive;
     * isDestroyed skips readers a test already destroyed itself.
     */
    private final java.util.List<ActivityController<PhoneticsActivity>> opened = new java.util.ArrayList<>();
    /** What the player was last given to play. */
    private DataSource played;

    @Before
    public void setUp() throws Exception {
        server = StandIn.start();
    }

    @After
    public void tearDown() {
        shadowOf(Looper.getMainLooper()).idle();
        for (ActivityController<PhoneticsActivity> c : opened) {
            if (!c.get().isDestroyed()) c.pause().stop().destroy();
        }
        // Called as a static method once per test, whether or not audio played, so player state
        // does not carry into the next test.
        MediaManager.release();
        server.stop();
    }

    /** Lays the window out, as a frame would. */
    static void layout(Activity activity) {
        View root = activity.getWindow().getDecorView();
        // Exact specs fix the window at 480 by 2000, so the RecyclerView binds holders for its
        // visible rows; without this, findViewHolderForAdapterPosition can return null.
        root.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 480, 2000);
        // Runs work posted during layout, such as adapter updates, before the caller looks for
        // holders.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static RecyclerView rows(Activity reader) {
        return (RecyclerView) reader.findViewById(R.id.recycler_view);
    }

    /** The text of the reader's first row once the chapter's rows are shown. */
    private static String firstRow(final Activity reader, final String expected) throws Exception {
        StandIn.until(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // More than one item is required because the footer also counts; the text check
                // waits out a previous chapter still showing in row 0.
                return rows(reader).getAdapter().getItemCount() > 1 && expected.equals(row(reader, 0));
            }
        });
        // Reads the row again after the wait, laying out once more, so the text returned is
        // current.
        return row(reader, 0);
    }

    private static String row(Activity reader, int position) {
        layout(reader);
        RecyclerView.ViewHolder holder = rows(reader).findViewHolderForAdapterPosition(position);
        // Null when no holder is bound at the position; firstRow's wait treats that as not yet
        // shown.
        return holder == null ? null : ((TextView) holder.itemView.findViewById(R.id.text_view)).getText().toString();
    }

    private ActivityController<PhoneticsActivity> open() {
        return open(BOOK);
    }

    private ActivityController<PhoneticsActivity> open(String book) {
        // The book id goes in the book_id extra, and setup runs the reader to resumed before it is
        // recorded for tearDown.
        ActivityController<PhoneticsActivity> c = Robolectric.buildActivity(PhoneticsActivity.class, new Intent().putExtra("book_id", book)).setup();
        opened.add(c);
        return c;
    }

    @Test
    public void aBookOpensAtItsFirstChapterWithItsRows() throws Exception {
        PhoneticsActivity reader = open().get();
        assertEquals("这么晚了，谁会寄信来？", firstRow(reader, "这么晚了，谁会寄信来？"));
        assertEquals(3 + 1, rows(reader).getAdapter().getItemCount()); // three rows and the footer
        assertEquals("雨夜来信", ((TextView) reader.findViewById(R.id.tv_title)).getText().toString());
    }

    @Test
    public void nextChapterOpensAndTheHistoryReopensIt() throws Exception {
        ActivityController<PhoneticsActivity> controller = open();
        PhoneticsActivity reader = controller.get();
        firstRow(reader, "这么晚了，谁会寄信来？");
        reader.findViewById(R.id.tv_next_chapter).performClick();
        assertEquals("灯塔已经废弃很多年了。", firstRow(reader, "灯塔已经废弃很多年了。"));
        // History is checked only after destroying the reader: chapter 2 is then saved as the
        // book's history and under the key BOOK:2 as the chapter index.
        controller.pause().stop().destroy();

        assertEquals("2", BaseApplication.getHistroy(BOOK).getChapter_id());
        assertEquals("2", BaseApplication.getChapterIndex(BOOK + ":2"));
        // A new reader for the same book opens at the saved chapter 2, not at chapter 1.
        assertEquals("灯塔已经废弃很多年了。", firstRow(open().get(), "灯塔已经废弃很多年了。"));
    }

    /** An image row without a size takes the image's size, the image fetched once and not on the main thread. */
    @Test
    public void anImageRowWithoutASizeTakesItsImagesSize() throws Exception {
        final List<Thread> fetches = new CopyOnWriteArrayList<>();
        // ImageLoader is a single shared instance, so it is destroyed before init to let this
        // test's downloader replace any earlier setup.
        ImageLoader.getInstance().destroy();
        ImageLoader.getInstance().init(new ImageLoaderConfiguration.Builder(RuntimeEnvironment.getApplication())
                .imageDownloader(new BaseImageDownloader(RuntimeEnvironment.getApplication()) {
                    @Override
                    protected InputStream getStreamFromNetwork(String uri, Object extra) throws IOException {
                        // Records the thread of each fetch of p2.png, then delegates to the real
                        // network download.
                        if (uri.endsWith("/p2.png")) fetches.add(Thread.currentThread());
                        return super.getStreamFromNetwork(uri, extra);
                    }
                }).build());
        PhoneticsActivity reader = open("b2").get();
        firstRow(reader, "你好，我叫小周。");
        // Row 2 of book b2 holds the image; its layout params are expected to become 8 by 8 once
        // the image has loaded.
        final ImageView image = (ImageView) rows(reader).findViewHolderForAdapterPosition(2).itemView.findViewById(R.id.image_view);
        StandIn.until(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return image.getLayoutParams().width == 8;
            }
        });
        assertEquals(8, image.getLayoutParams().height);
        assertEquals(1, fetches.size());
        assertNotEquals(Looper.getMainLooper().getThread(), fetches.get(0));
    }

    @Test
    public void aChapterChosenInTheCatalogueOpens() throws Exception {
        final PhoneticsActivity reader = open().get();
        firstRow(reader, "这么晚了，谁会寄信来？");
        reader.findViewById(R.id.tv_header_right).performClick();
        PopupWindow menu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        menu.getContentView().findViewById(R.id.story_collection_view).performClick();
        // The catalogue is started for result; the test builds it from that intent and hands its
        // result back to the reader by hand.
        Intent started = shadowOf(reader).getNextStartedActivityForResult().intent;
        assertEquals(StoryDetailActivity.class.getName(), started.getComponent().getClassName());

        final StoryDetailActivity catalogue = Robolectric.buildActivity(StoryDetailActivity.class, started).setup().get();
        final ListView chapters = (ListView) catalogue.findViewById(R.id.story_collection_view);
        StandIn.until(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return chapters.getAdapter().getCount() == 2;
            }
        });
        // Clicks position 1, the second chapter, with no view; the catalogue finishes and its
        // result intent reopens the reader at that chapter.
        chapters.performItemClick(null, 1, 1);
        assertTrue(catalogue.isFinishing());
        shadowOf(reader).receiveResult(started, Activity.RESULT_OK, shadowOf(catalogue).getResultIntent());
        assertEquals("灯塔已经废弃很多年了。", firstRow(reader, "灯塔已经废弃很多年了。"));
    }

    /** Opened without its book, the catalogue ignores a signed-in tap on the author. */
    @Test
    public void aCatalogueWithoutItsBookIgnoresATapOnTheAuthor() throws Exception {
        StandIn.signIn(server, "13900000012");
        Intent intent = new Intent().putExtra("book_id", BOOK);
        StoryDetailActivity catalogue = Robolectric.buildActivity(StoryDetailActivity.class, intent).setup().get();
        catalogue.findViewById(R.id.avatar_layout).performClick();
        // No started activity shows the tap on the author was ignored, even though a user is
        // signed in.
        assertNull(shadowOf(catalogue).getNextStartedActivity());
    }

    /** A book of 101 chapters lists them all in its catalogue, past the first page of 100. */
    @Test
    public void theCatalogueListsChaptersPastTheFirstHundred() throws Exception {
        JsonObject seed = StandIn.seed();
        JsonArray chapters = seed.getAsJsonArray("books").get(1).getAsJsonObject().getAsJsonArray("chapters");
        // Copies the first chapter of the second seeded book with ids 2 to 101, giving 101
        // chapters, one past a first page of 100.
        for (int id = 2; id <= 101; id++) {
            JsonObject chapter = chapters.get(0).getAsJsonObject().deepCopy();
            chapter.addProperty("id", id);
            chapters.add(chapter);
        }
        server.stop();
        // The server is restarted from the edited seed so the catalogue sees the added chapters.
        server = StandIn.start(seed);
        Intent intent = new Intent().putExtra("book_id", "b2");
        StoryDetailActivity catalogue = Robolectric.buildActivity(StoryDetailActivity.class, intent).setup().get();
        final ListView list = (ListView) catalogue.findViewById(R.id.story_collection_view);
        StandIn.until(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return list.getAdapter().getCount() == 101;
            }
        });
        assertEquals(101, list.getAdapter().getCount());
    }

    /** The row's comment is by an author the server no longer knows: it is listed without a name. */
    @Test
    public void aTextCommentPostedOnARowIsListedUnderIt() throws Exception {
        server.stop();
        // Started without user u3, so the row's seeded comment by that author lists with an empty
        // name.
        server = StandIn.startWithout("u3");
        StandIn.signIn(server, "13900000009");
        final PhoneticsActivity reader = open().get();
        // Sets the tip flag in the Set preferences to false before any row is tapped, as every
        // panel test here does.
        SpUtil.getInstance(reader, "Set").putBoolean("tip", false);
        firstRow(reader, "这么晚了，谁会寄信来？");
        // Tapping the row's view_group opens its comment panel; layout then binds the panel and
        // its pages.
        rows(reader).findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.view_group).performClick();
        layout(reader);
        final ListView comments = (ListView) commentPage(reader, ItemCommentTextFragment.class).getView().findViewById(R.id.list_view);
        StandIn.until(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // Lays out on each poll because the comment list sits inside the panel and only
                // fills once bound.
                layout(reader);
                return comments.getAdapter().getCount() == 1;
            }
        });
        assertEquals("为什么不能回头？", ((TComment) comments.getAdapter().getItem(0)).content);
        assertEquals("", ((TComment) comments.getAdapter().getItem(0)).user_name);

        commentPage(reader, ItemCommentTextFragment.class).getView().findViewById(R.id.add_comment_text_view).performClick();
        // The comment input is a popup, reached through the application shadow's latest popup
        // window.
        View input = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        ((EditText) input.findViewById(R.id.edit_text_view)).setText("灯塔见");
        input.findViewById(R.id.done).performClick();
        StandIn.until(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return comments.getAdapter().getCount() == 2;
            }
        });
        // The test does not fix the order of the two comments, so both contents are joined and
        // searched for the new one.
        String listed = ((TComment) comments.getAdapter().getItem(0)).content + ((TComment) comments.getAdapter().getItem(1)).content;
        assertTrue(listed, listed.contains("灯塔见"));
    }

    /** Signed out elsewhere while the reader was paused, its voice-comment page offers login in place of recording. */
    @Test
    public void aSignOutElsewhereTakesTheRecordButtonOffTheVoicePageOnResume() throws Exception {
        StandIn.signIn(server, "13900000009");
        ActivityController<PhoneticsActivity> controller = open();
        PhoneticsActivity reader = controller.get();
        SpUtil.getInstance(reader, "Set").putBoolean("tip", false);
        firstRow(reader, "这么晚了，谁会寄信来？");
        tapRow(reader, 1);
        View voice = commentPage(reader, ItemCommentVideoFragment.class).getView();
        assertEquals(View.VISIBLE, voice.findViewById(R.id.add_comment_text_view).getVisibility());
        // Signs out between pause and resume; on resume the voice page is expected to hide its add
        // button and show login.
        controller.pause();
        AppUtil.setLogout();
        controller.resume();
        assertEquals(View.GONE, voice.findViewById(R.id.add_comment_text_view).getVisibility());
        assertEquals(View.VISIBLE, voice.findViewById(R.id.tv_login).getVisibility());
    }

    /** The comment list shown in the open panel's own pager. */
    private static ListView panelComments(PhoneticsActivity reader) {
        // getAddPosition gives the adapter position of the open panel row, whose own comment list
        // is looked up there.
        int panel = ((PhoneticsRecycleAdapter) rows(reader).getAdapter()).getAddPosition();
        return (ListView) rows(reader).findViewHolderForAdapterPosition(panel).itemView.findViewById(R.id.list_view);
    }

    private static void tapRow(PhoneticsActivity reader, int position) {
        rows(reader).findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.view_group).performClick();
        layout(reader);
    }

    /** An open panel rebound in night mode shows its row's comments in its own new pages. */
    @Test
    public void aCommentPanelReboundInNightModeStillListsItsComments() throws Exception {
        final PhoneticsActivity reader = open().get();
        SpUtil.getInstance(reader, "Set").putBoolean("tip", false);
        firstRow(reader, "这么晚了，谁会寄信来？");
        tapRow(reader, 1);
        // Night mode rebinds the rows while the panel is open; each poll lays out again until the
        // panel's list holds the row's one comment.
        menuItem(reader, R.id.story_night_switcher).performClick();
        StandIn.until(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                layout(reader);
                ListView comments = panelComments(reader);
                return comments != null && comments.getAdapter().getCount() == 1;
            }
        });
        assertEquals("为什么不能回头？", ((TComment) panelComments(reader).getAdapter().getItem(0)).content);
    }

    /** Voice mode switched while a panel is open rebinds the rows and keeps the panel. */
    @Test
    public void voiceModeSwitchedWithAPanelOpenKeepsThePanel() throws Exception {
        PhoneticsActivity reader = open().get();
        SpUtil.getInstance(reader, "Set").putBoolean("tip", false);
        firstRow(reader, "这么晚了，谁会寄信来？");
        tapRow(reader, 1);
        PhoneticsRecycleAdapter adapter = (PhoneticsRecycleAdapter) rows(reader).getAdapter();
        // notifyYuyinfan(true) switches voice mode with the panel open; the panel is then expected
        // at position 2, after row 1, which is rebound as a VideoViewHolder.
        adapter.notifyYuyinfan(true);
        layout(reader);
        assertEquals(2, adapter.getAddPosition());
        assertTrue(rows(reader).findViewHolderForAdapterPosition(1) instanceof PhoneticsRecycleAdapter.VideoViewHolder);
    }

    /** Opens the audio book (b4: an aside, then two voice rows), keeping what the player is given. */
    private PhoneticsActivity openAudioBook() throws Exception {
        // The provider is asked about each data source the shadow player is given; played keeps
        // the last one. MediaInfo gives a 1000 ms duration and no preparation delay.
        ShadowMediaPlayer.setMediaInfoProvider(new ShadowMediaPlayer.MediaInfoProvider() {
            @Override
            public ShadowMediaPlayer.MediaInfo get(DataSource source) {
                played = source;
                return new ShadowMediaPlayer.MediaInfo(1000, 0);
            }
        });
        PhoneticsActivity reader = open("b4").get();
        firstRow(reader, "凌晨一点，直播间的电话响了。");
        return reader;
    }

    private void playButton(PhoneticsActivity reader, int position) {
        // A voice row's button group root is what starts its playback.
        rows(reader).findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.llay_button_group_root).performClick();
        layout(reader);
    }

    private View menuItem(PhoneticsActivity reader, int id) {
        reader.findViewById(R.id.tv_header_right).performClick();
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(id);
    }

    @Test
    public void anAudioBooksVoiceRowPlaysItsAudioAndTheMenuReplaysTheFirst() throws Exception {
        PhoneticsActivity reader = openAudioBook();
        playButton(reader, 2);
        // Row 2 plays v2.wav; the again menu item then replays from the first row with audio,
        // v1.wav in row 1, since row 0 is an aside.
        assertEquals("the tapped row's audio", DataSource.toDataSource(server.baseUrl() + "/files/v2.wav"), played);

        menuItem(reader, R.id.again).performClick();
        layout(reader);
        assertEquals("the first row with audio", DataSource.toDataSource(server.baseUrl() + "/files/v1.wav"), played);
    }

    /** Rows rebound while a comment panel is open above them (here by night mode) play their own audio once it closes. */
    @Test
    public void aVoiceRowPlaysItsOwnAudioAfterACommentPanelAboveItClosed() throws Exception {
        PhoneticsActivity reader = openAudioBook();
        SpUtil.getInstance(reader, "Set").putBoolean("tip", false);
        // Tapping row 0's text opens a panel below it and shifts the rows. Night mode rebinds them
        // with the panel open, and a second tap closes it. Row 1 is then the first voice row again
        // and must play v1.wav.
        rows(reader).findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.text_view).performClick();
        layout(reader);
        menuItem(reader, R.id.story_night_switcher).performClick();
        layout(reader);
        rows(reader).findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.text_view).performClick();
        layout(reader);
        playButton(reader, 1);
        assertEquals("the tapped row's audio", DataSource.toDataSource(server.baseUrl() + "/files/v1.wav"), played);
    }

    private static Fragment commentPage(PhoneticsActivity reader, Class<? extends Fragment> type) {
        // Returns the first attached fragment of the asked type; the AssertionError fails the test
        // when the panel's pages are not attached.
        for (Fragment f : reader.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) return f;
        }
        throw new AssertionError("no comment page");
    }
}
