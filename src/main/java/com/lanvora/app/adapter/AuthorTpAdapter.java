/*
 * Shows audio comments as chat-like rows, reading three parallel lists (comments, chapter,
 * content) at the same position. Each row fills the sender avatar and name from the constructor
 * arguments or the logged-in user. It picks the left or right bubble from the position of the
 * matched character and shows either text or a rounded image. Playback state is shared through the
 * pos field, each comment's isPlaying flag, MediaManager and the animLeftData list, so that only
 * one row plays and animates at a time. A like tap calls a REST endpoint and, on success, flips
 * the flag and adjusts the count before refreshing that row. Row taps reach an optional listener
 * through the position stored as the row view's tag.
 */
package com.lanvora.app.adapter;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.media.MediaPlayer;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.facebook.drawee.view.SimpleDraweeView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.lanvora.app.BaseApplication;
import com.lanvora.app.R;
import com.lanvora.app.entity.AudioChapterBean;
import com.lanvora.app.entity.AudioCommentsBean;
import com.lanvora.app.entity.AudioContentBean;
import com.lanvora.app.http.OkClient;
import com.lanvora.app.http.response.JsonResponseHandler;
import com.lanvora.app.manager.MediaManager;
import com.lanvora.app.util.AppUtil;
import com.lanvora.app.util.FormatUtil;
import com.lanvora.app.util.Utils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class AuthorTpAdapter extends RecyclerView.Adapter<AuthorTpAdapter.DubbingHolder> implements View.OnClickListener {
    /**
     * Adapter position of the row whose audio was last started, or -1 when none is playing. The
     * player click handler compares it with the tapped position to tell a second tap on the same
     * row from a tap on another row.
     */
    private int pos = -1;
    /**
     * Animation drawables of every player that has been tapped; resetLeftAnim rewinds and stops
     * them all, so only the newly tapped row animates.
     */
    List<AnimationDrawable> animLeftData = new ArrayList<>();

    /**
     * All three lists are indexed with the same position in onBindViewHolder, so chapter and
     * content must each be at least as long as comments, whose size alone sets the row count.
     */
    public List<AudioChapterBean> chapter  ;
    public List<AudioCommentsBean> comments ;
    public List<AudioContentBean> content ;

    private Context context;
    /**
     * When non-null, these replace the logged-in user's avatar and nickname on every row.
     */
    private String userHead;
    private String userName;
    private LayoutInflater inflater;

    public AuthorTpAdapter(Context context, List<AudioCommentsBean> commentsBean,List<AudioChapterBean> chapterBean,List<AudioContentBean> contentBean,String userName,String userHead) {
        this.context=context;
        this.comments = commentsBean;
        this.chapter = chapterBean;
        this.content = contentBean;
        this.userHead = userHead;
        this.userName=userName;
        inflater = LayoutInflater.from(context);
    }

    /**
     * Swaps all three lists together and redraws every row; pos and the animLeftData list are left
     * as they were.
     */
    public void setData(List<AudioCommentsBean> commentsBean,List<AudioChapterBean> chapterBean,List<AudioContentBean> contentBean) {
        this.comments = commentsBean;
        this.chapter = chapterBean;
        this.content = contentBean;
        notifyDataSetChanged();
    }

    @Override
    public DubbingHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.item_fragment_author_peiyin, null);
        DubbingHolder viewHolder=new DubbingHolder(view);
        // The adapter itself handles taps on the whole row; onClick reads the position back from
        // the tag set at the end of onBindViewHolder.
        view.setOnClickListener(this);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(final DubbingHolder holder, final int position) {
       final AudioCommentsBean commentsItem = comments.get(position);
        AudioChapterBean chapterItem = chapter.get(position);
       final AudioContentBean contentItem=content.get(position);
        // Avatar order of precedence: the constructor's userHead, then the logged-in user's
        // headimg, then nothing, in which case a recycled row keeps the image it had before.
        if(userHead!=null){
            holder.tv_image.setImageURI(Uri.parse(Utils.getScaleUrl(userHead, "app-120")));
        }else if(BaseApplication.mUser != null) {
            if(BaseApplication.mUser.headimg!=null){
                holder.tv_image.setImageURI(Uri.parse(Utils.getScaleUrl(BaseApplication.mUser.headimg, "app-120")));
            }
        }
        if(userName!=null){
            holder.tvSendname.setText(userName);
        }else if(BaseApplication.mUser != null && BaseApplication.mUser.nickname!=null) {
            holder.tvSendname.setText(BaseApplication.mUser.nickname);
        }else{
            Log.e("userName?","空");
        }
        holder.tvSendTime .setText(commentsItem.update_time);
        holder.tvLikeNum.setText(commentsItem.like_count);
        boolean islike=commentsItem.islike;
        // Appends two apostrophes to the duration, so an audio_time of "12" shows as 12''.
        holder.tvAudioTime.setText(commentsItem.audio_time     + "''");
        holder.ivLikeView.setBackgroundResource(islike?R.drawable.read_icon_selected_praise:R.drawable.read_icon_acquiescence_praise);
        // Sets the animation from this comment's own isPlaying flag, so a recycled row does not
        // keep animating for audio it is not playing. The cast needs ivAnim's background to be an
        // AnimationDrawable.
        if (!commentsItem.isPlaying) {
            AnimationDrawable mAnim = (AnimationDrawable) holder.ivAnim.getBackground();
            mAnim.stop();
        } else {
            AnimationDrawable mAnim = (AnimationDrawable) holder.ivAnim.getBackground();
            mAnim.start();
        }
        String cid=contentItem.cid;
        AudioChapterBean.CharactersBean  character =null;
        Log.e("角色id",cid);
        Log.e("characters.size",chapterItem.characters.size()+"");
        // Linear scan for the character whose id equals the content's cid. The loop does not
        // break, so if several ids match, the last one wins.
        for(int j=0;j<chapterItem.characters.size();j++){
            Log.e("内容角色id",chapterItem.characters.get(j).id);
            if(cid.equals(chapterItem.characters.get(j).id )){
                character =chapterItem.characters.get(j);
                Log.e("评论内容人物及头像",character.name+"头像"+ character.img+"名称"+ character.name);
            }
        }
        // With no matching character, both bubble areas are hidden, so a recycled holder shows
        // nothing of its previous binding.
        if(character !=null){
            // Only the exact value "left" selects the left bubble; any other position value shows
            // the right one.
            if(  character.position.equals("left")){
                holder.relyLeftRoot.setVisibility(View.VISIBLE);
                holder.relyRightRoot.setVisibility(View.GONE);
                holder.ivLeftHead.setImageURI(Uri.parse(Utils.getScaleUrl( character.img, "app-120")));
                holder.tvLeftName.setText( character.name);
                // For type "3", content is passed to the image loader as an image address and the
                // text view is hidden; any other type shows content as text.
                if(contentItem.type .equals("3")){
                    holder.ivLeftContent.setVisibility(View.VISIBLE);
                    holder.tvContentLeft.setVisibility(View.GONE);
                    // The same placeholder is used while loading, on failure and for an empty
                    // address. The image is cached in memory and on disk, and drawn with corners
                    // rounded by 4 dp converted to pixels.
                    DisplayImageOptions.Builder builder = new DisplayImageOptions.Builder()
                            .showImageOnLoading(R.drawable.placeholder_avatar_30)
                            .showImageOnFail(R.drawable.placeholder_avatar_30)
                            .showImageForEmptyUri(R.drawable.placeholder_avatar_30)
                            .cacheInMemory(true)
                            .cacheOnDisk(true)
                            .imageScaleType(ImageScaleType.IN_SAMPLE_INT)
                            .displayer(new RoundedBitmapDisplayer(FormatUtil.dip2px(context, 4)));
                    BaseApplication.getImageLoader().displayImage(contentItem.content, holder.ivLeftContent, builder.build(), null);
                }else{
                    holder.ivLeftContent.setVisibility(View.GONE);
                    holder.tvContentLeft.setVisibility(View.VISIBLE);
                    holder.tvContentLeft.setText(contentItem.content);
                }
            }else{
                // Mirror of the left branch: hide the left bubble and fill the right avatar, name
                // and content.
                holder.relyLeftRoot.setVisibility(View.GONE);
                holder.relyRightRoot.setVisibility(View.VISIBLE);
                holder.ivRight.setImageURI(Uri.parse(Utils.getScaleUrl(character.img, "app-120")));
                holder.tvRightName.setText(character.name);
                if(contentItem.type .equals("3")) {
                    holder.ivRightContent.setVisibility(View.VISIBLE);
                    holder.tvContentRight.setVisibility(View.GONE);
                    DisplayImageOptions.Builder builder = new DisplayImageOptions.Builder()
                            .showImageOnLoading(R.drawable.placeholder_avatar_30)
                            .showImageOnFail(R.drawable.placeholder_avatar_30)
                            .showImageForEmptyUri(R.drawable.placeholder_avatar_30)
                            .cacheInMemory(true)
                            .cacheOnDisk(true)
                            .imageScaleType(ImageScaleType.IN_SAMPLE_INT)
                            .displayer(new RoundedBitmapDisplayer(FormatUtil.dip2px(context, 4)));
                    BaseApplication.getImageLoader().displayImage(contentItem.content, holder.ivRightContent, builder.build(), null);
                }else{
                    holder.ivRightContent.setVisibility(View.GONE);
                    holder.tvContentRight.setVisibility(View.VISIBLE);
                    holder.tvContentRight.setText(contentItem.content);
                }
            }
        }else{
            Log.e("评论内容没取出来？", 1+"");
            holder.relyLeftRoot.setVisibility(View.GONE);
            holder.relyRightRoot.setVisibility(View.GONE);
        }
        // The handler reads islike from the comment at tap time, not from the value captured
        // during binding, so the request matches the current state.
        holder.ivLikeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String commentId=commentsItem.id;
                boolean islike=commentsItem.islike;
                // Only a non-empty comment id leads to a request; otherwise the tap is just
                // logged.
                if(!commentId.isEmpty()){
                    Log.e("commentId",commentId);
                    submitLike(islike,commentId,position);
                }else{
                    Log.e("点赞入参空",1 + "");
                }
            }
        });
        holder.llayPlayer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final AnimationDrawable  mAnim = (AnimationDrawable) holder.ivAnim.getBackground();
                // Adds this row's animation to the shared list and rewinds and stops every
                // animation in it, including this one. The next line then restarts only this row's
                // animation.
                resetLeftAnim(mAnim);
                mAnim.start();
                // Trace. Tap row 2 while pos is -1: the check fails, all flags are cleared, pos
                // becomes 2 and playback starts. Tap row 2 again while it plays: isPlaying is
                // true, so playback is released, the animation is rewound, pos returns to -1 and
                // the method returns. If pos is still 2 but the flag is false, the flag is set and
                // playback simply restarts below.
                if (pos == position) {
                    if (commentsItem.isPlaying) {
                        commentsItem.setPlaying(false);
                        MediaManager.release();  // 释放，点击同一条目即停止播放
                        mAnim.stop();
                        mAnim.selectDrawable(0);
                        pos = -1;  // 设置点击条目位置为空
                        return;
                    } else {
                        commentsItem.setPlaying(true);
                    }
                }
                // Clears isPlaying on every comment so that only the tapped one is marked as
                // playing.
                resetData();
                pos = position;
                commentsItem.setPlaying(true);
                // Releasing before playSound stops whatever another row was playing, so two clips
                // never overlap.
                MediaManager.release();  // 释放，释放其他条目所占用的资源
                MediaManager.playSound(commentsItem.content, new MediaPlayer.OnCompletionListener() {

                    @Override
                    public void onCompletion(MediaPlayer mp) {
                        // When the clip ends, the flag, the animation frame and pos are all reset,
                        // so the next tap on this row starts playback again instead of stopping
                        // it.
                        commentsItem.setPlaying(false);
                        mAnim.selectDrawable(0);
                        mAnim.stop();
                        pos = -1;
                    }
                }, new MediaPlayer.OnBufferingUpdateListener() {

                    @Override
                    public void onBufferingUpdate(MediaPlayer mp, int percent) {
                        // Buffering progress is only logged; it does not affect playback or the
                        // UI.
                        if (percent == 100) {
                            Log.e("percent", percent + "**");
                        } else {
                            Log.e("percent", "" + percent);
                        }
                    }
                });
            }
        });
        // Read back in onClick, so the listener receives the position this row had at its last
        // bind.
        holder.itemView.setTag(position);




    }

    /**
     * Only clears the data flags; rows already on screen keep animating until resetLeftAnim runs
     * or they are rebound.
     */
    private void resetData() {
        for (AudioCommentsBean item : comments) {
            item.setPlaying(false);
        }
    }
    @Override
    public void onClick(View v) {
        if (mOnItemClickListener != null) {
            // Unboxes the Integer tag written in onBindViewHolder.
            mOnItemClickListener.onItemClick(v, (int) v.getTag());
        }
    }

    private OnItemClickListener mOnItemClickListener = null;

    //define interface
    public static interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.mOnItemClickListener = listener;
    }

    @Override
    public int getItemCount() {
        // The row count comes from comments alone; chapter and content are assumed to match it.
        return comments .size();
    }

    public class DubbingHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.avatar_view)
        SimpleDraweeView tv_image;

        @BindView(R.id.send_name_view)
        TextView tvSendname ;
        @BindView(R.id.send_time_view)
        TextView tvSendTime ;
        /****左边区域****/
        @BindView(R.id.rely_left_root)
        RelativeLayout relyLeftRoot;
        @BindView(R.id.avatar_view_left)
        SimpleDraweeView ivLeftHead;
        @BindView(R.id.name_view_left)
        TextView tvLeftName;
        @BindView(R.id.text_view_left)
        TextView tvContentLeft;
        @BindView(R.id.image_view_left)
        ImageView ivLeftContent;
        /****右边区域****/
        @BindView(R.id.rely_right_root)
        RelativeLayout relyRightRoot;
        @BindView(R.id.img_right)
        SimpleDraweeView ivRight;
        @BindView(R.id.name_view_right)
        TextView tvRightName;
        @BindView(R.id.text_view_right)
        TextView tvContentRight;
        @BindView(R.id.image_view_right)
        ImageView ivRightContent;

        @BindView(R.id.llay_player)
        LinearLayout llayPlayer ;
        @BindView(R.id.text_view_time)
        TextView tvAudioTime ;
        @BindView(R.id.img_animation)
        ImageView ivAnim ;

        @BindView(R.id.like_view)
        ImageView ivLikeView ;
        @BindView(R.id.like_count_view)
        TextView tvLikeNum ;
        public DubbingHolder(View itemView) {
            super(itemView);
            // ButterKnife fills the annotated fields through the binder class for this holder. The
            // returned Unbinder is not kept, so the bindings last as long as the holder.
            ButterKnife.bind(this,itemView);
        }
    }
    /**
     * Registers obj if it is not already in the list, then rewinds every registered animation to
     * frame 0 and stops it. Callers start the one they want afterwards.
     */
    public void resetLeftAnim(AnimationDrawable obj) {
        if (!animLeftData.contains(obj)) {
            animLeftData.add(obj);
        }
        Iterator<AnimationDrawable> it = animLeftData.iterator();
        while (it.hasNext()) {
            AnimationDrawable temp = it.next();
            temp.selectDrawable(0);
            temp.stop();
        }
    }


    //点赞和取消点赞的接口
    private void submitLike(final boolean islike,final String commentId, final int position) {
        // No request is made unless AppUtil.checkLogin reports a logged-in user.
        if(!AppUtil.checkLogin(context)){
            return;
        }
        Map<String, String> map = new HashMap<>();
        map.put("$type","comment");
        map.put("$type_id",commentId);
        // The current like state chooses the path: already liked calls cancellike, otherwise
        // addlike. The map pairs the {$type} and {$type_id} names in the path with "comment" and
        // the comment id.
        final String url = AppUtil.getRestUrl(map,islike ?"/user/{$type}/{$type_id}/cancellike":"/user/{$type}/{$type_id}/addlike");
        OkClient.getInstance().get(context, url, null, new JsonResponseHandler() {
            @Override
            public void onFailure(int statusCode, String e) {
                Log.e("GAO", "onFailure, statusCode: " + statusCode + "," + e);
            }
            @Override
            public void onSuccess(int statusCode, JSONObject response) {
                Log.e("章节点赞返回结果",url +" onSuccess res: " + response.toString());
                // Local state changes only when the response's status is true; a failed request or
                // a false status leaves the row as it is.
                if (response.optBoolean("status")) {
                    // Example: like_count "5" with islike false becomes islike true and like_count
                    // "6"; unliking a count of "6" gives "5". The count is a String, so it is
                    // parsed, adjusted and turned back into text.
                    comments.get(position).setIslike(!islike);
                    if(islike){
                        comments.get(position).setLike_count((Integer.valueOf(   comments.get(position).like_count ) -1)+"");

                    }else{
                        comments.get(position).setLike_count((Integer.valueOf(   comments.get(position).like_count ) +1)+"");
                    }
                    // Rebinding just this row refreshes its like icon and count.
                    notifyItemChanged(position);
                }
            }
        });
    }
}
