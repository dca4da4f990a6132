/*
 * Binds message rows about the user's own comments, where each row is either a like notice
 * (content.like_count set) or a reply notice, and each comment is either text or a playable voice
 * clip (type "4"). Voice playback is coordinated across rows through the shared pos field, each
 * item's isPlaying flag and the animLeftData list. A tap on one row rewinds every animation seen
 * so far, then stops or switches the clip through MediaManager. Reply rows open an InputPopWindow
 * whose text goes to submitComment, which posts it with OkClient and, when the response status is
 * true, dismisses the window and calls the registered OnItemReplyFinishLitener. Other taps open
 * the book, or the sender's author page, or LoginDialog when no user is logged in.
 */
package com.lanvora.app.adapter;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.media.MediaPlayer;
import android.net.Uri;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.lanvora.app.R;
import com.lanvora.app.activity.AuthorDetaileActivity;
import com.lanvora.app.activity.LikeActivity;
import com.lanvora.app.activity.LoginDialog;
import com.lanvora.app.activity.PhoneticsActivity;
import com.lanvora.app.entity.MsgComment;
import com.lanvora.app.holder.MsgCommentHolder;
import com.lanvora.app.http.OkClient;
import com.lanvora.app.http.response.JsonResponseHandler;
import com.lanvora.app.manager.MediaManager;
import com.lanvora.app.util.AppUtil;
import com.lanvora.app.util.CustomToast;
import com.lanvora.app.util.FormatUtil;
import com.lanvora.app.util.LogUtils;
import com.lanvora.app.view.InputPopWindow;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * Generic over T, but bindData casts every element to MsgComment, so the list given to the
 * constructor must hold MsgComment objects or binding throws ClassCastException.
 */
public class MsgCommentListAdapter<T> extends HolderAdapter<T, MsgCommentHolder>{

    /**
     * Held as an Activity rather than a Context because showInputDialog needs its window's decor
     * view to anchor the popup.
     */
    private Activity mContext;
    /**
     * Set through setOnItemReplyClickLitener and may stay null, which submitComment checks before
     * calling it.
     */
    OnItemReplyFinishLitener mItemReplyFinishLitener;
    /**
     * Every voice AnimationDrawable that resetLeftAnim has received, kept so that starting one
     * clip can rewind the animations of other rows; entries are only ever added, never removed.
     */
    List<AnimationDrawable> animLeftData=new ArrayList<>();// 语音的
    /**
     * Position of the row whose clip was last started, or -1 when none; compared with the tapped
     * position to choose between stop and play, and reset to -1 on stop or on completion.
     */
    int pos=-1;
    public MsgCommentListAdapter(Activity context, List<T> objects) {
        super(context, objects);
        this.mContext = context;
    }

    @Override
    public View initConvertView(LayoutInflater mInflater, ViewGroup parent) {
        return inflateWithParent(R.layout.item_message_comment, parent);
    }

    @Override
    public MsgCommentHolder initHolder(View v) {
        MsgCommentHolder holder = new MsgCommentHolder();
        holder.tv_send_name = (TextView) v.findViewById(R.id.send_name_view);
        holder.tv_send_content = (TextView) v.findViewById(R.id.send_text_view);
        holder.iv_send_image = (SimpleDraweeView) v.findViewById(R.id.avatar_view);
        holder.tv_like_count = (TextView) v.findViewById(R.id.like_count_view);
        holder.tv_my_name = (TextView) v.findViewById(R.id.my_name_view);
        holder.tv_my_name2 = (TextView) v.findViewById(R.id.my_name_view2);
        holder.tv_book_name = (TextView) v.findViewById(R.id.book_name_view);
        holder.tv_reply_view = (TextView) v.findViewById(R.id.reply_view);
        holder.tv_time = (TextView) v.findViewById(R.id.send_time_view);
        holder.ll_content = (LinearLayout) v.findViewById(R.id.ll_content);
        holder.ivAnim=(ImageView) v.findViewById(R.id.img_animation);
        holder.llayPlayer=(LinearLayout) v.findViewById(R.id.llay_player);
        holder.tvAudioTime=(TextView) v.findViewById(R.id.text_view_time);
        return holder;
    }

