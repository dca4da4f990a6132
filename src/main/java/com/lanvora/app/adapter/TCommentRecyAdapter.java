/*
 * Binds a list of TComment voice comments into RecyclerView rows, and wires each row's clicks for
 * playback, liking, replying, deleting, opening the reply thread and opening the author page. Each
 * row shows the author, avatar, audio length, like state, up to two reply previews and a reply
 * count. Playback state is shared across rows through three things: the pos field (the playing
 * position, -1 when none), each item's isPlaying flag, and mAnimData, which collects row
 * animations so resetLeftAnim can stop them all together. Network calls go through OkClient with
 * paths built by AppUtil.getRestUrl. setOnItemReplyVideoResultLitener must be called before any
 * reply preview is tapped, since that listener is invoked without a null check.
 */
package com.lanvora.app.adapter;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.media.MediaPlayer;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.google.gson.Gson;
import com.lanvora.app.BaseApplication;
import com.lanvora.app.R;
import com.lanvora.app.activity.AuthorDetaileActivity;
import com.lanvora.app.activity.CommentActivity;
import com.lanvora.app.activity.LoginDialog;
import com.lanvora.app.entity.TCComment;
import com.lanvora.app.entity.TComment;
import com.lanvora.app.http.OkClient;
import com.lanvora.app.http.response.JsonResponseHandler;
import com.lanvora.app.manager.MediaManager;
import com.lanvora.app.util.AppUtil;
import com.lanvora.app.util.CustomToast;
import com.lanvora.app.view.InputPopWindow;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class TCommentRecyAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>{
    /**
     * Kept as an Activity rather than a plain Context because rows start activities for result and
     * anchor popups on its window's decor view.
     */
    private Activity mContext;
    /**
     * Held by reference as given, so setPlaying and like changes made here are visible to whoever
     * passed the list in.
     */
    private ArrayList<TComment> mList;
    private OnResultListener onResultListener;
    OnItemReplyFinishLitener mItemReplyFinishLitener;
    OnItemReplyVideoResultLitener onItemReplyVideoResultLitener;
    /**
     * Every speaker animation handed to resetLeftAnim is kept here and never removed, which lets a
     * tap in one row stop the animation running in any other row.
     */
    List<AnimationDrawable> mAnimData = new ArrayList<>();
    /**
     * Compared with a row's position on tap to tell a second tap on the playing row (stop) from a
     * tap on a different row (switch).
     */
    private int pos = -1;

    /**
     * Replaces the list and redraws every row; pos and the isPlaying flags are left as they are.
     */
    public void setData(ArrayList<TComment> data){
        this.mList = data;
        notifyDataSetChanged();
    }

    public TCommentRecyAdapter(Activity context, ArrayList<TComment> data,OnResultListener onResultListener) {
        this.mList = data;
        this.onResultListener=onResultListener;
        this.mContext = context;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Every row uses the same layout; viewType is not consulted.
        ItemViewHolder holder = new ItemViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_story_comment_video,
                parent, false));
        return holder;
    }
    public boolean getMode(){
        return BaseApplication.getMode();
    }
    /**
     * Returns "" instead of null so the equals check in onBindViewHolder always gets a non-null
     * argument.
     */
    private String getUuid(){
        String uuid = BaseApplication.getUuid();
        return uuid==null?"":uuid;
    }
    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        // item and position are captured as finals by the click listeners below, so they refer to
        // the position at bind time.
        final TComment item = mList.get(position);

        //判断是否选择删除按钮：两个uuid相等以及评论条数为0的时候，呈现选择器
        if(item.user_uuid.equals(getUuid())&&item.comments.size()==0){
            ((ItemViewHolder)holder).tvDelete.setVisibility(View.VISIBLE);
        }else{
            ((ItemViewHolder)holder).tvDelete.setVisibility(View.GONE);
        }
        ((ItemViewHolder) holder).text_view.setText(item.audio_time + "''");
        ((ItemViewHolder) holder).name_view.setText(item.user_name);
        // The avatar is cleared when the URL is null or empty so a recycled row does not keep the
        // previous author's picture.
        if (! AppUtil.isNull(item.user_avatar)) {
            ((ItemViewHolder) holder).avatar_view.setImageURI(Uri.parse(item.user_avatar));
        }else{
            ((ItemViewHolder) holder).avatar_view.setImageURI(null);
        }
        ((ItemViewHolder) holder).like_count_view.setText("" + item.like_count);
        ((ItemViewHolder) holder).tv_time.setText(item.show_time);
        ((ItemViewHolder) holder).like_count_view.setTextColor(Color.parseColor(item.islike ? "#E4AF0B" : "#999999"));
        ((ItemViewHolder) holder).like_view.setImageResource((item.islike ? R.drawable.read_icon_selected_praise : R.drawable.read_icon_acquiescence_praise));
        ((ItemViewHolder) holder).image_writer_view.setVisibility(item.user_uuid.equals(item.author_uuid) ? View.VISIBLE : View.GONE);
        // With replies, the preview block replaces the plain reply prompt; both preview slots are
        // hidden first so a row reused from an item with more replies shows no stale text.
        if (item.getComments().size() > 0) {
            ((ItemViewHolder) holder).ll_comment_reply.setVisibility(View.VISIBLE);
            ((ItemViewHolder) holder).reply_view.setVisibility(View.GONE);

            ((ItemViewHolder) holder).reply_views[0].setVisibility(View.GONE);
            ((ItemViewHolder) holder).reply_views[1].setVisibility(View.GONE);
            List<TCComment> tcComments = item.getComments();
            // Shows at most two previews: with three replies only slots 0 and 1 are filled; with
            // one reply only slot 0 becomes visible.
            for (int i=0; i<tcComments.size() && i != 2; i++) {
                TCComment tcComment = tcComments.get(i);
                ((ItemViewHolder) holder).reply_views[i].setVisibility(View.VISIBLE);
                // A reply aimed at someone is formatted as "name: reply @target : content";
                // otherwise as "name: content", with the colours rendered by Html.fromHtml.
                if (! AppUtil.isEmpty(tcComment.to_user_name)) {
                    String text = String.format("<font color=\"#999999\">%s:</font> 回复<font color=\"#0BC5AE\">@%s </font> : %s", tcComment.user_name, tcComment.to_user_name, tcComment.content);
                    ((ItemViewHolder) holder).reply_views[i].setText(Html.fromHtml(text));
                } else {
                    String text = String.format("<font color=\"#999999\">%s:</font> %s", tcComment.user_name, tcComment.content);
                    ((ItemViewHolder) holder).reply_views[i].setText(Html.fromHtml(text));
                }
            }

            ((ItemViewHolder) holder).reply_views[2].setVisibility(View.VISIBLE);
            ((ItemViewHolder) holder).reply_views[2].setText(String.format("共%d条回复", item.comment_count));

            ((ItemViewHolder) holder).ll_comment_reply.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Called before anything else in this handler, so the listener must already be
                    // set.
                    onItemReplyVideoResultLitener.onResult();
                    //跳转前停止正在播放的录音
                    if (item.isPlaying) {
                        // Stops this row's audio and resets its animation, flag and pos before
                        // leaving, using the same steps as the stop branch of the player click, so
                        // the sound does not keep playing under CommentActivity.
                        AnimationDrawable mImageAnim = (AnimationDrawable) ((ItemViewHolder) holder).imgAnim.getBackground();
                        resetLeftAnim(mImageAnim);
                        item.setPlaying(false);
                        mList.get(position).setPlaying(false);
                        MediaManager.release();
                        mImageAnim.stop();
                        mImageAnim.selectDrawable(0);
                        pos = -1;
                    }
                    Intent intent = new Intent(mContext, CommentActivity.class);
                    // The whole comment travels as JSON under the "tcoment" key; request code 11
                    // is what the hosting activity receives in onActivityResult.
                    intent.putExtra("tcoment", new Gson().toJson(item));
                    mContext.startActivityForResult(intent, 11);
                }
            });
        } else {
            ((ItemViewHolder) holder).ll_comment_reply.setVisibility(View.GONE);
            ((ItemViewHolder) holder).reply_view.setVisibility(View.VISIBLE);
        }

        ((ItemViewHolder) holder).ll_content_reply.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                /**
                 * 内容区域：回复评论
                 */
                InputPopWindow inputPopWindow = new InputPopWindow(mContext, "回复@" + item.user_name, new InputPopWindow.InputCompleteListener() {
                    @Override
                    public void OnComplete(String inputText, InputPopWindow window) {
                        window.dismiss();
                        // The popup is dismissed before the request is sent; the reply targets
                        // this comment's id as a string.
                        String tId = item.id + "";
                        submitTCComment(inputText, tId, window);
                    }
                });
                // The content area and the head area open the same reply popup, anchored to the
                // bottom of the activity window.
                inputPopWindow.showAtLocation(mContext.getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
            }
        });

        ((ItemViewHolder) holder).ll_head_view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                /**
                 * Head区域
                 */
                InputPopWindow inputPopWindow = new InputPopWindow(mContext, "回复@" + item.user_name, new InputPopWindow.InputCompleteListener() {
                    @Override
                    public void OnComplete(String inputText, InputPopWindow window) {
                        window.dismiss();
                        String tId = item.id + "";
                        submitTCComment(inputText, tId, window);
                    }
                });
                inputPopWindow.showAtLocation(mContext.getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
            }
        });

        ((ItemViewHolder) holder).like_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submitLike(item);
            }
        });

        // On every bind the animation is set from item.isPlaying, so a recycled view showing a
        // non-playing item returns to frame 0.
        AnimationDrawable mImageAnim = (AnimationDrawable) ((ItemViewHolder) holder).imgAnim.getBackground();
        if (!item.isPlaying) {
            mImageAnim.selectDrawable(0);
            mImageAnim.stop();
        }else{
            //当数据展现的时候，判断数据状态
            mImageAnim.start();
        }
        // Final copy so the delete and player listeners below act on this row's animation.
        final AnimationDrawable mAnim=mImageAnim;
        ((ItemViewHolder) holder).tvDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Stops any playback, even from another row, and clears every row's playing flag
                // and animation before deleting. The row is removed only when the server confirms,
                // through onResultListener.onDeleteItem.
                MediaManager.release();
                resetLeftAnim(mAnim);
                resetData();
                pos = -1;
                String id = item.id;
                // Passes the bind-time position; onDeleteItem receives that same index.
                deleteItemPl(position,id);
            }
        });

        ((ItemViewHolder) holder).llayPlayer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // With no network only a toast is shown and no playback state changes.
                if (AppUtil.isNetworkConnected(mContext)) {

                    // Stops every known animation, this one included, then restarts this one; the
                    // stop branch below stops it again.
                    resetLeftAnim(mAnim);
                    mAnim.start();

                    // Tapping the row already playing stops it and returns. Example: pos is 3 and
                    // row 3 is playing; a tap releases the player, shows frame 0 and sets pos to
                    // -1.
                    if (pos == position) {
                        if (item.isPlaying) {
                            item.setPlaying(false);
                            mList.get(position).setPlaying(false);
                            MediaManager.release();
                            mAnim.stop();
                            mAnim.selectDrawable(0);
                            pos = -1;
                            return;
                        } else {
                            // Same row but not playing: the flag is set and control falls through
                            // to start playback again.
                            item.setPlaying(true);
                            mList.get(position).setPlaying(true);
                        }
                    }

                    // Clears every flag first so that only this row ends up marked as playing.
                    resetData();
                    pos = position;
                    item.setPlaying(true);
                    mList.get(position).setPlaying(true);
                    // Releasing first ends any sound still playing from another row before this
                    // row's audio starts.
                    MediaManager.release();
                    // item.content is passed to MediaManager.playSound as the sound to play.
                    MediaManager.playSound(item.content, new MediaPlayer.OnCompletionListener() {
                        @Override
                        public void onCompletion(MediaPlayer mp) {
                            // When playback finishes, the flags are cleared, the animation goes
                            // back to frame 0 and pos returns to -1.
                            item.setPlaying(false);
                            mList.get(pos).setPlaying(false);
                            mAnim.selectDrawable(0);
                            mAnim.stop();
                            pos = -1;
                        }
                    },new MediaPlayer.OnBufferingUpdateListener() {
                        @Override
                        public void onBufferingUpdate(MediaPlayer mp, int percent) {
                            // Buffering progress is only logged; 100 gets a "**" suffix.
                            if(percent==100){
                                Log.e("percent", percent + "**");
                            }else{
                                Log.e("percent", percent + "");
                            }
                        }
                    });
                }else{
                    CustomToast.showToast(mContext, "网络连接失败，请检查网络", 1500);
                }
            }
        });
        ((ItemViewHolder) holder).avatar_view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Logged-in users open the author page with the uuid, name and avatar; others get
                // the login dialog.
                if(AppUtil.isLogin()){
                    Intent intent = new Intent(mContext, AuthorDetaileActivity.class);
                    intent.putExtra("author_id", item.user_uuid);
                    intent.putExtra("userName", item.user_name);
                    intent.putExtra("userHead", item.user_avatar);
                    mContext.startActivity(intent);
                }else{
                    Intent intent = new Intent(mContext, LoginDialog.class);
                    mContext.startActivity(intent);
                }
            }
        });
    }
    /**
     * Clears every item's playing flag but leaves the animations alone; callers stop those through
     * resetLeftAnim.
     */
    private void resetData(){
        for (TComment comment: this.mList){
            comment.setPlaying(false);
        }
    }
    @Override
    public int getItemCount() {
        // A null list yields no rows.
        if (mList != null) {
            return mList.size();
        } else {
            return 0;
        }
    }

    /**
     * Caches the row's views once per holder; reply_views slots 0 and 1 hold reply previews and
     * slot 2 holds the total-count line.
     */
    private class ItemViewHolder extends RecyclerView.ViewHolder {
        public TextView[] reply_views = new TextView[3];
        public LinearLayout ll_comment_reply;

        public TextView reply_view;
        public LinearLayout ll_content_reply;

        public LinearLayout ll_head_view;


        public SimpleDraweeView avatar_view;
        public TextView name_view;
        public TextView tv_time;
        public ImageView image_writer_view;
        public TextView like_count_view;
        public LinearLayout like_layout;
        public ImageView like_view;
        public TextView text_view;
        public LinearLayout llayPlayer;
        public TextView tvTime;
        public ImageView imgAnim;
        public TextView tvDelete;
        public View bottom_spot;

        public ItemViewHolder(View view) {
            super(view);
            avatar_view = (SimpleDraweeView) view.findViewById(R.id.avatar_view);
            name_view =  (TextView)view.findViewById(R.id.name_view);
            tv_time = (TextView) view.findViewById(R.id.send_time_view);
            text_view = (TextView) view.findViewById(R.id.text_view_time);
            imgAnim =  (ImageView)view.findViewById(R.id.img_animation);
            llayPlayer =  (LinearLayout)view.findViewById(R.id.llay_player);
            tvDelete =  (TextView)view.findViewById(R.id.reply_delete);
            like_count_view = (TextView) view.findViewById(R.id.like_count_view);
            like_view = (ImageView) view.findViewById(R.id.like_view);
            like_layout = (LinearLayout) view.findViewById(R.id.like_layout);
            ll_comment_reply = (LinearLayout) view.findViewById(R.id.ll_comment_reply);
            reply_views[0] = (TextView) view.findViewById(R.id.reply_1_view);
            reply_views[1]  = (TextView) view.findViewById(R.id.reply_2_view);
            reply_views[2]  = (TextView) view.findViewById(R.id.reply_3_view);
            reply_view = (TextView) view.findViewById(R.id.reply_view);
            ll_content_reply=(LinearLayout) view.findViewById(R.id.ll_content_reply);
            image_writer_view = (ImageView) view.findViewById(R.id.image_writer_view);
            ll_head_view=(LinearLayout) view.findViewById(R.id.head_view);

        }
    }

    private OnItemClickListener mOnItemClickListener = null;
    //define interface
    public static interface OnItemClickListener {
        void onItemClick(View view , int postion);
    }

    /**
     * Fired at the start of a tap on the reply previews, before any playback is stopped and
     * CommentActivity is opened.
     */
    public static interface OnItemReplyVideoResultLitener {
        void onResult();
    }

    public void setOnItemReplyVideoResultLitener(OnItemReplyVideoResultLitener onItemReplyVideoResultLitener){
        this.onItemReplyVideoResultLitener=onItemReplyVideoResultLitener;
    }
    public void setOnItemClickListener(OnItemClickListener listener) {
        this.mOnItemClickListener = listener;
    }


    /**
     * Fills the path with $type "comment" and $type_id tId, then posts the text as field "c". Only
     * a success response whose "status" is true notifies mItemReplyFinishLitener; failures are
     * only logged.
     */
    private void submitTCComment(final String comment, final String tId, final InputPopWindow window) {

        Map<String, String> params = new HashMap();
        params.put("$type", "comment");
        params.put("$type_id", tId);
        final String url = AppUtil.getRestUrl(params, "/user/{$type}/{$type_id}/addcomment");

        Map<String, String> data = new HashMap<>();
        data.put("c", comment);
        OkClient.getInstance().post(mContext, url, data, new JsonResponseHandler() {
            @Override
            public void onFailure(int statusCode, String error_msg) {
                Log.e("GAO", "onFailure, statusCode: " + statusCode + "," + error_msg);
            }

            @Override
            public void onSuccess(int statusCode, JSONObject json) {
                Log.e("GAO", url + " onSuccess res: " + json.toString());
                if (json.optBoolean("status")) {
                    if(mItemReplyFinishLitener!=null){
                        mItemReplyFinishLitener.onFinish();
                    }
                }
            }
        });
    }

    public void setOnItemReplyClickLitener(OnItemReplyFinishLitener itemReplyFinishLitener){
        this.mItemReplyFinishLitener=itemReplyFinishLitener;
    }

    /**
     * Returns early when checkLogin fails. The current islike selects cancellike or addlike, and
     * local state changes only after a true "status". Example: islike false, like_count 5, then
     * addlike succeeds; the count becomes 6, islike becomes true, and every row is redrawn.
     */
    private void submitLike(final TComment tComment) {
        if (! AppUtil.checkLogin(mContext))
            return;
        Map<String, String> params = new HashMap();
        params.put("$type", "comment");
        params.put("$type_id", tComment.id);

        final String url = AppUtil.getRestUrl(params, tComment.islike ? "/user/{$type}/{$type_id}/cancellike" : "/user/{$type}/{$type_id}/addlike");

        OkClient.getInstance().get(mContext, url, null, false, new JsonResponseHandler() {
            @Override
            public void onFailure(int statusCode, String error_msg) {
                Log.e("audio点赞返回结果", "onFailure, statusCode: " + statusCode + "," + error_msg);
            }

            @Override
            public void onSuccess(int statusCode, JSONObject json) {
                Log.e("audio点赞返回结果", url + " onSuccess res: " + json.toString());
                if (json.optBoolean("status")) {
                    tComment.like_count += (tComment.islike ? -1 : 1);
                    tComment.islike = !tComment.islike;
                    TCommentRecyAdapter.this.notifyDataSetChanged();
                }
            }
        });
    }

    public  interface OnItemReplyFinishLitener {
        void onFinish();
    }

    public  interface OnResultListener {
        void onDeleteItem(int position);
        void notifyPlay(int position);
    }

    /**
     * Adds the given animation to mAnimData if it is not already there, then resets every
     * collected animation to frame 0 and stops it.
     */
    public void resetLeftAnim(AnimationDrawable mImageAnim){
        if(! mAnimData.contains(mImageAnim)){
            mAnimData.add(mImageAnim);
        }
        for(AnimationDrawable animItem: mAnimData){
            animItem.selectDrawable(0);
            animItem.stop();
        }
    }

    /**
     * Requests the delete path for this comment id with a null context. When "status" is true the
     * host is told to remove the row at the given position; otherwise a toast is shown and the
     * list is left unchanged.
     */
    private void deleteItemPl(final int position, final String id) {
        Map<String, String> param = new HashMap<>();
        param.put("$id", id);
        String url = AppUtil.getRestUrl(param, "/comment/delComment/{$id}/");

        OkClient.getInstance().get(null, url, null, false, new JsonResponseHandler() {
            @Override
            public void onFailure(int statusCode, String error_msg) {
                Log.e("Lin", "onFailure, statusCode: " + statusCode + "," + error_msg);
            }

            @Override
            public void onSuccess(int statusCode, JSONObject json) {
                Log.e("删除返回结果", json.toString());
                if (json.optBoolean("status")) {
                    onResultListener.onDeleteItem(position);
                } else {
                    // The toast says deletion failed, possibly because the comment already has
                    // likes or replies.
                    AppUtil.showToast(mContext, "删除失败,可能原因以有点赞或评论");
                }
            }
        });
    }
}
