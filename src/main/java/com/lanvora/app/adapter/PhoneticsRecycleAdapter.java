/*
 * Renders a chapter's dialogue as RecyclerView rows: narration, left and right chat bubbles, or
 * voice rows with a play button when voice mode is on, followed by any registered footer views.
 * Tapping a row inserts a null placeholder into mList just below it and records that index in
 * addPosition. getItemViewType turns that index into the comment-panel type, and binding it builds
 * a two-page TabLayout and ViewPager of comment fragments, then hands a TCommentParamEvent to the
 * listener. The listener is also the hosting Activity and receives scroll, playing-position and
 * panel callbacks. Audio starts through MediaManager when a row bound with its isPlaying flag set
 * passes the mode and network checks; on completion the flag is cleared and any open panel is
 * closed. The "tip" and "tipTwo" preferences in the "Set" store control a one-time hint on rows
 * that have comments.
 */
package com.lanvora.app.adapter;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.media.MediaPlayer;
import android.net.Uri;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.lanvora.app.BaseApplication;
import com.lanvora.app.R;
import com.lanvora.app.entity.Content;
import com.lanvora.app.event.TCommentParamEvent;
import com.lanvora.app.manager.MediaManager;
import com.lanvora.app.page.ItemCommentTextFragment;
import com.lanvora.app.page.ItemCommentVideoFragment;
import com.lanvora.app.util.AppUtil;
import com.lanvora.app.util.CustomToast;
import com.lanvora.app.util.FormatUtil;
import com.lanvora.app.util.SpUtil;
import com.tencent.bugly.crashreport.CrashReport;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

/**
 * 阅读页对话列表 Adapter
 * 支持条评与配音
 */
