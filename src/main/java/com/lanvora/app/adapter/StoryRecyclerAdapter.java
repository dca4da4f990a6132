/*
 * Renders a story chapter as a chat-style list in which each Content row becomes a narration block
 * or a left or right speech bubble, with any footer views after the rows. Tapping a bubble inserts
 * a null placeholder into mList just below it, and getItemViewType and onBindViewHolder turn that
 * slot into an inline comment panel: a TabLayout over a ViewPager of two comment fragments. The
 * tapped row's index, id, comment count, content and colour are saved in fields on the click. The
 * panel bind later sends them to the host through OnSmoothMoveLitener.setCommentParam. The shared
 * field addPosition holds -1 while no panel is open and the placeholder's index otherwise; a tap
 * while a panel is open closes it instead of opening another.
 */
package com.lanvora.app.adapter;

import android.app.Activity;
import android.graphics.Color;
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
import com.lanvora.app.entity.User;
import com.lanvora.app.event.TCommentParamEvent;
import com.lanvora.app.page.ItemCommentTextFragment;
import com.lanvora.app.page.ItemCommentVideoFragment;
import com.lanvora.app.util.AppUtil;
import com.lanvora.app.util.FormatUtil;
import com.lanvora.app.util.LogUtils;
import com.lanvora.app.util.SpUtil;
import com.tencent.bugly.crashreport.CrashReport;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

/**
 * Positions 0 to mList.size()-1 are story rows, plus the placeholder when a panel is open;
 * positions from mList.size() onward are footers, in the key order of mFooterViews.
 */
