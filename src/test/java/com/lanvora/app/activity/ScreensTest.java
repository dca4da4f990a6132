/*
 * Smoke-tests that each screen and fragment of the app starts under Robolectric and that every
 * listed view id is present once it has started. Activities are driven through the full setup
 * lifecycle. Fragments are attached to a bare AppCompatActivity host and committed at once. Both
 * paths report a missing view as the class name plus the id's resource entry name. Each test
 * checks a group of related screens one after another, so the first missing view ends that test.
 * The main looper is drained after each test so work posted during startup runs before the next
 * one.
 */
package com.lanvora.app.activity;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;

import com.lanvora.app.BaseApplication;
import com.lanvora.app.R;
import com.lanvora.app.fragment.CateFragment;
import com.lanvora.app.fragment.DyinBaseFragment;
import com.lanvora.app.fragment.DyinFragment;
import com.lanvora.app.fragment.DyinGzFragment;
import com.lanvora.app.fragment.FeedFragment;
import com.lanvora.app.fragment.FindFragment;
import com.lanvora.app.fragment.FollowFragment;
import com.lanvora.app.fragment.HomeFragment;
import com.lanvora.app.fragment.MsgCommentFragment;
import com.lanvora.app.fragment.MsgLikeFragment;
import com.lanvora.app.fragment.MsgNoticeFragment;
import com.lanvora.app.fragment.RecordeFragment;
import com.lanvora.app.fragment.SpecialFragment;
import com.lanvora.app.page.AuthorTpFragment;
import com.lanvora.app.page.AuthorYcFragment;
import com.lanvora.app.page.DyinHotwzFragment;
import com.lanvora.app.page.ItemCommentTextFragment;
import com.lanvora.app.page.ItemCommentVideoFragment;
import com.lanvora.app.page.MyVideoFragment;
import com.lanvora.app.page.MyWorksFragment;
import com.prinetra.main.QG_MainActivity;
import com.prinetra.main.QG_NomalActivity;
import com.prinetra.main.QG_PayActivity;
import com.prinetra.main.Zz_NomalActivity;
import com.prinetra.reader.QG_Reader;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * Uses BaseApplication as the application object instead of Robolectric's default, so screens that
 * read the application get the app's own class.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = BaseApplication.class)
public class ScreensTest {

    /**
     * Runs any messages still queued on the main looper, such as those posted while screens
     * started, so they do not spill into the next test.
     */
    @After
    public void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Starts the activity with no intent and checks the given ids. Called with no ids, it only
     * proves the screen gets through startup without throwing.
     */
    private static void assertFinds(Class<? extends Activity> screen, int... ids) {
        assertFinds(screen, null, ids);
    }

    /**
     * setup() moves the activity through create, start, post-create, resume and visible, so views
     * set up in any of those callbacks exist before the lookups. A missing view fails with a
     * message such as "AboutActivity ll_xieyi", built from the class's simple name and the id's
     * resource entry name.
     */
    private static void assertFinds(Class<? extends Activity> screen, Intent intent, int... ids) {
        Activity activity = Robolectric.buildActivity(screen, intent).setup().get();
        for (int id : ids) {
            assertNotNull(screen.getSimpleName() + " " + activity.getResources().getResourceEntryName(id),
                    activity.findViewById(id));
        }
    }