public class PhoneticsRecycleAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Rows in display order. While a panel is open, the entry at addPosition is null, so any code
     * that walks the list must skip that index or only run when addPosition is -1. setData
     * replaces this reference with the caller's list.
     */
    private ArrayList<Content> mList = new ArrayList<Content>();
    //手动添加的位置
    private int addPosition = -1;
    /**
     * The listener passed to the constructor, cast to Activity, so the listener must be an
     * Activity. It serves as the context for inflation, preferences, resources and toasts.
     */
    private Activity mContext;
    private OnSmoothMoveLitener onSmoothMoveLitener;
    private String book_id;
    private String chapter_id;
    /**
     * Index of the row whose panel is open, set when the panel opens. updateTCommentNum writes to
     * this row and the panel bind reads its role to pick a floor drawable.
     */
    private int lastPos;
    /**
     * Built as "bookId:chapterId:rowId" when a row opens its panel. Together with content_C,
     * content and bg_color below, it is captured at tap time and packed into the
     * TCommentParamEvent once the placeholder row binds.
     */
    private String content_type_id;
    private int content_C;
    private String content;
    private String author_uuid;
    /**
     * Boxed because the row's colour may be absent; initContent sends 0 when it is null.
     */
    private Integer bg_color;
    /**
     * Cached copy of the "tipTwo" preference. Bubble and voice binds re-read it before every use.
     */
    private boolean tipTwo;
    /**
     * Lets bubble rows and narration rows start playback on bind. It is changed through
     * setIsPlayer.
     */
    private boolean isTextPlayer;
    /**
     * Voice mode: role 1 and 2 rows use the voice layouts instead of bubbles, and narration rows
     * may also auto-play.
     */
    private boolean isYuyinfan;

    //设置footerView
    private SparseArray<View> mFooterViews;
    /**
     * Next footer view type. It is incremented per new footer, so each footer gets its own key far
     * above the enum ordinals 0 to 6. Because the field is static, the counter is shared by every
     * instance of this adapter.
     */
    private static int BASE_ITEM_TYPE_FOOTER = 20000000;

    /**
     * The start/stop Left/Right methods act on these only when they are non-null.
     */
    AnimationDrawable animLeft, animRight;
    /**
     * Every distinct drawable passed to resetRightAnim is kept here so one call can rewind them
     * all. The left list works the same way.
     */
    List<AnimationDrawable> animRightData = new ArrayList<>();
    List<AnimationDrawable> animLeftData = new ArrayList<>();

    /**
     * The drawable most recently taken from a voice row's player icon. Each voice bind overwrites
     * it, and the playback callbacks reassign it from the holder they captured.
     */
    AnimationDrawable mAnima;
    /**
     * Drawables collected by resetAnim. The list only grows and is never cleared here.
     */
    List<AnimationDrawable> mAnimData = new ArrayList<>();

    /**
     * Tab page the comment panel shows. It survives panel rebinds and is updated by page swipes
     * and by updateViewpagerIndex.
     */
    private int viewpagerIndex = 0;

    /**
     * Bubble backgrounds for left speakers. The first index is 0 for day and 1 for night, and the
     * second is the row's bg_color, so colours 0 to 6 are valid. For example, bg_color 2 at night
     * selects left_two_yellow_night. Columns 0 and 6 both hold the gray bubble.
     */
    int[][] leftImgArray = new int[][]{
            {R.drawable.left_six_gray, R.drawable.left_one_cyan, R.drawable.left_two_yellow, R.drawable.left_three_blue, R.drawable.left_four_red, R.drawable.left_five_white, R.drawable.left_six_gray},
            {R.drawable.left_six_gray, R.drawable.left_one_cyan_night, R.drawable.left_two_yellow_night, R.drawable.left_three_blue_night, R.drawable.left_four_red_night, R.drawable.left_five_white_night, R.drawable.left_six_gray}
    };
    /**
     * Same layout as leftImgArray, but with right-pointing bubbles.
     */
    int[][] rightImgArray = new int[][]{
            {R.drawable.right_six_gray, R.drawable.right_one_cyan, R.drawable.right_two_yellow, R.drawable.right_three_blue, R.drawable.right_four_red, R.drawable.right_five_white, R.drawable.right_six_gray},
            {R.drawable.right_six_gray, R.drawable.right_one_cyan_night, R.drawable.right_two_yellow_night, R.drawable.right_three_blue_night, R.drawable.right_four_red_night, R.drawable.right_five_white_night, R.drawable.right_six_gray}
    };

    /**
     * Ordinals serve as view types 0 to 6. Row role codes 0, 1 and 2 happen to equal the ASIDE,
     * RIGHT and LEFT ordinals, which is why getRoleType() is compared with ordinals throughout.
     * Reordering these constants would break those comparisons and getItemViewType.
     */
    public enum ITEM_TYPE {
        ITEM_TYPE_ASIDE,//旁白
        ITEM_TYPE_RIGHT,//右边消息类型
        ITEM_TYPE_LEFT,//左边消息类型
        ITEM_TYPE_DIGLOG,//条评类型
        ITEM_TYPE_DIGLOG_NIGHT,
        ITEM_VIDEO_RIGHT,
        ITEM_VIDEO_LEFT
    }

    /**
     * Tab strip and pager of the panel bound most recently. contentAdapter and the tab helpers act
     * on whatever these point to.
     */
    private TabLayout mTab;
    private ViewPager mViewpager;
    private ContentPagerAdapter contentAdapter;
    /**
     * Tab titles, in the same order as tabFragments: index 0 is the text-comment fragment and
     * index 1 the video fragment.
     */
    String[] secTitles = {"条评", "配音"};
    /**
     * Copy of secTitles, rebuilt on each panel bind. It backs the pager's page count and titles.
     */
    private List<String> tabIndicators;
    private List<Fragment> tabFragments;
    /**
     * Host fragment manager. Panel pages are added through it by ContentPagerAdapter and removed
     * by initContent.
     */
    FragmentManager mFragmentManager;

    /**
     * The listener must be an Activity, because it is cast here and used as context everywhere.
     * tipTwo starts from the stored preference and defaults to true.
     */
    public PhoneticsRecycleAdapter(OnSmoothMoveLitener onSmoothMoveLitener, FragmentManager fragmentManager) {
        super();
        this.mFragmentManager = fragmentManager;
        this.onSmoothMoveLitener = onSmoothMoveLitener;
        mContext = (Activity) onSmoothMoveLitener;
        mFooterViews = new SparseArray<View>();
        tipTwo = SpUtil.getInstance(mContext, "Set").getBoolean("tipTwo", true);
    }

    /**
     * Callbacks to the host Activity, which is also the adapter's context.
     */
    public interface OnSmoothMoveLitener {
        /**
         * Called with the tapped row's index right after its panel placeholder is inserted below
         * it.
         */
        void onSmoothMove(int pos);

        /**
         * Called with the removed placeholder's index after a panel closes.
         */
        void onPositionWithOffset(int pos);

        /**
         * Given false while a panel opens and true once it is removed.
         */
        void setShouldScroll(boolean shouldScroll);

        void setUserInfo(int userId, String img, ArrayList<Content> lists);

        /**
         * Receives the tapped row's comment parameters when the panel row binds.
         */
        void setCommentParam(TCommentParamEvent tCommentParamEvent);

        /**
         * Reported each time a row bound with isPlaying set begins its play path.
         */
        void setPlayeringPos(int pos);

        /**
         * Called when a row's audio finishes playing.
         */
        void dissmissAudioHead();
    }

    /**
     * Only stores the flag. Unlike notifyYuyinfan, it neither clears playing flags nor refreshes,
     * so it takes effect on the next bind.
     */
    public void setYuyinfan(boolean yuyinfan) {
        isYuyinfan = yuyinfan;
    }

    /**
     * The full refresh rebinds every row, so any row still flagged isPlaying starts its audio if
     * the network is up.
     */
    public void setIsPlayer(boolean isPlayer) {
        this.isTextPlayer = isPlayer;
        notifyDataSetChanged();
    }

    /**
     * Switching between bubble and voice layouts rebinds every row. All playing flags are cleared
     * first so no row starts audio on that rebind; an open panel's null placeholder is skipped.
     */
    public void notifyYuyinfan(boolean yuyinfan) {
        this.isYuyinfan = yuyinfan;
        for (int i = 0; i < mList.size(); i++) {
            if (mList.get(i) != null) mList.get(i).setPlaying(false);
        }
        // Role 1 and 2 rows change view type with this flag, so every row must be refreshed for
        // new holders to be created.
        notifyDataSetChanged();
    }

    /**
     * Keeps the caller's list itself, not a copy, and refreshes all rows.
     */
    public void setData(ArrayList<Content> mList) {
        this.mList = mList;
        notifyDataSetChanged();
    }

    /**
     * Does nothing when no panel is open.
     */
    public void dismissDialog() {
        if (addPosition != -1) removeDialog(addPosition);
    }

    /**
     * Stored so the next panel bind opens on this tab. If a pager already exists, it moves now as
     * well.
     */
    public void updateViewpagerIndex(int index) {
        this.viewpagerIndex = index;
        if (mViewpager != null) {
            mViewpager.setCurrentItem(viewpagerIndex);
        }
    }

    /**
     * Writes the new count into the row above the open panel (lastPos) and rebinds that row so its
     * badge updates.
     */
    public void updateTCommentNum(int commentCount, int pageIndex, String audioPath, int audioTime) {
        mList.get(lastPos).setComment_count(commentCount);
        notifyItemChanged(lastPos);
    }

    /**
     * True selects the night resources in every bind below.
     */
    public boolean getMode() {
        return BaseApplication.getMode();
    }

    public int getAddPosition() {
        return addPosition;
    }

    public void setAddPosition(int addPosition) {
        this.addPosition = addPosition;
    }

    /**
     * Closes the panel whose placeholder sits at position. Audio is released first, so even an
     * out-of-range index stops sound. The row above is rebound so a voice row swaps its temporary
     * content root back. Then the null entry is removed, addPosition is reset and scrolling is
     * re-enabled. For example, with the panel at 5: row 4 is rebound, index 5 is dropped and rows
     * 6 and up shift to 5 and up.
     */
    public void removeDialog(int position) {
        MediaManager.release();
        if (position >= mList.size()) return;
        notifyItemChanged(position - 1);
        mList.remove(position);
        notifyItemRemoved(position);
        addPosition = -1;

        onSmoothMoveLitener.setShouldScroll(true);
        onSmoothMoveLitener.onPositionWithOffset(position);
    }

    /**
     * Opens a panel at position by inserting a null row there. Rows from position onward shift
     * down by one. For example, tapping row 3 calls addDialog(4), and the old row 4 becomes 5. The
     * null is never read by getItemViewType, because addPosition is checked first.
     */
    public void addDialog(int position) {
        addPosition = position;
        mList.add(position, null);
        notifyItemInserted(position);
    }

    /**
     * Footer view types are exactly the keys of mFooterViews.
     */
    private boolean isFooterViewType(int viewType) {
        return mFooterViews.indexOfKey(viewType) >= 0;
    }

    /**
     * ViewHolder is abstract, so an empty anonymous subclass wraps the footer view.
     */
    private RecyclerView.ViewHolder createFooterViewHolder(View footerView) {
        RecyclerView.ViewHolder holder = new RecyclerView.ViewHolder(footerView) {
        };
        return holder;
    }

    /**
     * Footers follow every list entry, including a panel placeholder.
     */
    private boolean isFooterPosition(int position) {
        return position >= mList.size();
    }

    /**
     * A view already registered keeps its old key and is not added twice, but the adapter still
     * refreshes. A new view takes the next counter value as its view type.
     */
    public void addFooterView(View view) {
        if (mFooterViews.indexOfValue(view) < 0) {
            mFooterViews.put(BASE_ITEM_TYPE_FOOTER++, view);
        }
        notifyDataSetChanged();
    }

    /**
     * Does nothing for a view that was never added; otherwise drops it and refreshes.
     */
    public void removeFooterView(View view) {
        int index = mFooterViews.indexOfValue(view);
        if (index < 0) return;
        mFooterViews.removeAt(index);
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Footer types are checked first because their keys are not enum ordinals. Any remaining
        // unmatched type, including ordinal 0, falls through to the narration layout.
        if (isFooterViewType(viewType)) return createFooterViewHolder(mFooterViews.get(viewType));
        if (viewType == ITEM_TYPE.ITEM_TYPE_DIGLOG.ordinal()) {//条评
            return new CommentViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_dialog_comment_new, parent, false));
        } else if (viewType == ITEM_TYPE.ITEM_TYPE_DIGLOG_NIGHT.ordinal()) {//条评
            return new CommentViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_dialog_comment_new_night, parent, false));
        } else if (viewType == ITEM_TYPE.ITEM_VIDEO_RIGHT.ordinal()) {
            return new VideoViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_video_right, parent, false));
        } else if (viewType == ITEM_TYPE.ITEM_VIDEO_LEFT.ordinal()) {
            return new VideoViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_video_left, parent, false));
        } else if (viewType == ITEM_TYPE.ITEM_TYPE_RIGHT.ordinal()) {//右边消息类型
            return new MsgViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_dialog_qq_right_text, parent, false));
        } else if (viewType == ITEM_TYPE.ITEM_TYPE_LEFT.ordinal()) {//左边消息类型
            return new MsgViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_dialog_qq_left_text, parent, false));
        } else {//旁白
            return new AsideViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_dialog_weixin_aside, parent, false));
        }
    }

    /**
     * These ids make up the first two parts of content_type_id when a row opens its panel.
     */
    public void setBook(String bookId, String chapterId, String author_uuid) {
        this.book_id = bookId;
        this.chapter_id = chapterId;
        this.author_uuid = author_uuid;

    }

    /**
     * Must run after initContent: setupWithViewPager builds tabs from the new pager adapter's
     * titles, and setUpTabBadges calls into contentAdapter. The width adjustment is posted to run
     * after layout.
     */
    private void initTab() {
        mTab.setTabMode(TabLayout.MODE_FIXED);
        mTab.setBackgroundColor(ContextCompat.getColor(mContext, R.color.transparent));
        mTab.setSelectedTabIndicatorColor(ContextCompat.getColor(mContext, R.color.vip_gold_color));
        mTab.setupWithViewPager(mViewpager);
        reflex(mTab);
        setUpTabBadges();
    }

    /**
     * Rebuilds the panel's pages on every bind of the placeholder row, restores the last chosen
     * tab and, when a panel is open, sends the tapped row's parameters to the listener.
     */
    private void initContent() {
        tabIndicators = new ArrayList<>();
        for (int i = 0; i < secTitles.length; i++) {
            tabIndicators.add(secTitles[i]);
        }
        // The last bind's pages are removed first; the pager adapter would otherwise find them by
        // tag and show them in place of the fresh ones.
        if (tabFragments != null) {
            FragmentTransaction removal = mFragmentManager.beginTransaction();
            for (Fragment page : tabFragments) removal.remove(page);
            // The removal commits synchronously, so the old pages are gone before the new adapter
            // asks the fragment manager for its pages.
            removal.commitNowAllowingStateLoss();
        }
        tabFragments = new ArrayList<>();

        ItemCommentTextFragment itemCommentTextFragment = new ItemCommentTextFragment();

        tabFragments.add(itemCommentTextFragment);

        ItemCommentVideoFragment itemCommentVideoFragment = new ItemCommentVideoFragment();

        tabFragments.add(itemCommentVideoFragment);

        contentAdapter = new ContentPagerAdapter(mFragmentManager);
        // ViewPager raises limits below 1 to 1, so with two pages both stay created.
        mViewpager.setOffscreenPageLimit(0);
        mViewpager.setAdapter(contentAdapter);
        mViewpager.setCurrentItem(viewpagerIndex);
        // On a swipe, the new page is remembered for later rebinds, its red dot is hidden, and its
        // title turns gold while the others turn grey.
        mViewpager.setOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                viewpagerIndex = position;
                contentAdapter.showTabBadge(position, false);
                resetTextColor();
                contentAdapter.showTextSelect(position, true);
            }
        });

        // The event carries lastPos (the tapped row) and addPosition (the panel row), with 0 sent
        // when the row has no background colour.
        if (this.addPosition != -1) {
            TCommentParamEvent tCommentParamEvent = new TCommentParamEvent(content_type_id, content_C, lastPos, addPosition, author_uuid, content, this.bg_color != null ? this.bg_color : 0);
            onSmoothMoveLitener.setCommentParam(tCommentParamEvent);
        }
    }

    /**
     * Replaces each tab's default view with tab_layout_item, then colours the currently selected
     * tab's title as selected.
     */
    private void setUpTabBadges() {
        for (int i = 0; i < secTitles.length; i++) {
            TabLayout.Tab tab = mTab.getTabAt(i);
            if (tab != null) {
                tab.setCustomView(contentAdapter.getTabItemView(i));
            }
        }
        contentAdapter.showTextSelect(mTab.getSelectedTabPosition(), true);
    }

    //使用反射来设置tab宽度
    public void reflex(final TabLayout tabLayout) {
        tabLayout.post(new Runnable() {
            @Override
            public void run() {
                try {
                    //拿到tabLayout的mTabStrip
                    LinearLayout mTabStrip = (LinearLayout) tabLayout.getChildAt(0);

                    int dp67 = FormatUtil.dip2px(tabLayout.getContext(), 67);

                    for (int i = 0; i < mTabStrip.getChildCount(); i++) {
                        View tabView = mTabStrip.getChildAt(i);

                        //拿到tabView的mTextView属性
                        Field mTextViewField = tabView.getClass().getDeclaredField("mTextView");
                        mTextViewField.setAccessible(true);

                        TextView mTextView = (TextView) mTextViewField.get(tabView);

                        tabView.setPadding(0, 0, 0, 0);

                        //测量mTextView的宽度
                        int width = mTextView.getWidth();
                        if (width == 0) {
                            // A zero width means the text view has not been laid out yet.
                            // Measuring with 0 specs (UNSPECIFIED) gives its natural width
                            // instead.
                            mTextView.measure(0, 0);
                            width = mTextView.getMeasuredWidth();
                        }

                        //设置tab左右间距
                        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) tabView.getLayoutParams();
                        params.width = width;
                        params.leftMargin = dp67;
                        params.rightMargin = dp67;
                        tabView.setLayoutParams(params);

                        tabView.invalidate();
                    }

                } catch (NoSuchFieldException e) {
                    e.printStackTrace();
                } catch (IllegalAccessException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Turns every title grey so the page listener can then turn only the selected one gold.
     */
    private void resetTextColor() {
        for (int i = 0; i < secTitles.length; i++) {
            contentAdapter.showTextSelect(i, false);
        }
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        // Footer rows are fully built when added and need no binding.
        if (isFooterPosition(position)) return;
        // The cast holds because getItemViewType returns a panel type for this index. This check
        // comes first because the row's list entry is null.
        if (addPosition == position) {
            final CommentViewHolder dialogholder = (CommentViewHolder) holder;
            dialogholder.cancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (addPosition != -1)
                        removeDialog(addPosition);
                }
            });
            // The shared tab and pager fields are pointed at this holder, so contentAdapter and
            // the tab helpers act on the visible panel.
            mTab = dialogholder.mTabTl;
            mViewpager = dialogholder.mContentVp;
            initContent();
            initTab();
            // The panel's floor points toward the row it belongs to: for a right-role row the last
            // call leaves the right floor, while left and narration rows get the left one.
            if (mList.get(lastPos).getRoleType() == ITEM_TYPE.ITEM_TYPE_RIGHT.ordinal()) {
                //右边
                dialogholder.ll_comment.setBackgroundResource(getMode() ? R.drawable.read_popover_floor_left_night : R.drawable.read_popover_floor_left);
                dialogholder.ll_comment.setBackgroundResource(getMode() ? R.drawable.read_popover_floor_right_night : R.drawable.read_popover_floor_right);
            } else {
                //左边和旁白
                dialogholder.ll_comment.setBackgroundResource(getMode() ? R.drawable.read_popover_floor_left_night : R.drawable.read_popover_floor_left);
            }
            dialogholder.mContentVp.setBackgroundColor(Color.parseColor(getMode() ? "#21242C" : "#ffffff"));
        } else if (holder instanceof AsideViewHolder) {//旁白
            // Type 3 rows show their content as a rounded image loaded from that string. Any other
            // type shows it as text.
            int type = mList.get(position).getType();
            if (type == 3) {//图片
                ((AsideViewHolder) holder).content.setVisibility(View.GONE);
                ((AsideViewHolder) holder).image_view.setVisibility(View.VISIBLE);
                AppUtil.showRoundImage(mContext, ((AsideViewHolder) holder).image_view, mList.get(position).getContent(), mList.get(position).getImgsize());
            } else {
                ((AsideViewHolder) holder).content.setVisibility(View.VISIBLE);
                ((AsideViewHolder) holder).image_view.setVisibility(View.GONE);
                ((AsideViewHolder) holder).content.setText(mList.get(position).getContent());
            }
            ((AsideViewHolder) holder).content.setActivated(getMode());
            // Narration rows auto-play when either the text player or voice mode is on, and only
            // while the network is connected.
            if ((isTextPlayer || isYuyinfan) && AppUtil.isNetworkConnected(mContext)) {
                // The adapter position is captured at bind time. The completion callback later
                // uses it to clear the flag, after checking it is still in range.
                int playPos = holder.getLayoutPosition();
                if (mList.get(playPos).isPlaying && !mList.get(playPos).audio.equals("")) {//判断该条是否正在播放
                    this.onSmoothMoveLitener.setPlayeringPos(playPos);
                    mList.get(playPos).setPlaying(true);
                    // The previous player is released before starting, so only this row's audio
                    // plays.
                    MediaManager.release();
                    MediaManager.playSound(mList.get(playPos).audio, new MediaPlayer.OnCompletionListener() {
                                @Override
                                public void onCompletion(MediaPlayer mp) {
                                    // Finishing playback also closes any open panel. The range
                                    // check matters because that removal shortens the list by one.
                                    if (addPosition != -1) {
                                        removeDialog(addPosition);
                                        addPosition = -1;
                                    }
                                    if (mList.size() - 1 >= playPos)
                                        mList.get(playPos).setPlaying(false);
                                    onSmoothMoveLitener.dissmissAudioHead();
                                }
                            },
                            new MediaPlayer.OnBufferingUpdateListener() {

                                @Override
                                public void onBufferingUpdate(MediaPlayer mp, int percent) {
                                }
                            }
                    );
                }
            }


            ((AsideViewHolder) holder).content.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // When no panel is open, the first row found playing is stopped and rebound.
                    // The loop is reached only when addPosition is -1, so no null placeholder is
                    // in the list.
                    if (addPosition == -1) {//停止正在播放的条目
                        int pPosition = -1;
                        for (int i = 0; i < mList.size(); i++) {
                            if (mList.get(i).isPlaying) {
                                pPosition = i;
                                break;
                            }
                        }
                        if (pPosition != -1) {
                            MediaManager.release();
                            mList.get(pPosition).setPlaying(false);
                            notifyItemChanged(pPosition);
                        }
                    }

                    // On the very first tap, the tap only marks the hint as seen and refreshes
                    // every row so hints disappear. It then replays the click 100 ms later, when
                    // "tip" is false, so the replay opens the panel.
                    boolean tip = SpUtil.getInstance(mContext, "Set").getBoolean("tip", true);
                    if (tip) {
                        SpUtil.getInstance(mContext, "Set").putBoolean("tip", false);
                        notifyDataSetChanged();
                        v.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                v.performClick();
                            }
                        }, 100);

                        return;
                    }
                    int layoutPosition = holder.getLayoutPosition();
                    // A tap while any panel is open closes it instead of opening a second one.
                    if (addPosition != -1) {
                        removeDialog(addPosition);
                    } else {

                        //条评封装方法
                        try {
                            lastPos = layoutPosition;
                            // The placeholder goes one below the tapped row, so layoutPosition
                            // still points at the tapped row when the following lines read it.
                            addDialog(layoutPosition + 1);
                            content_type_id = String.format("%s:%s:%s", book_id, chapter_id, mList.get(layoutPosition).getId());
                            content_C = mList.get(layoutPosition).getComment_count();
                            content = mList.get(layoutPosition).content;
                            bg_color = mList.get(layoutPosition).getBg_color();
                            // The host scrolls to the tapped row, then scrolling is switched off
                            // while the panel is open.
                            onSmoothMoveLitener.onSmoothMove(layoutPosition);
                            onSmoothMoveLitener.setShouldScroll(false);
                        } catch (Exception e) {
                            // Any failure while opening is reported to Bugly with the book,
                            // chapter, layout position and bound position, and is not rethrown.
                            String exception = String.format("Adapter getId 异常: %s:%s --> %s %s", book_id, chapter_id, layoutPosition, position);
                            CrashReport.postCatchedException(new Exception(exception + "\n" + e.toString()));
                        }
                    }
                }
            });
        } else if (holder instanceof MsgViewHolder) {//QQ 气泡布局
            ((MsgViewHolder) holder).name_view.setText(mList.get(position).getName());
            ((MsgViewHolder) holder).avatar_view.setImageURI(Uri.parse(mList.get(position).getHead()));
            // Type 1 is text, shown in a coloured bubble; type 3 is an image. Other types leave
            // the recycled views as they were.
            int type = mList.get(position).getType();
            if (type == 1) {//文本
                ((MsgViewHolder) holder).image_view.setVisibility(View.GONE);
                ((MsgViewHolder) holder).text_view.setVisibility(View.VISIBLE);
                ((MsgViewHolder) holder).text_view.setText(mList.get(position).getContent());

                // The bubble drawable comes from day or night row and bg_color column. For
                // example, a left-role row by day with colour 3 gets leftImgArray[0][3], the blue
                // left bubble.
                Integer bg_color = mList.get(position).getBg_color();
                if (getMode()) {
                    if (mList.get(position).getRoleType() == ITEM_TYPE.ITEM_TYPE_LEFT.ordinal()) {
                        ((MsgViewHolder) holder).text_view.setBackgroundResource(leftImgArray[1][bg_color]);
                    } else {
                        ((MsgViewHolder) holder).text_view.setBackgroundResource(rightImgArray[1][bg_color]);
                    }
                    ((MsgViewHolder) holder).text_view.setTextColor(mContext.getResources().getColor(R.color.storyTitleNight));
                } else {
                    if (mList.get(position).getRoleType() == ITEM_TYPE.ITEM_TYPE_LEFT.ordinal()) {
                        ((MsgViewHolder) holder).text_view.setBackgroundResource(leftImgArray[0][bg_color]);
                    } else {
                        ((MsgViewHolder) holder).text_view.setBackgroundResource(rightImgArray[0][bg_color]);
                    }
                    ((MsgViewHolder) holder).text_view.setTextColor(mContext.getResources().getColor(R.color.storyTextLight));
                }
            } else if (type == 3) {//图片
                ((MsgViewHolder) holder).text_view.setVisibility(View.GONE);
                ((MsgViewHolder) holder).image_view.setVisibility(View.VISIBLE);
                AppUtil.showRoundImage(mContext, ((MsgViewHolder) holder).image_view, mList.get(position).getContent(), mList.get(position).getImgsize());
            }
            // Counts above 99 show "99+" on a pink day background; smaller counts show the number
            // on grey. Night mode uses one background for both cases, with different text colours.
            int comment_count = mList.get(position).getComment_count();
            if (comment_count > 0) {
                ((MsgViewHolder) holder).comment_count.setVisibility(View.VISIBLE);
                ((MsgViewHolder) holder).comment_count.setText("" + comment_count);
                if (comment_count > 99) {//单独显示99+
                    ((MsgViewHolder) holder).comment_count.setText("99+");
                    ((MsgViewHolder) holder).comment_count.setTextColor(mContext.getResources().getColor(getMode() ? R.color.storyCountHighNight : R.color.storyTextLight));
                    ((MsgViewHolder) holder).comment_count.setBackgroundResource(getMode() ? R.drawable.bg_dialog_comment_count_night : R.drawable.bg_dialog_comment_count_pink);
                } else {
                    ((MsgViewHolder) holder).comment_count.setText("" + comment_count);
                    ((MsgViewHolder) holder).comment_count.setTextColor(mContext.getResources().getColor(getMode() ? R.color.storyCountNight : R.color.storyTextLight));
                    ((MsgViewHolder) holder).comment_count.setBackgroundResource(getMode() ? R.drawable.bg_dialog_comment_count_night : R.drawable.bg_dialog_comment_count_grey);
                }
                // While "tip" is still true, the first commented row bound while "tipTwo" is true
                // shows the hint. It then clears "tipTwo" and flags the row with showTip, so later
                // rebinds keep showing the hint only on flagged rows. Once "tip" is false, every
                // hint is hidden.
                boolean tip = SpUtil.getInstance(mContext, "Set").getBoolean("tip", true);
                tipTwo = SpUtil.getInstance(mContext, "Set").getBoolean("tipTwo", true);
                if (tip) {
                    if (tipTwo) {
                        ((MsgViewHolder) holder).dialog_comment_tip.setVisibility(View.VISIBLE);
                        SpUtil.getInstance(mContext, "Set").putBoolean("tipTwo", false);
                        mList.get(holder.getLayoutPosition()).setShowTip(true);
                    } else {
                        if (!mList.get(holder.getLayoutPosition()).isShowTip)
                            ((MsgViewHolder) holder).dialog_comment_tip.setVisibility(View.GONE);
                        else
                            ((MsgViewHolder) holder).dialog_comment_tip.setVisibility(View.VISIBLE);
                    }
                } else {
                    ((MsgViewHolder) holder).dialog_comment_tip.setVisibility(View.GONE);
                }
                ((MsgViewHolder) holder).dialog_comment_tip.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        mList.get(holder.getLayoutPosition()).setShowTip(true);
                        SpUtil.getInstance(mContext, "Set").putBoolean("tip", false);
                        notifyDataSetChanged();
                    }
                });
            } else {
                ((MsgViewHolder) holder).comment_count.setVisibility(View.GONE);
                ((MsgViewHolder) holder).comment_count.setText("");
                ((MsgViewHolder) holder).dialog_comment_tip.setVisibility(View.GONE);
            }
            // Unlike narration, bubble rows auto-play only when the text player is on; voice mode
            // alone is not enough.
            if (isTextPlayer && AppUtil.isNetworkConnected(mContext)) {
                int playPos = holder.getLayoutPosition();
                if (mList.get(playPos).isPlaying && !mList.get(playPos).audio.equals("")) {//判断该条是否正在播放
                    this.onSmoothMoveLitener.setPlayeringPos(playPos);
                    mList.get(playPos).setPlaying(true);
                    MediaManager.release();
                    MediaManager.playSound(mList.get(playPos).audio, new MediaPlayer.OnCompletionListener() {
                                @Override
                                public void onCompletion(MediaPlayer mp) {
                                    if (addPosition != -1) {
                                        removeDialog(addPosition);
                                        addPosition = -1;
                                    }
                                    if (mList.size() - 1 >= playPos)
                                        mList.get(playPos).setPlaying(false);
                                    onSmoothMoveLitener.dissmissAudioHead();
                                }
                            },
                            new MediaPlayer.OnBufferingUpdateListener() {

                                @Override
                                public void onBufferingUpdate(MediaPlayer mp, int percent) {
                                }
                            }
                    );
                }
            }
            ((MsgViewHolder) holder).view_group.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Same stop, first-tap and open flow as the narration tap, with two
                    // differences: the row is flagged showTip before the tip check, and opening a
                    // panel needs the network.
                    if (addPosition == -1) {//停止正在播放的条目
                        int pPosition = -1;
                        for (int i = 0; i < mList.size(); i++) {
                            if (mList.get(i).isPlaying) {
                                pPosition = i;
                                break;
                            }
                        }
                        if (pPosition != -1) {
                            MediaManager.release();
                            mList.get(pPosition).setPlaying(false);
                            notifyItemChanged(pPosition);
                        }
                    }

                    boolean tip = SpUtil.getInstance(mContext, "Set").getBoolean("tip", true);
                    mList.get(holder.getLayoutPosition()).setShowTip(true);
                    if (tip) {
                        SpUtil.getInstance(mContext, "Set").putBoolean("tip", false);

                        notifyDataSetChanged();
                        v.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                v.performClick();
                            }
                        }, 100);

                        return;
                    }


                    int layoutPosition = holder.getLayoutPosition();
                    if (addPosition != -1) {
                        removeDialog(addPosition);
                    } else {
                        // When offline, only a toast is shown and no placeholder is inserted.
                        if (AppUtil.isNetworkConnected(mContext)) {
                            //条评封装方法
                            try {
                                lastPos = layoutPosition;
                                addDialog(layoutPosition + 1);
                                content_type_id = String.format("%s:%s:%s", book_id, chapter_id, mList.get(layoutPosition).getId());
                                content_C = mList.get(layoutPosition).getComment_count();
                                content = mList.get(layoutPosition).content;
                                bg_color = mList.get(layoutPosition).getBg_color();
                                onSmoothMoveLitener.onSmoothMove(layoutPosition);
                                onSmoothMoveLitener.setShouldScroll(false);
                            } catch (Exception e) {
                                String exception = String.format("Adapter getId 异常: %s:%s --> %s %s", book_id, chapter_id, layoutPosition, position);
                                CrashReport.postCatchedException(new Exception(exception + "\n" + e.toString()));
                            }
                        } else {
                            CustomToast.showToast(mContext, "网络出现状况，请检查网络", 1500);
                        }
                    }
                }
            });
        } else if (holder instanceof VideoViewHolder) {
            ((VideoViewHolder) holder).name_view.setText(mList.get(position).getName());
            ((VideoViewHolder) holder).avatar_view.setImageURI(Uri.parse(mList.get(position).getHead()));
            ((VideoViewHolder) holder).tvAudioTime.setText(mList.get(position).audio_time + "''");
            int type = mList.get(position).getType();
            if (type == 1) {//文本
                ((VideoViewHolder) holder).image_view.setVisibility(View.GONE);
                ((VideoViewHolder) holder).llayContentRoot.setVisibility(View.VISIBLE);
                ((VideoViewHolder) holder).text_view.setText(mList.get(position).getContent());
                // The normal content root and the temporary one get the same bubble, so swapping
                // between them keeps the look.
                Integer bg_color = mList.get(position).getBg_color();
                if (getMode()) {
                    if (mList.get(position).getRoleType() == ITEM_TYPE.ITEM_TYPE_LEFT.ordinal()) {
                        ((VideoViewHolder) holder).view_group.setBackgroundResource(leftImgArray[1][bg_color]);
                        ((VideoViewHolder) holder).llayContentRootTemp.setBackgroundResource(leftImgArray[1][bg_color]);
                    } else {
                        ((VideoViewHolder) holder).view_group.setBackgroundResource(rightImgArray[1][bg_color]);
                        ((VideoViewHolder) holder).llayContentRootTemp.setBackgroundResource(rightImgArray[1][bg_color]);
                    }
                    ((VideoViewHolder) holder).text_view.setTextColor(mContext.getResources().getColor(R.color.storyTitleNight));
                } else {
                    if (mList.get(position).getRoleType() == ITEM_TYPE.ITEM_TYPE_LEFT.ordinal()) {
                        ((VideoViewHolder) holder).view_group.setBackgroundResource(leftImgArray[0][bg_color]);
                        ((VideoViewHolder) holder).llayContentRootTemp.setBackgroundResource(leftImgArray[0][bg_color]);
                    } else {
                        ((VideoViewHolder) holder).view_group.setBackgroundResource(rightImgArray[0][bg_color]);
                        ((VideoViewHolder) holder).llayContentRootTemp.setBackgroundResource(rightImgArray[0][bg_color]);
                    }
                    ((VideoViewHolder) holder).text_view.setTextColor(mContext.getResources().getColor(R.color.storyTextLight));
                }
                ((VideoViewHolder) holder).tvContentTemp.setText(mList.get(position).getContent());
                // The row directly above the open panel shows the temporary root instead of the
                // normal one. For example, with the panel at 6, row 5 swaps. removeDialog rebinds
                // that row to swap back.
                if (addPosition != -1 && holder.getLayoutPosition() == addPosition - 1) {
                    ((VideoViewHolder) holder).llayContentRootTemp.setVisibility(View.VISIBLE);
                    ((VideoViewHolder) holder).llayContentRoot.setVisibility(View.GONE);
                } else {
                    ((VideoViewHolder) holder).llayContentRoot.setVisibility(View.VISIBLE);
                    ((VideoViewHolder) holder).llayContentRootTemp.setVisibility(View.GONE);
                }
            } else if (type == 3) {//图片
                ((VideoViewHolder) holder).llayContentRootTemp.setVisibility(View.GONE);
                ((VideoViewHolder) holder).llayContentRoot.setVisibility(View.GONE);
                ((VideoViewHolder) holder).image_view.setVisibility(View.VISIBLE);
                AppUtil.showRoundImage(mContext, ((VideoViewHolder) holder).image_view, mList.get(position).getContent(), mList.get(position).getImgsize());
            }
            int comment_count = mList.get(position).getComment_count();
            if (comment_count > 0) {
                ((VideoViewHolder) holder).comment_count.setVisibility(View.VISIBLE);
                ((VideoViewHolder) holder).comment_count.setText("" + comment_count);
                if (comment_count > 99) {//单独显示99+
                    ((VideoViewHolder) holder).comment_count.setText("99+");
                    ((VideoViewHolder) holder).comment_count.setTextColor(mContext.getResources().getColor(getMode() ? R.color.storyCountHighNight : R.color.storyTextLight));
                    ((VideoViewHolder) holder).comment_count.setBackgroundResource(getMode() ? R.drawable.bg_dialog_comment_count_night : R.drawable.bg_dialog_comment_count_pink);
                } else {
                    ((VideoViewHolder) holder).comment_count.setText("" + comment_count);
                    ((VideoViewHolder) holder).comment_count.setTextColor(mContext.getResources().getColor(getMode() ? R.color.storyCountNight : R.color.storyTextLight));
                    ((VideoViewHolder) holder).comment_count.setBackgroundResource(getMode() ? R.drawable.bg_dialog_comment_count_night : R.drawable.bg_dialog_comment_count_grey);
                }
                boolean tip = SpUtil.getInstance(mContext, "Set").getBoolean("tip", true);
                tipTwo = SpUtil.getInstance(mContext, "Set").getBoolean("tipTwo", true);
                if (tip) {
                    if (tipTwo) {
                        ((VideoViewHolder) holder).dialog_comment_tip.setVisibility(View.VISIBLE);
                        SpUtil.getInstance(mContext, "Set").putBoolean("tipTwo", false);
                        mList.get(holder.getLayoutPosition()).setShowTip(true);
                    } else {
                        if (!mList.get(holder.getLayoutPosition()).isShowTip)
                            ((VideoViewHolder) holder).dialog_comment_tip.setVisibility(View.GONE);
                        else
                            ((VideoViewHolder) holder).dialog_comment_tip.setVisibility(View.VISIBLE);
                    }
                } else {
                    ((VideoViewHolder) holder).dialog_comment_tip.setVisibility(View.GONE);
                }
                ((VideoViewHolder) holder).dialog_comment_tip.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        mList.get(holder.getLayoutPosition()).setShowTip(true);
                        SpUtil.getInstance(mContext, "Set").putBoolean("tip", false);
                        notifyDataSetChanged();
                    }
                });
            } else {
                ((VideoViewHolder) holder).comment_count.setVisibility(View.GONE);
                ((VideoViewHolder) holder).comment_count.setText("");
                ((VideoViewHolder) holder).dialog_comment_tip.setVisibility(View.GONE);
            }

            ((VideoViewHolder) holder).avatar_view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                }
            });

            ((VideoViewHolder) holder).imgAnim.setBackgroundResource(R.drawable.progress_dialog_loding);
            mAnima = (AnimationDrawable) ((VideoViewHolder) holder).imgAnim.getBackground();
            mAnima.start();

            // Final so the playback callbacks can use it. The completion callback checks the range
            // before clearing the flag.
            final int playPos = holder.getLayoutPosition();
            // A flagged voice row is reported and highlighted even when offline. It only plays
            // when the network is connected.
            if (mList.get(playPos).isPlaying) {//判断该条是否正在播放
                this.onSmoothMoveLitener.setPlayeringPos(playPos);

                ((VideoViewHolder) holder).text_view.setSelected(true);
                mList.get(playPos).setPlaying(true);

                if (AppUtil.isNetworkConnected(mContext)) {
                    MediaManager.playSound(mList.get(playPos).audio, new MediaPlayer.OnCompletionListener() {
                                @Override
                                public void onCompletion(MediaPlayer mp) {
                                    if (addPosition != -1) {
                                        removeDialog(addPosition);
                                        addPosition = -1;
                                    }
                                    if (mAnima != null) {
                                        // Left speakers use anim_player_to_right and right
                                        // speakers anim_player_to_left. Completion leaves the
                                        // player icon on its first frame, stopped.
                                        if (mList.get(playPos).getRoleType() == ITEM_TYPE.ITEM_TYPE_LEFT.ordinal()) {
                                            ((VideoViewHolder) holder).imgAnim.setBackgroundResource(R.drawable.anim_player_to_right);
                                        } else {
                                            ((VideoViewHolder) holder).imgAnim.setBackgroundResource(R.drawable.anim_player_to_left);
                                        }
                                        mAnima = (AnimationDrawable) ((VideoViewHolder) holder).imgAnim.getBackground();
                                        mAnima.selectDrawable(0);
                                        mAnima.stop();
                                    }
                                    if (mList.size() - 1 >= playPos)
                                        mList.get(playPos).setPlaying(false);
                                    ((VideoViewHolder) holder).text_view.setSelected(false);
                                    onSmoothMoveLitener.dissmissAudioHead();
                                }
                            },
                            new MediaPlayer.OnBufferingUpdateListener() {
                                @Override
                                public void onBufferingUpdate(MediaPlayer mp, int percent) {
                                    //缓冲完成后开始播放动画
                                    if (percent == 100) {
                                        // The player animation starts only when buffering reports
                                        // 100 percent. Until then the loading animation keeps
                                        // running.
                                        if (mList.get(playPos).getRoleType() == ITEM_TYPE.ITEM_TYPE_LEFT.ordinal()) {
                                            ((VideoViewHolder) holder).imgAnim.setBackgroundResource(R.drawable.anim_player_to_right);
                                        } else {
                                            ((VideoViewHolder) holder).imgAnim.setBackgroundResource(R.drawable.anim_player_to_left);
                                        }
                                        mAnima = (AnimationDrawable) ((VideoViewHolder) holder).imgAnim.getBackground();
                                        startAnim(mAnima);
                                    }
                                }
                            }
                    );
                }
            } else {
                // Rows that are not playing show the player drawable stopped on its first frame.
                if (mList.get(playPos).getRoleType() == ITEM_TYPE.ITEM_TYPE_LEFT.ordinal()) {
                    ((VideoViewHolder) holder).imgAnim.setBackgroundResource(R.drawable.anim_player_to_right);
                } else {
                    ((VideoViewHolder) holder).imgAnim.setBackgroundResource(R.drawable.anim_player_to_left);
                }
                mAnima = (AnimationDrawable) ((VideoViewHolder) holder).imgAnim.getBackground();
                mAnima.selectDrawable(0);
                mAnima.stop();
                ((VideoViewHolder) holder).text_view.setSelected(false);
            }

            ((VideoViewHolder) holder).llayBtnRoot.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (addPosition != -1) {
                        removeDialog(addPosition);
                        addPosition = -1;
                    } else {
                        for (int i = 0; i < mList.size(); i++) {
                            mList.get(i).setPlaying(false);
                        }
                        mList.get(holder.getLayoutPosition()).setPlaying(true);
                        notifyDataSetChanged();
                    }
                }
            });

            ((VideoViewHolder) holder).view_group.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    if (addPosition == -1) {//停止正在播放的条目
                        int pPosition = -1;
                        for (int i = 0; i < mList.size(); i++) {
                            if (mList.get(i).isPlaying) {
                                pPosition = i;
                                break;
                            }
                        }
                        if (pPosition != -1) {
                            MediaManager.release();
                            mList.get(pPosition).setPlaying(false);
                            notifyItemChanged(pPosition);
                        }
                    }

                    boolean tip = SpUtil.getInstance(mContext, "Set").getBoolean("tip", true);
                    // A voice-row tap sets "tipTwo" back to true before checking "tip".
                    SpUtil.getInstance(mContext, "Set").putBoolean("tipTwo", true);
                    if (tip) {
                        SpUtil.getInstance(mContext, "Set").putBoolean("tip", false);
                        notifyDataSetChanged();
                        v.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                v.performClick();
                            }
                        }, 100);
                        return;
                    }

                    int layoutPosition = holder.getLayoutPosition();
                    if (addPosition != -1) {
                        removeDialog(addPosition);
                    } else {
                        if (AppUtil.isNetworkConnected(mContext)) {
                            //条评封装方法
                            try {
                                lastPos = layoutPosition;
                                addDialog(layoutPosition + 1);
                                content_type_id = String.format("%s:%s:%s", book_id, chapter_id, mList.get(layoutPosition).getId());
                                content_C = mList.get(layoutPosition).getComment_count();
                                content = mList.get(layoutPosition).content;
                                bg_color = mList.get(layoutPosition).getBg_color();
                                onSmoothMoveLitener.onSmoothMove(layoutPosition);
                                onSmoothMoveLitener.setShouldScroll(false);
                            } catch (Exception e) {
                                e.printStackTrace();
                                String exception = String.format("Adapter getId 异常: %s:%s --> %s %s", book_id, chapter_id, layoutPosition, position);
                                CrashReport.postCatchedException(new Exception(exception + "\n" + e.toString()));
                            }
                        } else {
                            CustomToast.showToast(mContext, "网络出现状况，请检查网络", 1500);
                        }

                    }
                }
            });
        }
    }

    /**
     * Clears every playing flag except the one at addPosition, the index that may hold the null
     * placeholder.
     */
    private void resetData() {
        for (int i = 0; i < mList.size(); i++) {
            if (addPosition != i)
                mList.get(i).setPlaying(false);
        }
    }

    @Override
    public int getItemCount() {
        // The list size includes any panel placeholder, and footers are counted after it.
        return mList.size() + mFooterViews.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Positions past the list map to footers in ascending key order, which is the order they
        // were added. For example, with 10 list entries and footers keyed 20000000 and 20000001,
        // position 11 gives index 1 and type 20000001.
        if (isFooterPosition(position)) {
            position = position - mList.size();
            return mFooterViews.keyAt(position);
        }
        // The placeholder index is checked before mList.get, because its entry is null.
        if (addPosition == position) {
            //评论框位置
            return (getMode() ? ITEM_TYPE.ITEM_TYPE_DIGLOG_NIGHT : ITEM_TYPE.ITEM_TYPE_DIGLOG).ordinal();
        }
        // Any unknown role falls back to the left bubble, even in voice mode.
        switch (mList.get(position).getRoleType()) {//0旁白 1右边 2左边
            case 0:
                return ITEM_TYPE.ITEM_TYPE_ASIDE.ordinal();
            case 1:
                if (isYuyinfan) {
                    return ITEM_TYPE.ITEM_VIDEO_RIGHT.ordinal();
                } else {
                    return ITEM_TYPE.ITEM_TYPE_RIGHT.ordinal();
                }
            case 2:
                if (isYuyinfan) {
                    return ITEM_TYPE.ITEM_VIDEO_LEFT.ordinal();
                } else {
                    return ITEM_TYPE.ITEM_TYPE_LEFT.ordinal();
                }
            default:
                return ITEM_TYPE.ITEM_TYPE_LEFT.ordinal();
        }
    }

    /**
     * Rewinds to the first frame before starting, so the animation always plays from the
     * beginning.
     */
    public void startAnim(AnimationDrawable anim) {
        if (anim != null) {
            anim.selectDrawable(0);
            anim.start();
        }
    }

    /**
     * Remembers each distinct drawable passed in, then rewinds and stops every one remembered so
     * far.
     */
    public void resetAnim(AnimationDrawable anim) {
        if (!mAnimData.contains(anim)) {
            mAnimData.add(anim);
        }
        for (AnimationDrawable animation : mAnimData) {
            animation.selectDrawable(0);
            animation.stop();
        }
    }

    /**
     * Stops and then rewinds, so the icon rests on its first frame.
     */
    public void stopLeftAnima() {
        if (animLeft != null) {
            animLeft.stop();
            animLeft.selectDrawable(0);
        }
    }

    public void startLeftAnima() {
        if (animLeft != null) {
            animLeft.selectDrawable(0);
            animLeft.start();
        }
    }

    /**
     * Same as resetAnim, but it collects into the left-side list.
     */
    public void resetLeftAnim(AnimationDrawable anim) {
        if (!animLeftData.contains(anim)) {
            animLeftData.add(anim);
        }
        for (AnimationDrawable animation : animLeftData) {
            animation.selectDrawable(0);
            animation.stop();
        }
    }

    public void stopRightAnima() {
        if (animRight != null) {
            animRight.stop();
            animRight.selectDrawable(0);
        }
    }

    public void startRightAnima() {
        if (animRight != null) {
            animRight.selectDrawable(0);
            animRight.start();
        }
    }

    /**
     * Same as resetAnim, but it collects into the right-side list.
     */
    public void resetRightAnim(AnimationDrawable anim) {
        if (!animRightData.contains(anim)) {
            animRightData.add(anim);
        }
        for (AnimationDrawable animation : animRightData) {
            animation.selectDrawable(0);
            animation.stop();
        }
    }

    /**
     * Reads the outer adapter's tabFragments and tabIndicators on each call, so it serves whatever
     * initContent built most recently. It also holds the helpers that change tab views through the
     * current mTab.
     */
    class ContentPagerAdapter extends FragmentPagerAdapter {

        public ContentPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            return tabFragments.get(position);
        }

        @Override
        public int getCount() {
            return tabIndicators.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return tabIndicators.get(position);
        }

        public View getTabItemView(int position) {
            // Inflated without a parent; TabLayout attaches it as the tab's custom view. The title
            // background is transparent at night and white by day.
            View view = LayoutInflater.from(mContext).inflate(R.layout.tab_layout_item, null);
            TextView tv = (TextView) view.findViewById(R.id.textview);
            if (getMode()) {
                tv.setBackgroundResource(R.color.transparent);
            } else {
                tv.setBackgroundResource(R.color.white);

            }
            tv.setText(tabIndicators.get(position));
            return view;
        }

        public void showTabBadge(int position, boolean isShow) {
            // Toggles the mc_circle dot inside the custom view that setUpTabBadges installed. Tabs
            // without a custom view are left alone.
            View view = mTab.getTabAt(position).getCustomView();
            if (view != null) {
                View redDot = view.findViewById(R.id.mc_circle);
                redDot.setVisibility(isShow ? View.VISIBLE : View.GONE);
            }
        }

        public void showTextSelect(int position, boolean isSelect) {
            View view = mTab.getTabAt(position).getCustomView();
            if (view != null) {
                TextView tv = (TextView) view.findViewById(R.id.textview);
                // Gold marks the selected title and grey the others.
                tv.setTextColor(ContextCompat.getColor(mContext, isSelect ? R.color.vip_gold_color : R.color.vip_grey_color));
            }
        }
    }

    /**
     * Views of the inline comment panel: the tab strip, the pager, the floor container whose
     * drawable points to its row, and the close button.
     */
    public static class CommentViewHolder extends RecyclerView.ViewHolder {
        TabLayout mTabTl;
        ViewPager mContentVp;
        LinearLayout ll_comment;
        ImageView cancel;

        public CommentViewHolder(View view) {
            super(view);
            mTabTl = (TabLayout) view.findViewById(R.id.tl_tab);
            mContentVp = (ViewPager) view.findViewById(R.id.vp_content);
            ll_comment = (LinearLayout) view.findViewById(R.id.ll_comment);
            cancel = (ImageView) view.findViewById(R.id.cancel);
        }
    }

    public static class VideoViewHolder extends RecyclerView.ViewHolder {
        SimpleDraweeView avatar_view;
        TextView name_view;
        TextView tvContentTemp;
        TextView text_view;
        LinearLayout llayContentRoot;
        LinearLayout llayContentRootTemp;
        ImageView imgAnim;
        View llayBtnRoot;
        ImageView image_view;
        View view_group;
        TextView comment_count;
        ImageView dialog_comment_tip;
        TextView tvAudioTime;

        public VideoViewHolder(View view) {
            super(view);
            avatar_view = (SimpleDraweeView) view.findViewById(R.id.avatar_view);
            name_view = (TextView) view.findViewById(R.id.name_view);
            tvContentTemp = (TextView) view.findViewById(R.id.tv_content_temp);
            text_view = (TextView) view.findViewById(R.id.text_view);
            llayContentRoot = (LinearLayout) view.findViewById(R.id.llay_content_root);
            llayContentRootTemp = (LinearLayout) view.findViewById(R.id.llay_content_root_temp);
            imgAnim = (ImageView) view.findViewById(R.id.iv_player_anim);
            llayBtnRoot = view.findViewById(R.id.llay_button_group_root);
            image_view = (ImageView) view.findViewById(R.id.image_view);
            view_group = view.findViewById(R.id.view_group);
            comment_count = (TextView) view.findViewById(R.id.dialog_comment_count);
            dialog_comment_tip = (ImageView) view.findViewById(R.id.dialog_comment_tip);
            tvAudioTime = (TextView) view.findViewById(R.id.tv_audio_time);
        }
    }

    /**
     * Chat bubble views: avatar, name, text or image content, the tappable bubble group, the
     * comment badge and the hint icon.
     */
    public static class MsgViewHolder extends RecyclerView.ViewHolder {
        SimpleDraweeView avatar_view;
        TextView name_view;
        TextView text_view;
        ImageView image_view;
        View view_group;
        TextView comment_count;
        ImageView dialog_comment_tip;

        public MsgViewHolder(View view) {
            super(view);
            avatar_view = (SimpleDraweeView) view.findViewById(R.id.avatar_view);
            name_view = (TextView) view.findViewById(R.id.name_view);
            text_view = (TextView) view.findViewById(R.id.text_view);
            image_view = (ImageView) view.findViewById(R.id.image_view);
            view_group = view.findViewById(R.id.view_group);
            comment_count = (TextView) view.findViewById(R.id.dialog_comment_count);
            dialog_comment_tip = (ImageView) view.findViewById(R.id.dialog_comment_tip);
        }
    }

    /**
     * Narration row views. The text is looked up by the text_view id.
     */
    public static class AsideViewHolder extends RecyclerView.ViewHolder {
        TextView content;
        ImageView image_view;

        public AsideViewHolder(View view) {
            super(view);
            content = (TextView) view.findViewById(R.id.text_view);
            image_view = (ImageView) view.findViewById(R.id.image_view);
        }
    }
}