public class StoryRecyclerAdapter
        extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * setData replaces this reference and makes no copy, so addDialog and removeDialog insert and
     * remove the placeholder in the caller's own list.
     */
    private ArrayList<Content> mList = new ArrayList<>();
    /**
     * Set by casting the listener in the constructor, so the listener must be an Activity; it is
     * used for inflation, resources and preferences.
     */
    private Activity mContext;
    /**
     * Footer view-type keys start here and grow by one for each footer added, which keeps them
     * apart from the enum ordinals 0 to 4 that list rows use; the field is static, so the counter
     * is shared by every adapter instance.
     */
    private static int BASE_ITEM_TYPE_FOOTER = 20000000;
    /**
     * Keys only ever grow, and SparseArray orders by key, so keyAt order matches the order in
     * which footers were added.
     */
    private SparseArray<View> mFooterViews;
    private OnSmoothMoveLitener onSmoothMoveLitener;
    /**
     * viewpagerIndex is the comment page the pager opens on when the next panel is built; the
     * panel's cancel button resets it to 0.
     */
    private int addPosition = -1, viewpagerIndex = 0;
    private boolean retry;
    // 气泡背景，按 bg_color 取值；[0] 白天，[1] 夜间
    int[][] leftImgArray = new int[][]{
            {R.drawable.left_six_gray, R.drawable.left_one_cyan, R.drawable.left_two_yellow, R.drawable.left_three_blue, R.drawable.left_four_red, R.drawable.left_five_white, R.drawable.left_six_gray},
            {R.drawable.left_six_gray, R.drawable.left_one_cyan_night, R.drawable.left_two_yellow_night, R.drawable.left_three_blue_night, R.drawable.left_four_red_night, R.drawable.left_five_white_night, R.drawable.left_six_gray},
    };
    /**
     * Indexed like leftImgArray, [mode][bg_color]; bg_color must lie in 0 to 6, and columns 0 and
     * 6 hold the same gray drawable.
     */
    int[][] rightImgArray = new int[][]{
            {R.drawable.right_six_gray, R.drawable.right_one_cyan, R.drawable.right_two_yellow, R.drawable.right_three_blue, R.drawable.right_four_red, R.drawable.right_five_white, R.drawable.right_six_gray},
            {R.drawable.right_six_gray, R.drawable.right_one_cyan_night, R.drawable.right_two_yellow_night, R.drawable.right_three_blue_night, R.drawable.right_four_red_night, R.drawable.right_five_white_night, R.drawable.right_six_gray},
    };
    /**
     * 列表项类型
     */
    public enum ITEM_TYPE {
        // 旁白
        ITEM_TYPE_ASIDE,
        /**
         * 右边显示文本（用户说的话）
         */
        ITEM_TYPE_RIGHT,
        /**
         * 左边显示文本（对方说的话）
         */
        ITEM_TYPE_LEFT,

        /**
         * 弹出评论
         */
        ITEM_TYPE_DIGLOG,
        /**
         * 弹出评论（夜间）
         */
        ITEM_TYPE_DIGLOG_NIGHT;
    }

    /**
     * 事件回调监听
     */
    public interface OnSmoothMoveLitener {
        /**
         * Called with the tapped row's position right after the panel has been inserted below it.
         */
        void onSmoothMove(int position);

        /**
         * Receives the saved row data each time a panel's pager is built in initContent.
         */
        void setCommentParam(TCommentParamEvent param);

        /**
         * Given false while a panel is open and true once it is removed.
         */
        void setShouldScroll(boolean shouldScroll);
    }

    /**
     * The Fragment manager given here hosts the comment fragments of every panel; initContent
     * removes the previous panel's fragments from it before adding new ones.
     */
    public StoryRecyclerAdapter(OnSmoothMoveLitener listener, FragmentManager fragmentManager) {
        mFragmentManager = fragmentManager;
        this.onSmoothMoveLitener = listener;
        mContext = (Activity) listener;
        mFooterViews = new SparseArray<>();
    }

    /**
     * Rebinds every row and footer; addPosition is left as it is.
     */
    public void setData(ArrayList<Content> list) {
        this.mList = list;
        notifyDataSetChanged();
    }

    /**
     * 关闭dialog
     */
    public void dismissDialog() {
        // removeDialog already re-enables scrolling, so the following call repeats that setting.
        if (addPosition != -1) {
            // 移除
            removeDialog(addPosition);
            onSmoothMoveLitener.setShouldScroll(true);

        }
    }

    /**
     * 更新当前显示 评论列表页
     */
    public void updateViewpagerIndex(int viewpagerIndex) {
        // The index is stored even when no pager exists yet, so the next initContent opens on that
        // page; mViewpager always refers to the most recently bound panel's pager.
        this.viewpagerIndex = viewpagerIndex;
        if (mViewpager != null) {
            mViewpager.setCurrentItem(this.viewpagerIndex);
        }
    }
    /**
     * 更新评论数量列表
     */
    public void updateTCommentNum(int num,int itemPos) {
        // Writes the new count into the row at lastPos, the row that owns the open panel, and
        // rebinds only that row; itemPos is stored as the page a rebuilt panel will open on.
        this.viewpagerIndex = itemPos;
        mList.get(lastPos).setComment_count(num);
        notifyItemChanged(lastPos);
    }

    /**
     * 获取当前主题模式
     *
     * @return 是否夜间模式
     */
    public boolean getMode() {
        // true means night mode; each bind reads it again, so a theme change appears after the
        // next notify.
        return BaseApplication.getMode();
    }

    /**
     * 获取添加评论的position
     *
     * @return position
     */
    public int getAddPosition() {
        return addPosition;
    }

    public void setAddPosition(int addPosition) {
        this.addPosition = addPosition;
    }

    /**
     * 移除当前dialog
     *
     * @param position
     */
    public void removeDialog(int position) {
        // When position is past the end, nothing changes, and addPosition keeps its value as well.
        if (mList.size() <= position) return;
        mList.remove(position);
        // 局部更新移除的item
        notifyItemRemoved(position);
        // Resetting to -1 is what later lets a bubble tap open a new panel.
        addPosition = -1;
        onSmoothMoveLitener.setShouldScroll(true);
    }

    /**
     * 添加dialog
     */
    public void addDialog(int position) {
        // The slot holds null because the panel has no Content; getItemViewType and
        // onBindViewHolder both test addPosition before reading the row at an index, so the null
        // is never dereferenced there.
        this.addPosition = position;
        mList.add(position, null);
        notifyItemInserted(position);
    }

    // region 添加footerView相关
    private boolean isFooterViewType(int viewType) {
        // A view type counts as a footer only if it is one of the keys handed out by
        // addFooterView.
        return mFooterViews.indexOfKey(viewType) >= 0;
    }

    private RecyclerView.ViewHolder createFooterViewHolder(View v) {
        // A bare anonymous holder is enough, since footer positions are skipped in
        // onBindViewHolder.
        return new RecyclerView.ViewHolder(v) {};
    }

    private boolean isFooterPosition(int position) {
        // The placeholder counts inside mList.size(), so footers always follow it.
        return (position >= mList.size());
    }

    public void addFooterView(View v) {
        // Adding a view that is already present only triggers a refresh and uses no new key.
        if (mFooterViews.indexOfValue(v) < 0) {
            mFooterViews.put(BASE_ITEM_TYPE_FOOTER++, v);
        }
        notifyDataSetChanged();
    }

    public void removeFooterView(View v) {
        // indexOfValue gives the array index, which removeAt needs; the key itself is not reused.
        int position = mFooterViews.indexOfValue(v);
        if (position < 0) return;

        mFooterViews.removeAt(position);
        notifyDataSetChanged();
    }
    // endregion 添加footerView相关

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Footer types are checked first because their keys fall outside the enum; any type that
        // is not a panel or bubble ordinal, including ASIDE, gets the narration layout.
        if (isFooterViewType(viewType)) {
            return createFooterViewHolder(mFooterViews.get(viewType));
        }

        // Day and night panels have separate view types, so RecyclerView keeps them in separate
        // pools and never rebinds a day panel view as a night one.
        if (viewType == ITEM_TYPE.ITEM_TYPE_DIGLOG.ordinal()) {  // 弹出评论
            return new CommentViewHolder(LayoutInflater.from(mContext)
                    .inflate(R.layout.item_dialog_comment_new, parent, false));
        } else if (viewType == ITEM_TYPE.ITEM_TYPE_DIGLOG_NIGHT.ordinal()) {  // 弹出评论
            return new CommentViewHolder(LayoutInflater.from(mContext)
                    .inflate(R.layout.item_dialog_comment_new_night, parent, false));
        } else if (viewType == ITEM_TYPE.ITEM_TYPE_RIGHT.ordinal()) {  // 用户发送文本
            return new MsgViewHolder(LayoutInflater.from(mContext)
                    .inflate(R.layout.item_dialog_qq_right_text, parent, false));
        } else if (viewType == ITEM_TYPE.ITEM_TYPE_LEFT.ordinal()) {  // 说书人文本
            return new MsgViewHolder(LayoutInflater.from(mContext)
                    .inflate(R.layout.item_dialog_qq_left_text, parent, false));
        } else { // 旁白
            return new AsideViewHolder(LayoutInflater.from(mContext)
                    .inflate(R.layout.item_dialog_weixin_aside, parent, false));
        }
    }

    private String book_id, chapter_id;
    private String author_uuid;

    /**
     * These values make up content_type_id as book:chapter:rowId when a bubble is tapped, so set
     * them before rows can be clicked.
     */
    public void setBook(String book_id, String chapter_id, String author_uuid) {
        this.book_id = book_id;
        this.chapter_id = chapter_id;
        this.author_uuid = author_uuid;
        LogUtils.e("StoryAdapter", "======Adapter  author_uuid ========= :" + author_uuid);
    }

    private void drawDiglogData(String contentTypeId) {
        // Sends the fields saved by the last bubble click (count, lastPos, content, bg_color)
        // together with the current addPosition.
        onSmoothMoveLitener.setCommentParam(new TCommentParamEvent(contentTypeId, content_C, lastPos, addPosition, author_uuid, content, bg_color));
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        // FooterView不作处理
        if (isFooterPosition(position)) return;

        // 添加的dialog，初始化一些数据
        if (addPosition == position) {
            // item_dialog_comment
            CommentViewHolder cHolder = (CommentViewHolder) holder;
            // Resetting viewpagerIndex to 0 makes the next panel open on its first tab, unlike
            // dismissDialog, which keeps the page.
            cHolder.cancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // 关闭dialog
                    if (addPosition != -1) {
                        viewpagerIndex = 0;
                        removeDialog(addPosition);
                        onSmoothMoveLitener.setShouldScroll(true);
                    }
                }
            });
            mTab = cHolder.mTabTl;//初始化指示器Tab
            mViewpager = cHolder.mContentVp;//初始化内容区viewpager
            // initContent must come before initTab: setupWithViewPager reads the pager's adapter,
            // and setUpTabBadges uses the contentAdapter that initContent creates.
            initContent();//初始化内容区
            initTab();//初始化指示器Tab

            // 设置小箭头方向
            if (mList.get(lastPos).getRoleType() == ITEM_TYPE.ITEM_TYPE_RIGHT.ordinal()) {
                // 箭头向右
                cHolder.ll_comment.setBackgroundResource(getMode() ? R.drawable.read_popover_floor_left_night : R.drawable.read_popover_floor_left);
                // For a right-role row, the background left after these two calls is the
                // right-pointing floor drawable for the current mode.
                cHolder.ll_comment.setBackgroundResource(getMode() ? R.drawable.read_popover_floor_right_night : R.drawable.read_popover_floor_right);
            } else {   // 箭头向左
                cHolder.ll_comment.setBackgroundResource(getMode() ? R.drawable.read_popover_floor_left_night : R.drawable.read_popover_floor_left);
            }

            // The pager background follows the mode: one fixed colour at night and white by day.
            cHolder.mContentVp.setBackgroundColor(Color.parseColor(getMode() ? "#21242C" : "#ffffff"));
            // 处理旁白类型
        } else if (holder instanceof AsideViewHolder) {

            // Type 3 treats the content string as an image source; any other type is shown as
            // text.
            if (mList.get(position).getType() == 3) { // 图片
                ((AsideViewHolder) holder).content.setVisibility(View.GONE);
                ((AsideViewHolder) holder).image_view.setVisibility(View.VISIBLE);
                // The row's imgsize goes along with the image so AppUtil.showRoundImage can size
                // it.
                AppUtil.showRoundImage(mContext, ((AsideViewHolder) holder).image_view, mList.get(position).getContent(), mList.get(position).getImgsize());
            } else {
                ((AsideViewHolder) holder).content.setVisibility(View.VISIBLE);
                ((AsideViewHolder) holder).image_view.setVisibility(View.GONE);
                ((AsideViewHolder) holder).content.setText(mList.get(position).getContent());
            }

            ((AsideViewHolder) holder).content.setActivated(getMode());
        } else {// 处理左右类型
            // Reached only for LEFT and RIGHT view types, since footers returned earlier and the
            // placeholder took the first branch.
            MsgViewHolder mHolder = (MsgViewHolder) holder;
            // 处理其他类型
            mHolder.name_view.setText(mList.get(position).getName());
            // The avatar comes from the row's head string parsed as a Uri, which SimpleDraweeView
            // loads.
            mHolder.avatar_view.setImageURI(Uri.parse(mList.get(position).getHead()));

            // Type 1 is text and type 3 is an image; both branches set the visibility of the text
            // and image views so a recycled holder does not keep the other state.
            if (mList.get(position).getType() == 1) { // 文本

                mHolder.image_view.setVisibility(View.GONE);
                mHolder.text_view.setVisibility(View.VISIBLE);

                mHolder.text_view.setText(mList.get(position).getContent());

                // 获取底色色块
                Integer bgColor = mList.get(position).getBg_color();
                // The Integer is unboxed for indexing, so it must be non-null and within 0 to 6;
                // for example, a left bubble with bg_color 2 at night gets leftImgArray[1][2].
                if (getMode()) { // 夜晚
                    if (mList.get(position).getRoleType() == ITEM_TYPE.ITEM_TYPE_LEFT.ordinal()) {
                        mHolder.text_view.setBackgroundResource(leftImgArray[1][bgColor]);
                    } else {
                        mHolder.text_view.setBackgroundResource(rightImgArray[1][bgColor]);
                    }
                    // Text colour is set in both branches because holders are recycled across
                    // modes.
                    mHolder.text_view.setTextColor(mContext.getResources().getColor(R.color.storyTitleNight));
                } else { // 白天

                    if (mList.get(position).getRoleType() == ITEM_TYPE.ITEM_TYPE_LEFT.ordinal()) {
                        mHolder.text_view.setBackgroundResource(leftImgArray[0][bgColor]);
                    } else {
                        mHolder.text_view.setBackgroundResource(rightImgArray[0][bgColor]);
                    }
                    mHolder.text_view.setTextColor(mContext.getResources().getColor(R.color.storyTextLight));
                }
            } else if (mList.get(position).getType() == 3) { // 图片
                mHolder.text_view.setVisibility(View.GONE);
                mHolder.image_view.setVisibility(View.VISIBLE);

                AppUtil.showRoundImage(mContext, mHolder.image_view, mList.get(position).getContent(), mList.get(position).getImgsize());
            }

            // 显示评论数量
            int comment_count = mList.get(position).getComment_count();
            // Example: 42 shows as "42" on the grey background and 150 as "99+" on the pink one; 0
            // or less hides the badge and the tip.
            if (comment_count > 0) {

                mHolder.comment_count.setVisibility(View.VISIBLE);
                // 限制只显示2位
                mHolder.comment_count.setText(comment_count + "");
                if (comment_count > 99) {
                    mHolder.comment_count.setText("99+");
                    mHolder.comment_count.setTextColor(mContext.getResources().getColor(getMode() ? R.color.storyCountHighNight : R.color.storyTextLight));
                    mHolder.comment_count.setBackgroundResource(getMode() ? R.drawable.bg_dialog_comment_count_night : R.drawable.bg_dialog_comment_count_pink);
                } else {
                    mHolder.comment_count.setText(comment_count + "");
                    mHolder.comment_count.setTextColor(mContext.getResources().getColor(getMode() ? R.color.storyCountNight : R.color.storyTextLight));
                    mHolder.comment_count.setBackgroundResource(getMode() ? R.drawable.bg_dialog_comment_count_night : R.drawable.bg_dialog_comment_count_grey);
                }

                // The tip flag lives in the "Set" preferences under "tip" and defaults to true, so
                // the tip shows until it is first dismissed.
                boolean isVisible = SpUtil.getInstance(mContext, "Set").getBoolean("tip", true);
                mHolder.dialog_comment_tip.setVisibility(isVisible ? View.VISIBLE : View.GONE);
                mHolder.dialog_comment_tip.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Clearing the flag and rebinding everything hides the tip on every bubble
                        // at once.
                        SpUtil.getInstance(mContext, "Set").putBoolean("tip", false);
                        notifyDataSetChanged();
                    }
                });
            } else {
                mHolder.comment_count.setVisibility(View.GONE);
                mHolder.comment_count.setText("");

                mHolder.dialog_comment_tip.setVisibility(View.GONE);
            }
            // 显示评论
            mHolder.view_group.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(final View v) {
                    // 新手引导
                    boolean isVisible = SpUtil.getInstance(mContext, "Set").getBoolean("tip", true);
                    // The first tap after install only clears the tip flag and rebinds, then
                    // replays itself.
                    if (isVisible) {
                        SpUtil.getInstance(mContext, "Set").putBoolean("tip", false);
                        notifyDataSetChanged();
                        // The click is replayed after 100 ms, when the flag reads false, so the
                        // same tap still goes on to open a panel.
                        v.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                v.performClick();
                            }
                        }, 100);
                        return;
                    }
                    // getLayoutPosition is used instead of the captured position because inserting
                    // or removing the panel shifts rows without rebinding them, which leaves the
                    // bound position stale.
                    int clickPosition = holder.getLayoutPosition();

                    // A tap on any bubble while a panel is open only closes that panel; a second
                    // tap is needed to open a new one.
                    if (addPosition != -1) {
                        // 移除
                        removeDialog(addPosition);
                    } else {
                        try {
                            // Example: tapping row 5 sets lastPos to 5 and puts the panel at 6;
                            // row 5 stays at index 5 after the insert, so the reads below still
                            // hit the tapped row.
                            lastPos = clickPosition;
                            // 添加dialog显示评论
                            addDialog(clickPosition + 1);

                            LogUtils.e("StoryAdapter", position + " === " + clickPosition + " === " + lastPos);
                            // 得到id内容和章节id
                            content_type_id = book_id + ":" + chapter_id + ":" + mList.get(clickPosition).getId();
                            content_C = mList.get(clickPosition).getComment_count();
                            content = mList.get(clickPosition).content;
                            bg_color = mList.get(clickPosition).getBg_color();

                            // 跳转到中间位置,设置不可以让列表滑动
                            onSmoothMoveLitener.onSmoothMove(clickPosition);
                            onSmoothMoveLitener.setShouldScroll(false);
                        } catch (Exception e) {
                            // Any failure while reading the row is reported to the crash service
                            // with book, chapter, click and bind positions; the placeholder may
                            // already have been inserted by then.
                            String error_msg = String.format("Adapter getId 异常: %s:%s --> %s %s", book_id, chapter_id, clickPosition, position);
                            CrashReport.postCatchedException(new Exception(error_msg + "\n" + e.toString()));
                        }
                    }
                }
            });
        }
    }

    /**
     * Index of the row that owns the open panel; updateTCommentNum updates it and the panel bind
     * reads its role to choose the arrow.
     */
    private int lastPos;
    private int content_C;
    private String content_type_id, content;
    /**
     * Saved on each bubble click and read when the panel's pager is built.
     */
    private Integer bg_color;

    /**
     * get item count
     *
     * @return count
     */
    @Override
    public int getItemCount() {
        // The placeholder is part of mList, so it is counted here as a regular item.
        return mList.size() + mFooterViews.size();
    }

    /**
     * get view item type
     *
     * @return type value
     */
    @Override
    public int getItemViewType(int position) {

        // 判断当前是否为Footer
        if (isFooterPosition(position)) {
            // Example: with 10 rows and two footers, position 11 gives idx 1 and returns the
            // second footer's key.
            int idx = position - mList.size();
            return mFooterViews.keyAt(idx);
        }
        // The placeholder is checked before mList.get, since its slot holds null.
        if (addPosition == position) {
            return getMode() ? ITEM_TYPE.ITEM_TYPE_DIGLOG_NIGHT.ordinal() : ITEM_TYPE.ITEM_TYPE_DIGLOG.ordinal();
        } else if (mList.get(position).getRoleType() == ITEM_TYPE.ITEM_TYPE_RIGHT.ordinal()) {
            return ITEM_TYPE.ITEM_TYPE_RIGHT.ordinal();
        } else if (mList.get(position).getRoleType() == ITEM_TYPE.ITEM_TYPE_LEFT.ordinal()) {
            return ITEM_TYPE.ITEM_TYPE_LEFT.ordinal();
        } else if (mList.get(position).getRoleType() == ITEM_TYPE.ITEM_TYPE_ASIDE.ordinal()) {
            return ITEM_TYPE.ITEM_TYPE_ASIDE.ordinal();
        } else {
            // Any role value outside the three known ordinals is shown as a left bubble.
            return ITEM_TYPE.ITEM_TYPE_LEFT.ordinal();
        }
    }

    /**
     * 用户文本消息
     */
    public static class MsgViewHolder extends RecyclerView.ViewHolder {
        SimpleDraweeView avatar_view;
        TextView name_view, text_view;
        ImageView image_view;
        View view_group;
        // 评论数量
        TextView comment_count;
        ImageView dialog_comment_tip;


        /**
         * Both bubble layouts must provide all of these ids, since onBindViewHolder uses every
         * field without a null check.
         */
        public MsgViewHolder(View v) {
            super(v);
            avatar_view = (SimpleDraweeView) v.findViewById(R.id.avatar_view);
            name_view = (TextView) v.findViewById(R.id.name_view);
            text_view = (TextView) v.findViewById(R.id.text_view);
            image_view = (ImageView) v.findViewById(R.id.image_view);
            view_group = v.findViewById(R.id.view_group);
            comment_count = (TextView) v.findViewById(R.id.dialog_comment_count);
            dialog_comment_tip = (ImageView) v.findViewById(R.id.dialog_comment_tip);
        }
    }

    /**
     * Both the day and night panel layouts must declare these ids.
     */
    public static class CommentViewHolder extends RecyclerView.ViewHolder {
        TabLayout mTabTl;
        ViewPager mContentVp;
        LinearLayout ll_comment;
        ImageView cancel;

        public CommentViewHolder(View v) {
            super(v);
            mTabTl = (TabLayout) v.findViewById(R.id.tl_tab);
            mContentVp = (ViewPager) v.findViewById(R.id.vp_content);
            ll_comment = (LinearLayout) v.findViewById(R.id.ll_comment);
            cancel = (ImageView) v.findViewById(R.id.cancel);
        }
    }

    /**
     * 旁白消息
     */
    public static class AsideViewHolder extends RecyclerView.ViewHolder {
        TextView content;
        ImageView image_view;

        /**
         * The narration layout reuses the text_view and image_view ids of the bubble layouts.
         */
        public AsideViewHolder(View v) {
            super(v);
            content = (TextView) v.findViewById(R.id.text_view);
            image_view = (ImageView) v.findViewById(R.id.image_view);
        }
    }

    private String getNickname(User to) {
        return to != null ? (AppUtil.isEmpty(to.nickname) ? to.name : to.nickname) : "";
    }


    /**
     * Runs on every panel bind, so a new panel's tabs are restyled and repopulated each time.
     */
    private void initTab() {
        mTab.setTabMode(TabLayout.MODE_FIXED);
        mTab.setBackgroundColor(ContextCompat.getColor(mContext, R.color.transparent));
        mTab.setSelectedTabIndicatorColor(ContextCompat.getColor(mContext, R.color.vip_gold_color));//给TabLayout设置外观

        // setupWithViewPager rebuilds the tabs from the adapter's page titles, which is why the
        // custom views are attached afterwards in setUpTabBadges.
        mTab.setupWithViewPager(mViewpager);
        // Resizing is posted, so it runs after setUpTabBadges has replaced the tab contents.
        reflex(mTab);
        setUpTabBadges();
    }

    //  评论页 viewpager
    private void initContent() {
        // Titles are copied from secTitles on each build; getCount and getPageTitle read this
        // list.
        tabIndicators = new ArrayList<String>();
        for (int i = 0; i < secTitles.length; i++) {
            tabIndicators.add(secTitles[i]);
        }
        // The last bind's pages are removed first; the pager adapter would otherwise find them by
        // tag and show them in place of the fresh ones.
        if (tabFragments != null) {
            // Removal is committed right away, so the old fragments are gone before the new
            // adapter asks for pages.
            FragmentTransaction removal = mFragmentManager.beginTransaction();
            for (Fragment page : tabFragments) removal.remove(page);
            removal.commitNowAllowingStateLoss();
        }
        tabFragments = new ArrayList<Fragment>();

        // The order must match secTitles: index 0 pairs with the first title and index 1 with the
        // second.
        tabFragments.add(new ItemCommentTextFragment());
        tabFragments.add(new ItemCommentVideoFragment());

        // A new adapter is made for each panel, and contentAdapter always refers to the latest
        // one, which the tab helpers use.
        contentAdapter = new ContentPagerAdapter(mFragmentManager);

        mViewpager.setOffscreenPageLimit(0);//缓存页面数
        mViewpager.setAdapter(contentAdapter);//添加适配器
        mViewpager.setCurrentItem(viewpagerIndex);//显示当前评论页
        // On each page change, that tab's badge is hidden, every title is reset to grey, and only
        // the selected title is turned gold.
        mViewpager.setOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {//设置切换监听
            @Override
            public void onPageSelected(int position) {
                contentAdapter.showTabBadge(position, false);
                resetTextColor();
                contentAdapter.showTextSelect(position, true);
            }
        });
        // 评论框已打开时传递评论参数
        if (addPosition != -1) {
            // initContent is called only while binding the slot where addPosition equals the
            // position, so this branch runs on every panel bind.
            drawDiglogData(content_type_id);
        }

    }

    /**
     * Pages come from tabFragments by index, and titles from tabIndicators; both lists must have
     * the same length.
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

        public View getTabItemView(int i) {
            // Inflated with no parent; TabLayout gives it layout params once it is set as a tab's
            // custom view.
            View tabItem = LayoutInflater.from(mContext).inflate(R.layout.tab_layout_item, null);
            TextView textView = (TextView) tabItem.findViewById(R.id.textview);
            if (getMode()) {
                textView.setBackgroundResource(R.color.transparent);
            } else {
                textView.setBackgroundResource(R.color.white);
            }
            textView.setText(tabIndicators.get(i));
            return tabItem;
        }

        public void showTabBadge(int index, boolean isShow) {
            // index must be a valid tab index, because getTabAt returns null otherwise; the null
            // check covers tabs that have no custom view yet.
            View tabItem = mTab.getTabAt(index).getCustomView();
            if (tabItem != null) {
                View tag = tabItem.findViewById(R.id.mc_circle);
                tag.setVisibility(isShow ? View.VISIBLE : View.GONE);
            }
        }

        /**
         * Gold marks the selected title and grey the others; the index must be in range, as in
         * showTabBadge.
         */
        public void showTextSelect(int index, boolean isSelect) {
            View tabItem = mTab.getTabAt(index).getCustomView();
            if (tabItem != null) {
                TextView tabTitle = (TextView) tabItem.findViewById(R.id.textview);
                tabTitle.setTextColor(ContextCompat.getColor(mContext, isSelect ? R.color.vip_gold_color : R.color.vip_grey_color));
            }
        }
    }

    /**
     * Each tab gets an inflated custom view carrying the title and a badge circle, replacing the
     * default tab content.
     */
    private void setUpTabBadges() {
        for (int i = 0; i < secTitles.length; i++) {
            TabLayout.Tab tab = mTab.getTabAt(i);
            if (tab != null) {
                tab.setCustomView(contentAdapter.getTabItemView(i));
            }
        }
        //高亮当前选中的Tab
        contentAdapter.showTextSelect(mTab.getSelectedTabPosition(), true);
    }

    /**
     * Each tab is narrowed to its text width and given 67 dp margins on both sides, so the
     * indicator spans only the text.
     */
    public void reflex(final TabLayout tabLayout) {

        //线的宽度是根据 tabView的宽度来设置的
        tabLayout.post(new Runnable() {
            @Override
            public void run() {
                try {
                    //拿到tabLayout的mTabStrip属性
                    LinearLayout mTabStrip = (LinearLayout) tabLayout.getChildAt(0);

                    // Holds FormatUtil.dip2px's result for 67, used as both the left and right
                    // margin of each tab.
                    int dp67 = FormatUtil.dip2px(tabLayout.getContext(), 67);

                    for (int i = 0; i < mTabStrip.getChildCount(); i++) {
                        View tabView = mTabStrip.getChildAt(i);

                        //拿到tabView的mTextView属性  tab的字数不固定一定用反射取mTextView
                        Field mTextViewField = tabView.getClass().getDeclaredField("mTextView");
                        // mTextView is a private field of the tab view class, so it must be made
                        // accessible before it can be read.
                        mTextViewField.setAccessible(true);

                        TextView mTextView = (TextView) mTextViewField.get(tabView);

                        tabView.setPadding(0, 0, 0, 0);

                        //字多宽线就多宽，所以测量mTextView的宽度
                        int width = mTextView.getWidth();
                        // A width of 0 means the text has not been laid out yet; measure(0, 0)
                        // passes UNSPECIFIED specs, which yields the text's natural width.
                        if (width == 0) {
                            mTextView.measure(0, 0);
                            width = mTextView.getMeasuredWidth();
                        }

                        //设置tab左右间距  注意这里不能使用Padding 因为线的宽度是根据 tabView的宽度来设置的
                        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) tabView.getLayoutParams();
                        // Only the tab's width and margins change; padding was cleared above so
                        // the width is exactly the text width.
                        params.width = width;
                        params.leftMargin = dp67;
                        params.rightMargin = dp67;
                        tabView.setLayoutParams(params);

                        tabView.invalidate();
                    }

                } catch (NoSuchFieldException e) {
                    // A missing field or blocked access is printed and leaves the remaining tabs
                    // at their default size.
                    e.printStackTrace();
                } catch (IllegalAccessException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Greys every title before the selected one is highlighted again.
     */
    private void resetTextColor() {
        for (int i = 0; i < secTitles.length; i++) {
            contentAdapter.showTextSelect(i, false);
        }
    }

    /**
     * Supplied by the constructor and used both to remove old fragments and to back each new
     * ContentPagerAdapter.
     */
    FragmentManager mFragmentManager;
    private List<String> tabIndicators;
    private List<Fragment> tabFragments;
    private ContentPagerAdapter contentAdapter;
    private ViewPager mViewpager;
    private TabLayout mTab;
    /**
     * Tab titles; their count drives the tab loops and must equal the number of fragments built in
     * initContent.
     */
    String[] secTitles = {"条评", "配音"};

}
