/*
 * Builds the dubbing side activities directly in Robolectric and checks their views, toasts,
 * finishing and result codes, with no server involved. Results between activities are passed by
 * hand. The test takes the intent a screen started for result and builds that activity from it. It
 * then feeds the result code and intent back through receiveResult, as the system would. The After
 * method drains the main looper so work posted by each test runs before the next.
 */
package com.lanvora.app.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.lanvora.app.R;
import com.lanvora.app.entity.Content;
import com.lanvora.app.view.XListView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

/** The dubbing side screens: role naming and choice, recording list, new article, ranking, and the guide. */
@RunWith(RobolectricTestRunner.class)
public class DubbingScreensTest {

    @After
    public void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Shared precondition that the role picker lists ten roles; any other count fails the calling
     * test here.
     */
    private static ListView roles(SelectRoleDialog pick) {
        ListView list = (ListView) pick.findViewById(R.id.mListview);
        assertEquals(10, list.getAdapter().getCount());
        return list;
    }

    /** A role is renamed: the name label is chosen in the picker (result 74), the typed name goes back (result 72). */
    @Test
    public void aRoleGetsAChosenLabelAndATypedName() {
        // Both extras are strings; the role screen starts with the name from userJson, which the
        // label then shows.
        Intent start = new Intent(RuntimeEnvironment.getApplication(), SetVideoRoleDialog.class)
                .putExtra("position", "3").putExtra("userJson", "{\"cid\":\"3\",\"name\":\"旁白\",\"head\":\"\"}");
        SetVideoRoleDialog role = Robolectric.buildActivity(SetVideoRoleDialog.class, start).setup().get();
        TextView label = (TextView) role.findViewById(R.id.tv_video_name);
        assertEquals("旁白", label.getText().toString());

        label.performClick();
        ShadowActivity.IntentForResult asked = shadowOf(role).getNextStartedActivityForResult();
        assertEquals(SelectRoleDialog.class.getName(), asked.intent.getComponent().getClassName());
        SelectRoleDialog pick = Robolectric.buildActivity(SelectRoleDialog.class, asked.intent).setup().get();
        ListView list = roles(pick);
        // performItemClick needs a row view, so getView builds row 2, making the picker's listener
        // choose the third role.
        list.performItemClick(list.getAdapter().getView(2, null, list), 2, 2);
        pick.findViewById(R.id.btn_sure).performClick();
        assertTrue(pick.isFinishing());
        assertEquals(74, shadowOf(pick).getResultCode());
        // Feeds the picker's result back to the role screen as onActivityResult would, after which
        // the label shows the chosen role's name.
        shadowOf(role).receiveResult(asked.intent, shadowOf(pick).getResultCode(), shadowOf(pick).getResultIntent());
        assertEquals("李云龙2", label.getText().toString());

        ((EditText) role.findViewById(R.id.et_name)).setText("老李");
        // Confirming returns 72 with the position extra unchanged and the role as JSON in
        // mContentJson: its name comes from the edit box, its cid from userJson.
        role.findViewById(R.id.btn_sure).performClick();
        assertEquals(72, shadowOf(role).getResultCode());
        Intent result = shadowOf(role).getResultIntent();
        assertEquals("3", result.getStringExtra("position"));
        Content named = new Gson().fromJson(result.getStringExtra("mContentJson"), Content.class);
        assertEquals("老李", named.getName());
        assertEquals("3", named.cid);
    }

    @Test
    public void thePickerRefusesToConfirmWithNoRoleChosen() {
        // Built with no intent, the picker still lists ten roles; confirming without a choice
        // shows a toast and the screen stays open.
        SelectRoleDialog pick = Robolectric.buildActivity(SelectRoleDialog.class).setup().get();
        roles(pick);
        pick.findViewById(R.id.btn_sure).performClick();
        assertEquals("请选择角色", ShadowToast.getTextOfLatestToast());
        assertFalse(pick.isFinishing());
    }

    /**
     * The class's simple name is the assertion message, so a failure names which screen stayed
     * open.
     */
    private static void backCloses(Activity screen, int back) {
        screen.findViewById(back).performClick();
        assertTrue(screen.getClass().getSimpleName(), screen.isFinishing());
    }

    /** The new-article screen shows its header; the ranking its seven rows. */
    @Test
    public void theRecordingArticleAndRankingScreensOpenAndClose() {
        DyRecordActivity recording = Robolectric.buildActivity(DyRecordActivity.class).setup().get();
        backCloses(recording, R.id.img_back);

        DyinCreateWzActivity article = Robolectric.buildActivity(DyinCreateWzActivity.class).setup().get();
        assertEquals("新建文章", ((TextView) article.findViewById(R.id.tv_title)).getText().toString());
        assertEquals("下一步", ((TextView) article.findViewById(R.id.tv_tools)).getText().toString());
        backCloses(article, R.id.rely_back);

        DyinRankingActivity ranking = Robolectric.buildActivity(DyinRankingActivity.class).setup().get();
        XListView rows = (XListView) ranking.findViewById(R.id.mListview);
        // The XListView's adapter also counts header and footer views, so both are subtracted to
        // leave only the seven data rows.
        assertEquals(7, rows.getAdapter().getCount() - rows.getHeaderViewsCount() - rows.getFooterViewsCount());
        backCloses(ranking, R.id.rely_back);
    }

    @Test
    public void theRecordingScreensTappedSegmentReportsItsPosition() {
        DyRecordActivity recording = Robolectric.buildActivity(DyRecordActivity.class).setup().get();
        ViewGroup segments = (ViewGroup) recording.findViewById(R.id.segmentcontrolview);
        assertEquals(2, segments.getChildCount());
        // Taps the second of two segments; the toast reports the zero-based index, here 1.
        segments.getChildAt(1).performClick();
        assertEquals("1 selected", ShadowToast.getTextOfLatestToast());
    }

    /** Its button's hidden strings stay hidden: the click decodes nothing and the screen stays. */
    @Test
    public void theGuideButtonRunsWithoutDecoding() {
        GuideActivity guide = Robolectric.buildActivity(GuideActivity.class).setup().get();
        guide.findViewById(R.id.qq_login).performClick();
        assertFalse(guide.isFinishing());
    }
}