    @Override
    public void bindData(final MsgCommentHolder holder, T object, final int position) {
        final MsgComment item = (MsgComment)object;

        holder.tv_send_name.setText("" + FormatUtil.formatBlankValue(item.send_name));
        if(!AppUtil.isNull(item.send_avatar)) {
            Uri uri = Uri.parse(item.send_avatar);
            holder.iv_send_image.setImageURI(uri);
        } else {
            // Clearing the image when there is no avatar keeps a recycled row from still showing
            // the previous sender's picture.
            holder.iv_send_image.setImageURI(null);
        }

        holder.tv_book_name.setText("" + FormatUtil.formatBlankValue(item.book_name));

        // A non-null like_count marks a like notice; otherwise the row is a reply to the user's
        // comment. Both branches set the visibility of the same views because recycled rows can
        // switch between the two kinds.
        if(item.content.like_count!=null){
            final String type= item.content.type;
            // Wraps my_name plus a colon in a coloured font tag, with an empty second placeholder;
            // for example my_name "X" gives <font color="#E4AF0B">X:</font> followed by a space,
            // rendered through Html.fromHtml only on voice rows.
            String myNameText =
                    String.format("<font color=\"#E4AF0B\">%s</font> %s", item.my_name+":", "");
            // Type "4" is a voice comment: the player bar and duration replace the text line, and
            // content.comment is later passed to MediaManager.playSound as the sound source.
            if(type!=null && type.equals("4")){
                holder.llayPlayer.setVisibility(View.VISIBLE);
                holder.tv_my_name.setVisibility(View.GONE);
                // Shows audio_time followed by two apostrophes, so 12 is displayed as 12''.
                holder.tvAudioTime.setText(item.content.audio_time+"''");
                holder.tv_my_name2.setText(android.text.Html.fromHtml(myNameText));
            }else{
                holder.tv_my_name.setVisibility(View.VISIBLE);
                holder.llayPlayer.setVisibility(View.GONE);
                holder.tv_my_name.setText("" + FormatUtil.formatBlankValue(item.content.comment));
            }
            // Attached even when the player bar is hidden, so it only takes effect on voice rows.
            holder.llayPlayer.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (AppUtil.isNetworkConnected(mContext)) {
                        final AnimationDrawable animLeft = (AnimationDrawable) holder.ivAnim.getBackground();
                        // Rewinds and stops every known animation, this one included, before
                        // starting it, so only the tapped row animates; in the stop path it is
                        // then halted again at frame 0.
                        resetLeftAnim(animLeft);
                        animLeft.start();
                        // Toggle rule: a second tap on the same row while it plays stops it; any
                        // other tap plays. For example, tap row 3 and pos becomes 3; tap row 3
                        // again and playback stops with pos -1; tap row 5 while row 3 plays and
                        // pos becomes 5 with row 5's clip started.
                        if (pos == position && item.content.isPlaying) {
                            item.content.setPlaying(false);
                            MediaManager.release();
                            animLeft.stop();
                            animLeft.selectDrawable(0);
                            pos = -1;
                        } else {
                            pos = position;
                            item.content.setPlaying(true);
                            MediaManager.release();
                            MediaManager.playSound(item.content.comment, new MediaPlayer.OnCompletionListener() {
                                @Override
                                public void onCompletion(MediaPlayer mp) {
                                    item.content.setPlaying(false);
                                    animLeft.selectDrawable(0);
                                    animLeft.stop();
                                    pos = -1;
                                }
                            }, new MediaPlayer.OnBufferingUpdateListener() {
                                @Override
                                public void onBufferingUpdate(MediaPlayer mp, int percent) {
                                    // Buffering progress is only logged; 100 gets an extra marker
                                    // suffix.
                                    if (percent == 100) {
                                        Log.e("percent", percent + "**");
                                    } else {
                                        Log.e("percent", "" + percent);
                                    }
                                }
                            });
                        }
                    }else{
                        // Playback is not attempted without a network connection; a toast is shown
                        // instead.
                        CustomToast.showToast(mContext,"网络连接失败，请检查网络",1500);
                    }
                }
            });

            holder.tv_like_count.setVisibility(View.VISIBLE);
            // like_count fills the %s placeholder of the like-count sentence.
            holder.tv_like_count.setText(String.format("等%s人 赞了你的评论", item.content.like_count));
            holder.tv_time.setText(item.show_time);

            // Like notices have no sent content and no reply action, so both views are hidden here
            // and shown again in the reply branch.
            holder.tv_send_content.setVisibility(View.GONE);
            holder.tv_reply_view.setVisibility(View.GONE);

            holder.tv_like_count.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent=new Intent(mContext, LikeActivity.class);
                    // comment_id travels as a string extra under the key "commentId".
                    intent.putExtra("commentId",""+item.content.comment_id);
                    mContext.startActivity(intent);
                }
            });

        }else{
            String myNameText =
                    String.format("<font color=\"#E4AF0B\">%s</font> %s", item.my_name+":", "");
            final String type= item.content.type;
            if(type !=null && type.equals("4")){
                holder.llayPlayer.setVisibility(View.VISIBLE);
                holder.tvAudioTime.setText(item.content.audio_time+"''");
                holder.tv_my_name.setVisibility(View.GONE);
                holder.tv_my_name2.setText(android.text.Html.fromHtml(myNameText));
            }else{
                holder.llayPlayer.setVisibility(View.GONE);
                holder.tv_my_name.setVisibility(View.VISIBLE);
                holder.tv_my_name.setText(FormatUtil.formatBlankValue(item.content.comment));
            }
            // Same toggle logic as the like branch, but without the network check before playback.
            holder.llayPlayer.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    final AnimationDrawable animLeft = (AnimationDrawable) holder.ivAnim.getBackground();
                    resetLeftAnim(animLeft);
                    animLeft.start();
                    if (pos==position&&item.content.isPlaying) {
                        item.content.setPlaying(false);
                        MediaManager.release();
                        animLeft.stop();
                        animLeft.selectDrawable(0);
                        pos=-1;
                    }else{
                        pos=position;
                        item.content.setPlaying(true);
                        MediaManager.release();
                        MediaManager.playSound(item.content.comment, new MediaPlayer.OnCompletionListener() {
                            @Override
                            public void onCompletion(MediaPlayer mp) {
                                item.content.setPlaying(false);
                                animLeft.selectDrawable(0);
                                animLeft.stop();
                                pos=-1;
                            }
                        }, new MediaPlayer.OnBufferingUpdateListener() {
                            @Override
                            public void onBufferingUpdate(MediaPlayer mp, int percent) {
                                if(percent==100){
                                    Log.e("percent", percent + "**");
                                }else{
                                    Log.e("percent", ""+percent);
                                }
                            }
                        });
                    }
                }
            });

            holder.tv_like_count.setVisibility(View.GONE);
            // The timestamp gets a fixed suffix marking the row as a reply to the user's comment.
            holder.tv_time.setText(item.show_time + "  回复我的条评");
            holder.tv_send_content.setVisibility(View.VISIBLE);
            holder.tv_send_content.setText("" + FormatUtil.formatBlankValue(item.content.msg));
            holder.tv_reply_view.setVisibility(View.VISIBLE);
            holder.tv_reply_view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The reply's insert_id becomes the id of the comment being answered, and the
                    // hint names the sender being replied to.
                    showInputDialog(""+item.content.insert_id, "回复@" + item.send_name);
                }
            });
        }
        // The whole content area opens the book by book_id for both kinds of notice.
        holder.ll_content.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, PhoneticsActivity.class);
                intent.putExtra("book_id",item.content.book_id);
                mContext.startActivity(intent);
            }
        });

        holder.iv_send_image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Logged-in users get the sender's author page with id, name and avatar; anyone
                // else gets LoginDialog.
                if(AppUtil.isLogin()) {
                    Intent intent = new Intent(context, AuthorDetaileActivity.class);
                    intent.putExtra("author_id", item.send_uuid);
                    intent.putExtra("userName", item.send_name);
                    intent.putExtra("userHead", item.send_avatar);
                    context.startActivity(intent);
                }else{
                    Intent intent = new Intent(mContext, LoginDialog.class);
                    mContext.startActivity(intent);
                }
            }
        });

    }

    /**
     * Anchors the popup at the bottom of the activity window; the entered text is passed with
     * commentId and the popup itself to submitComment, which dismisses it.
     */
    private void showInputDialog(final String commentId, String hint){
		new InputPopWindow(mContext, hint, new InputPopWindow.InputCompleteListener() {
			public void OnComplete(String content, InputPopWindow inputPopWindow) {
				submitComment(content, commentId, inputPopWindow);
			}
		}).showAtLocation(mContext.getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
    }
	
	 /**
	  * Builds the URL from a template with $type "comment" and $type_id commentId through
	  * AppUtil.getRestUrl, and sends the text as form field "c". A response with status true
	  * dismisses the popup and notifies the listener. Status false shows a toast and leaves the
	  * popup open, and a transport failure is only logged, also leaving it open.
	  */
	 private void submitComment(String commentContent, String commentId, final InputPopWindow inputPopWindow) {

	    	final Map<String, String> paramMap = new HashMap<String, String>();
	    	paramMap.put("$type", "comment");
	    	paramMap.put("$type_id", commentId);

	    	String url = AppUtil.getRestUrl(paramMap, "/user/{$type}/{$type_id}/addcomment");

	    	Map<String, String> params = new HashMap<String, String>();
	    	params.put("c", commentContent);
	    	
	        OkClient.getInstance().post(mContext, url, params, new JsonResponseHandler() {
	            @Override
	            public void onFailure(int statusCode, String error_msg) {
	                Log.e("GAO", "onFailure, statusCode: " + statusCode + "," + error_msg);
	            }

	            @Override
	            public void onSuccess(int statusCode, JSONObject res) {
	                LogUtils.d("GAO", url + " onSuccess res: " + res.toString());
	                if(res.optBoolean("status")) {
	                	inputPopWindow.dismiss();
						if (mItemReplyFinishLitener != null) {
							mItemReplyFinishLitener.onFinish();
						}
	                } else {
	                	AppUtil.showToast(mContext, "评论发送失败");
	                }
	            }
	        });
	    }
	  /**
	   * Holds a single listener; a later call replaces the earlier one.
	   */
	  public void setOnItemReplyClickLitener(OnItemReplyFinishLitener litener){
	        this.mItemReplyFinishLitener = litener;
	    }

		/**
		 * Called only after the server answers a reply submission with status true.
		 */
		public static interface OnItemReplyFinishLitener {
	        void onFinish();
	    }
	/**
	 * 重置所有语音动画ui
	 *
	 */
	public void resetLeftAnim(AnimationDrawable anim){
		// The contains check stores each drawable once, so the list grows by at most one entry per
		// distinct drawable passed in.
		if(!animLeftData.contains(anim)){
			animLeftData.add(anim);
		}
		// Frame 0 is selected before stopping so every row shows the first frame instead of the
		// frame it happened to be on.
		for(AnimationDrawable animD:animLeftData) {
			animD.selectDrawable(0);
			animD.stop();
		}
	}
}