    /**
     * Looks the ids up in the fragment's own view, not the whole window, so a view of the host
     * cannot satisfy the check.
     */
    private static void assertFinds(Fragment fragment, int... ids) {
        // An empty Bundle gives fragments that call getArguments() a non-null value, with every
        // key absent.
        fragment.setArguments(new Bundle());
        AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        // commitNow runs the transaction synchronously, so the fragment's view is created and
        // getView() returns it before the loop below. A plain commit would still be queued at that
        // point.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        for (int id : ids) {
            assertNotNull(fragment.getClass().getSimpleName() + " " + host.getResources().getResourceEntryName(id),
                    fragment.getView().findViewById(id));
        }
    }

    /** About, feedback, profile, wallet and the sign-in screens start and hold every view their code looks up. */
    @Test
    public void accountScreens() {
        assertFinds(AboutActivity.class,
                R.id.btn_header_left, R.id.tv_title, R.id.ll_xieyi, R.id.ll_banquan, R.id.ll_yinsi, R.id.ll_kaiyuan);
        assertFinds(FeedBackActivity.class,
                R.id.btn_header_left, R.id.tv_title, R.id.feedback_edit, R.id.feedback_submit);
        assertFinds(UserEditActivity.class,
                R.id.btn_header_left, R.id.tv_title, R.id.tv_header_right, R.id.edit_profile_avatar,
                R.id.tv_modify_avatar, R.id.edit_profile_name, R.id.edit_delete, R.id.edit_profile_gender,
                R.id.edit_profile_birthday);
        assertFinds(WalletActivity.class, R.id.btn_header_left, R.id.tv_title, R.id.tv_header_right);
        // No ids: these two screens are only checked to start without throwing.
        assertFinds(VipActivity.class);
        assertFinds(LockActivity.class);
        assertFinds(LoginDialog.class,
                R.id.img_close, R.id.weixin_login, R.id.qq_login, R.id.mobile_login, R.id.more_login, R.id.more_text);
        // The sign-in and change-mobile screens are checked against the same id list, so both
        // layouts must carry all of these views.
        assertFinds(MLoginActivity.class,
                R.id.close_login, R.id.tv_head, R.id.layout_p, R.id.et_mobile, R.id.et_passwd, R.id.tv_code, R.id.tip,
                R.id.button_login, R.id.acount);
        assertFinds(UpdateMobileActivity.class,
                R.id.close_login, R.id.tv_head, R.id.layout_p, R.id.et_mobile, R.id.et_passwd, R.id.tv_code, R.id.tip,
                R.id.button_login, R.id.acount);
        // Only the two buttons are checked here; startup itself must also complete for the check
        // to pass.
        assertFinds(HintDialog.class, R.id.cancle, R.id.sure);
        // Only the one sign-in button is looked up on this screen.
        assertFinds(GuideActivity.class, R.id.qq_login);
    }

    /** The pull-to-refresh list screens start and hold every view their code looks up. */
    @Test
    public void listScreens() {
        // The list screens share the pull-to-refresh container id pull_layout, so each layout must
        // use that exact id for its refresh view.
        assertFinds(CollectActivity.class,
                R.id.btn_header_left, R.id.tv_title, R.id.pull_layout, R.id.history_recyclerview);
        assertFinds(FavoriteActivity.class,
                R.id.btn_header_left, R.id.tv_title, R.id.tv_header_right, R.id.pull_layout, R.id.deal_list,
                R.id.ll_delete);
        assertFinds(HistoryActivity.class,
                R.id.btn_header_left, R.id.tv_title, R.id.tv_header_right, R.id.pull_layout, R.id.deal_list,
                R.id.ll_delete);
        assertFinds(FollowActivity.class, R.id.btn_header_left, R.id.tv_title, R.id.pull_layout, R.id.deal_list);
        assertFinds(LikeActivity.class, R.id.btn_header_left, R.id.tv_title, R.id.pull_layout, R.id.deal_list);
        // The search screen is checked for both its keyword panel views and its result list, since
        // both are looked up at startup.
        assertFinds(SearchActivity.class,
                R.id.btn_header_left, R.id.word_view, R.id.del_view, R.id.cancel_view, R.id.key_layout, R.id.fl_hot,
                R.id.tv_clear, R.id.fl_history, R.id.list_layout, R.id.deal_list);
    }

    /** Story, author and comment screens start and hold every view their code looks up. */
    @Test
    public void storyScreens() {
        // Each story screen is built on its own with no extras, so any view its startup touches
        // must exist without server data.
        assertFinds(AuthorActivity.class,
                R.id.ll_gauss, R.id.btn_header_left, R.id.iv_avatar, R.id.tv_nick, R.id.tv_fensi, R.id.tv_intro,
                R.id.tv_follow, R.id.pull_layout, R.id.story_lsit_view);
        assertFinds(ChapterCommentActivity.class,
                R.id.cancel, R.id.story_title_view, R.id.story_collection_view, R.id.pull_layout, R.id.deal_list,
                R.id.rl_to_comment, R.id.edit_text_view);
        assertFinds(CommentActivity.class,
                R.id.btn_header_left, R.id.tv_title, R.id.avatar_view, R.id.name_view, R.id.send_time_view,
                R.id.image_writer_view, R.id.like_layout, R.id.like_view, R.id.like_count_view, R.id.text_view,
                R.id.llay_player, R.id.img_animation, R.id.text_view_time, R.id.bottom_spot, R.id.pull_layout,
                R.id.deal_list, R.id.ll_footer_view);
        assertFinds(StoryDetailActivity.class,
                R.id.btn_header_left, R.id.story_title_view, R.id.cover_view, R.id.avatar_layout, R.id.avatar_view,
                R.id.story_author_view, R.id.story_cate_view, R.id.story_like_view, R.id.story_click_count_view,
                R.id.story_collection_description, R.id.story_count, R.id.tv_chapter, R.id.story_collection_view,
                R.id.tv_continue);
    }

    /** The main screen, fragment hosts, pay screen and reader start and hold every view their code looks up. */
    @Test
    public void prinetraScreens() {
        // The main screen's fragment container and its bottom bar with four tabs.
        assertFinds(QG_MainActivity.class,
                R.id.aa_main_fm, R.id.aa_main_bottom, R.id.aa_main_bookshop, R.id.aa_main_cate, R.id.aa_main_bf,
                R.id.aa_main_me);
        assertFinds(Zz_NomalActivity.class, R.id.wf_activity_fm);
        assertFinds(QG_NomalActivity.class,
                R.id.nomal_toolbar, R.id.zz_nav_left, R.id.zz_nav_title, R.id.aa_main_right, R.id.nomal_main_search,
                R.id.zz_nav_right, R.id.zz_nav_right_iv, R.id.member_right, R.id.wf_activity_fm);
        // The pay screen is checked for its loading and no-result views as well as its lists, so
        // all of these must be in the layout from the start.
        assertFinds(QG_PayActivity.class,
                R.id.zz_nav_left, R.id.nomal_loadingcontent, R.id.nomal_loading_img, R.id.zz_quanzi_noresult,
                R.id.zz_quanzi_noresult_txt, R.id.pay_list, R.id.activity_rv, R.id.pay_list_rv, R.id.pay_type_rv,
                R.id.pay_desc, R.id.pay_commit);
        // The reader is checked for its bottom action rows, guide overlays and loading views.
        assertFinds(QG_Reader.class,
                R.id.inner_book_contain, R.id.read_lastpage_bottom, R.id.read_ticket_ll, R.id.read_gift_ll,
                R.id.read_comment_ll, R.id.tanmu_container, R.id.guild_set, R.id.guild_touch, R.id.nomal_loadingcontent,
                R.id.nomal_loading_img);
    }

    /** Dubbing and recording screens start and hold every view their code looks up. */
    @Test
    public void dubbingScreens() {
        // The dubbing screens follow, started one after another in this test, so the first missing
        // view stops the rest.
        assertFinds(DyRecordActivity.class, R.id.img_back, R.id.segmentcontrolview);
        assertFinds(DyinCreateWzActivity.class, R.id.llay_root, R.id.rely_back, R.id.tv_title, R.id.tv_tools);
        assertFinds(DyinRankingActivity.class, R.id.llay_root, R.id.rely_back, R.id.mListview);
        // The same ids RecordeDialogTest drives, so that test's lookups rest on this layout.
        assertFinds(RecordeDialog.class,
                R.id.img_animation, R.id.tv_hint, R.id.mImageButton, R.id.mImageButton_palyer, R.id.tv_cancle,
                R.id.tv_pass, R.id.tv_send);
        assertFinds(SelectRoleDialog.class, R.id.mListview, R.id.btn_sure);
        // This screen is the one started with extras: a position given as the string "0" and a
        // userJson object holding a name and a head image address. Every other activity here gets
        // no extras.
        assertFinds(SetVideoRoleDialog.class, new Intent().putExtra("position", "0")
                .putExtra("userJson", "{\"name\":\"n\",\"head\":\"http://localhost/h.png\"}"),
                R.id.avatar_view, R.id.et_name, R.id.img_current, R.id.tv_video_name, R.id.btn_sure);
    }

    /** The tab and list fragments show every view their code looks up. */
    @Test
    public void homeFragments() {
        // Each call builds a new host activity, so one fragment's views never stand in for
        // another's.
        assertFinds(new CateFragment(), R.id.tl_tab, R.id.iv_header_right, R.id.vp_content);
        assertFinds(new HomeFragment(), R.id.tl_tab, R.id.iv_header_right, R.id.vp_content);
        // This fragment uses mIndicator and viewPagerMdd, not the tl_tab and vp_content pair of
        // the two tab fragments above.
        assertFinds(new DyinBaseFragment(), R.id.mIndicator, R.id.iv_header_right, R.id.viewPagerMdd);
        assertFinds(new DyinFragment(), R.id.mRecyclerView);
        assertFinds(new DyinGzFragment(), R.id.mGridview);
        assertFinds(new FeedFragment(), R.id.tv_title, R.id.tl_tab, R.id.vp_content);
        // The find fragment is checked for its hot and new filter tabs and grid as well as its
        // refresh list.
        assertFinds(new FindFragment(),
                R.id.tv_type_hot, R.id.tv_type_new, R.id.grid_view, R.id.pull_layout, R.id.deal_list);
        assertFinds(new FollowFragment(), R.id.pull_layout, R.id.deal_list);
        assertFinds(new MsgCommentFragment(), R.id.pull_layout, R.id.deal_list);
        assertFinds(new MsgLikeFragment(), R.id.pull_layout, R.id.deal_list);
        assertFinds(new MsgNoticeFragment(), R.id.pull_layout, R.id.deal_list);
        assertFinds(new RecordeFragment(), R.id.iv_header_right, R.id.pull_layout, R.id.deal_list);
        // The special fragment is checked for its pull layout, grid view and floor layout.
        assertFinds(new SpecialFragment(), R.id.pull_layout, R.id.grid_view, R.id.ll_floor);
    }

    /** The author, comment and dubbing pages show every view their code looks up. */
    @Test
    public void pageFragments() {
        // These page fragments also start with empty arguments, so views they look up must exist
        // before any data is loaded.
        assertFinds(new AuthorTpFragment(), R.id.llay_empty_root, R.id.error_refresh, R.id.mRecyclerView);
        assertFinds(new AuthorYcFragment(), R.id.llay_empty_root, R.id.error_refresh, R.id.mRecyclerView);
        assertFinds(new DyinHotwzFragment(), R.id.pull_layout, R.id.mListView);
        // The text comment page is checked for its list, empty and progress views, night overlay
        // and add-comment bar.
        assertFinds(new ItemCommentTextFragment(),
                R.id.list_view, R.id.empty_view, R.id.mProgessBar, R.id.view_night, R.id.mview, R.id.view_bottom_line,
                R.id.add_comment_layout, R.id.add_comment_text_view, R.id.iv_peiyin);
        // The video comment page is checked for the same kind of views plus its image, content
        // text and login prompt.
        assertFinds(new ItemCommentVideoFragment(),
                R.id.list_view, R.id.empty_view, R.id.image_view, R.id.mProgessBar, R.id.tv_content, R.id.view_night,
                R.id.mview, R.id.view_bottom_line, R.id.add_comment_layout, R.id.iv_tiaoping,
                R.id.add_comment_text_view, R.id.tv_login);
        // The last two pages are checked for their refresh containers and lists; MyVideoFragment
        // is also checked for its delete bar.
        assertFinds(new MyVideoFragment(), R.id.pull_layout, R.id.deal_list, R.id.ll_delete);
        assertFinds(new MyWorksFragment(), R.id.pull_layout, R.id.mRecyclerView);
    }
}
