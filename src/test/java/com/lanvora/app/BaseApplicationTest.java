/*
 * Exercises BaseApplication's static reading-history, chapter-position and search-word state
 * against Robolectric's preferences. setUp clears the static fields and then calls restart. Each
 * test writes through BaseApplication, saves, restarts and checks what was loaded back. Because
 * all of this state lives in static fields, each test relies on setUp clearing it first.
 */
package com.lanvora.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.lanvora.app.entity.AppUser;
import com.lanvora.app.entity.History;
import com.lanvora.app.util.SpUtil;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;

/**
 * Reading history, chapter positions and search words kept by BaseApplication across restarts,
 * for a guest and for a signed-in user. The app starts through BaseApplication.onCreate; restart()
 * repeats what that onCreate does for this state, on the same stored preferences.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = BaseApplication.class)
public class BaseApplicationTest {
    private Context context;

    @Before
    public void setUp() {
        context = RuntimeEnvironment.getApplication();
        // Points BaseApplication at the Robolectric application, so its preference reads and
        // writes go to the test's storage.
        BaseApplication.mApplicationContext = context;
        BaseApplication.mUser = null;
        BaseApplication.historyMap = null;
        BaseApplication.indexMap = new HashMap<>();
        BaseApplication.wordList = new HashSet<>();
        // Loads the stored state once, so each test begins with loaded fields rather than the
        // nulls set just above.
        restart();
    }

    private void restart() {
        // The in-memory user, history and index map are dropped before reloading; wordList is left
        // as it is and only re-read by initWords.
        BaseApplication.mUser = null;
        BaseApplication.historyMap = null;
        BaseApplication.indexMap = new HashMap<>();
        // The user is reloaded before the history, because which keys the history comes from
        // depends on the user: the signed-in test reads it back under u1Histroy.
        BaseApplication.mUser = BaseApplication.getAppUser();
        BaseApplication.initHistroy();
        BaseApplication.initWords();
    }

    /**
     * Builds a History with a fixed update time; book, chapter id, chapter count and coordinate
     * are all strings.
     */
    private static History history(String book, String chapter, String count, String coordinate) {
        History h = new History();
        h.book_uuid = book;
        h.chapter_id = chapter;
        h.b_c_count = count;
        h.coordinate = coordinate;
        h.update_time = "2026-12-01 10:00:00";
        return h;
    }

    @Test
    public void guestHistoryAndChapterIndexSurviveRestart() {
        BaseApplication.putHistroy("b1", history("b1", "2", "12", "3"));
        BaseApplication.saveChapterIndex("b1:2", "40");
        // Saving writes the history to storage before restart throws the in-memory copy away.
        BaseApplication.saveHistroy();

        restart();

        assertEquals(1, BaseApplication.getHistorySize());
        assertEquals("2", BaseApplication.getHistroy("b1").chapter_id);
        // 15 is 12 + 3, the b_c_count plus the coordinate given to b1's history; the chapter
        // position 40 does not count.
        assertEquals(15, BaseApplication.sumIndexMap("b1"));
        assertEquals("40", BaseApplication.getChapterIndex("b1:2"));
        // A chapter with no saved position reads as "0", not null.
        assertEquals("0", BaseApplication.getChapterIndex("b1:3"));
        assertNull(BaseApplication.getHistroy("other"));

        // Deleting a book drops its history and every chapter position of it.
        BaseApplication.delHistroy("b1");
        assertEquals(0, BaseApplication.getHistorySize());
        assertEquals("0", BaseApplication.getChapterIndex("b1:2"));
    }

    @Test
    public void signedInUserKeepsHistoryUnderOwnKeysAndDropsGuestCopy() {
        // A guest copy left on disk from before signing in.
        BaseApplication.putHistroy("g1", history("g1", "1", "1", "1"));
        BaseApplication.saveChapterIndex("g1:1", "5");
        // The guest's history is stored under the guest keys before the user is set.
        BaseApplication.saveHistroy();

        AppUser user = new AppUser();
        user.uuid = "u1";
        user.nickname = "reader";
        BaseApplication.setUser(user);
        // A new history map and index map, so the next save holds only u1's entries and none of
        // the guest's in-memory ones.
        BaseApplication.historyMap = new JSONObject();
        BaseApplication.indexMap = new HashMap<>();
        BaseApplication.putHistroy("b2", history("b2", "4", "2", "6"));
        BaseApplication.saveChapterIndex("b2:4", "7");
        BaseApplication.saveHistroy();

        SpUtil set = SpUtil.getInstance(context, "SET");
        // A user's history is saved under the key prefixed with the uuid (u1Histroy), and b2 does
        // not reach the guest key Histroy.
        assertTrue(set.getString("u1Histroy", "").contains("b2"));
        assertFalse(set.getString("Histroy", "").contains("b2"));

        restart();

        // After restart the user comes back from storage with its uuid and nickname.
        assertEquals("u1", BaseApplication.getUuid());
        assertEquals("reader", BaseApplication.mUser.nickname);
        assertNotNull(BaseApplication.getHistroy("b2"));
        // g1 belongs to the guest copy, so it is absent from u1's loaded history.
        assertNull(BaseApplication.getHistroy("g1"));
        assertEquals("7", BaseApplication.getChapterIndex("b2:4"));
        // 8 is 2 + 6, b2's b_c_count plus its coordinate; the chapter position 7 does not count.
        assertEquals(8, BaseApplication.sumIndexMap("b2"));
        // Loading the user's data clears the guest copies on disk.
        assertEquals("", set.getString("Histroy", ""));
        assertEquals("", SpUtil.getInstance(context, "Indexs").getString("Index", ""));
        // The user's chapter positions are kept under u1Index in the Indexs preferences.
        assertTrue(SpUtil.getInstance(context, "Indexs").getString("u1Index", "").contains("b2:4"));
    }

    /** A stored history that can't be read (a saved null map) starts empty, for a guest and for a user. */
    @Test
    public void unreadableStoredHistoryStartsEmpty() {
        SpUtil set = SpUtil.getInstance(context, "SET");
        // Stores the literal text "null" under the guest key; restart must still leave a usable
        // map, or putHistroy below would fail.
        set.putString("Histroy", "null");
        restart();
        BaseApplication.putHistroy("b1", history("b1", "2", "12", "3"));
        // Exactly one entry shows the map started empty, with no leftovers.
        assertEquals(1, BaseApplication.getHistorySize());

        AppUser user = new AppUser();
        user.uuid = "u1";
        BaseApplication.setUser(user);
        // setUser comes first, so this restart reads the user's key u1Histroy rather than the
        // guest's.
        set.putString("u1Histroy", "null");
        restart();
        BaseApplication.putHistroy("b2", history("b2", "4", "2", "6"));
        assertEquals(1, BaseApplication.getHistorySize());
    }

    @Test
    public void searchWordsAreKeptOnceAndCleared() {
        BaseApplication.saveWords("dragon");
        BaseApplication.saveWords("sea");
        // "dragon" is saved a second time, to check it is kept once.
        BaseApplication.saveWords("dragon");

        restart();

        List<String> words = BaseApplication.getWords();
        // Removes an empty entry if the list has one, so the count below covers only real words;
        // remove does nothing when there is none.
        words.remove("");
        // 2, not 3: the repeated "dragon" is kept once.
        assertEquals(2, words.size());
        assertTrue(words.contains("dragon") && words.contains("sea"));

        BaseApplication.clearWords();
        restart();
        // The word is still gone after a restart, so clearWords also reached storage.
        assertFalse(BaseApplication.getWords().contains("dragon"));
    }
}
