/*
 * Binds story comments into list rows, each showing the commenter, text, time, like state, an
 * author badge, up to two reply previews and a reply total. bindData casts each item to TComment,
 * fills the CommentHolder views that initHolder looked up, and attaches the click handlers. A like
 * tap goes through submitLike, which calls addlike or cancellike and then flips the item in place
 * before redrawing. Typed replies go through submitTCComment, which posts the text and then
 * notifies the finish listener. Tapping the reply block opens CommentActivity with the item as
 * JSON, using a request code chosen by the row layout.
 */
package com.lanvora.app.adapter;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.text.Html;
import android.text.TextUtils;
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
import com.lanvora.app.holder.CommentHolder;
import com.lanvora.app.http.OkClient;
import com.lanvora.app.http.response.JsonResponseHandler;
import com.lanvora.app.util.AppUtil;
import com.lanvora.app.view.InputPopWindow;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * The type parameter is not checked here; bindData casts every item to TComment, so the list must
 * hold only TComment objects.
 */
public class TCommentListAdapter<T> extends HolderAdapter<T, CommentHolder> {
    private Activity mContext;
    /**
     * Row layout resource; besides inflating rows it decides the reply-block background and which
     * request code is used when opening CommentActivity.
     */
    private int layoutId;
    /**
     * Invoked directly on each tap of the reply block, before CommentActivity starts, so it should
     * be set through setOnItemReplyResultLitener before rows can be tapped.
     */
    OnItemReplyResultLitener onItemReplyResultLitener;
    /**
     * Notified only when a posted reply gets a response whose status is true; it may stay null.
     */
    OnItemReplyFinishLitener mItemReplyFinishLitener;
    public TCommentListAdapter(Activity context, int layoutId, List<T> datas) {
        super(context, datas);
        this.mContext = context;
        this.layoutId = layoutId;
    }

    public boolean getMode(){
        return BaseApplication.getMode();
    }

    @Override
    public View initConvertView(LayoutInflater inflater, ViewGroup parent) {
        // Each new row is inflated from the layout given to the constructor, so every row in one
        // adapter shares the same layout.
        return inflateWithParent(layoutId,parent);
    }

    @Override
    public CommentHolder initHolder(View view) {
        // Looks up every row view once per new row; reply_views needs room for three entries,
        // indexes 0 to 2.
        CommentHolder holder = new CommentHolder();
        holder.avatar_view = (SimpleDraweeView) view.findViewById(R.id.avatar_view);
        holder.name_view = (TextView) view.findViewById(R.id.name_view);
        holder.tv_time = (TextView) view.findViewById(R.id.send_time_view);
        holder.text_view = (TextView) view.findViewById(R.id.text_view);
        holder.like_count_view = (TextView) view.findViewById(R.id.like_count_view);
        holder.like_view = (ImageView) view.findViewById(R.id.like_view);
        holder.like_layout = (LinearLayout) view.findViewById(R.id.like_layout);
        holder.ll_comment_reply = (LinearLayout) view.findViewById(R.id.ll_comment_reply);
        holder.reply_views[0] = (TextView) view.findViewById(R.id.reply_1_view);
        holder.reply_views[1] = (TextView) view.findViewById(R.id.reply_2_view);
        holder.reply_views[2] = (TextView) view.findViewById(R.id.reply_3_view);
        holder.reply_view = (TextView) view.findViewById(R.id.reply_view);
        holder.ll_content_reply = (LinearLayout) view.findViewById(R.id.ll_content_reply);
        holder.image_writer_view=(ImageView) view.findViewById(R.id.image_writer_view);
        holder.ll_head_view=(LinearLayout) view.findViewById(R.id.head_view);
        return holder;
    }

    @Override
    public void bindData(CommentHolder holder,final T t, int position) {
        // An item that is not a TComment fails this cast with a ClassCastException.
        final TComment item = (TComment) t;
        //内容
        holder.text_view.setText(item.content);
        //用户名
        holder.name_view.setText(item.user_name);
        //头像
        if (!AppUtil.isNull(item.user_avatar)) {
            holder.avatar_view.setImageURI(Uri.parse(item.user_avatar));
        } else {
            holder.avatar_view.setImageURI(null);
        }
        //点赞数
        holder.like_count_view.setText(item.like_count + "");
        //时间
        holder.tv_time.setText(item.show_time);
        // Liked items get the highlight colour and the selected icon; since bindData reruns after
        // a like toggle, these always follow the current islike value.
        holder.like_count_view.setTextColor(Color.parseColor(item.islike ? "#E4AF0B" : "#999999"));
        holder.like_view.setImageResource(item.islike ? R.drawable.read_icon_selected_praise : R.drawable.read_icon_acquiescence_praise);

        //标识作者身份
        holder.image_writer_view.setVisibility(item.user_uuid.equals(item.author_uuid)?View.VISIBLE:View.GONE);

        // With replies, the reply block shows previews and reply_view is hidden; without replies,
        // the block is hidden and reply_view is shown instead.
        if (item.getComments().size() > 0) {

            holder.ll_comment_reply.setVisibility(View.VISIBLE);
            // Rows using item_story_comment_light keep their layout background; other layouts get
            // #242830 when getMode() is true and #F7F9FA otherwise.
            if(layoutId != R.layout.item_story_comment_light){
                holder.ll_comment_reply.setBackgroundColor(Color.parseColor(getMode()?"#242830" : "#F7F9FA"));
            }
            holder.reply_view.setVisibility(View.GONE);

            // Rows are recycled, so both preview slots are hidden first and only the ones filled
            // below are shown again; with a single reply, slot 1 stays hidden.
            holder.reply_views[0].setVisibility(View.GONE);
            holder.reply_views[1].setVisibility(View.GONE);

            List<TCComment> comments = item.getComments();
            for (int i = 0; i < comments.size(); i++) {
                // At most two replies are previewed, into slots 0 and 1; with five replies, for
                // example, i takes 0 and 1 and the loop stops at 2.
                if (i == 2) {
                    break;
                }
                TCComment comment = comments.get(i);
                holder.reply_views[i].setVisibility(View.VISIBLE);
                // If the reply has a target user, it is rendered as "user: 回复@target : text".
                // Otherwise it is rendered as "user: text". Names and text are escaped, so they show as typed.
                if (!AppUtil.isEmpty(comment.to_user_name)) {
                    String content = String.format("<font color=\"#999999\">%s:</font> 回复<font color=\"#0BC5AE\">@%s "
                            + "</font> : %s", TextUtils.htmlEncode(comment.user_name), TextUtils.htmlEncode(comment.to_user_name), TextUtils.htmlEncode(comment.content));
                    holder.reply_views[i].setText(Html.fromHtml(content));
                } else {
                    String content = String.format("<font color=\"#999999\">%s:</font> %s", TextUtils.htmlEncode(comment.user_name), TextUtils.htmlEncode(comment
                            .content));
                    holder.reply_views[i].setText(Html.fromHtml(content));
                }
            }
            // Slot 2 always shows the total from comment_count, which can be larger than the
            // number of previews, for example two previews above 共7条回复.
            holder.reply_views[2].setVisibility(View.VISIBLE);
            holder.reply_views[2].setText(String.format("共%d条回复", item.comment_count));
            holder.ll_comment_reply.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                   onItemReplyResultLitener.onResult();
                    Intent intent = new Intent(mContext, CommentActivity.class);
                    // The whole item is serialized with Gson under the key tcoment for
                    // CommentActivity to read.
                    intent.putExtra("tcoment", new Gson().toJson(item));
                    // Request codes 11, 12 and 13 let the calling activity's result handler tell
                    // which layout the tapped row used; any other layout starts nothing.
                    if(layoutId == R.layout.item_story_comment_lite){
                        mContext.startActivityForResult(intent, 11);
                    }else if(layoutId == R.layout.item_story_comment){
                        mContext.startActivityForResult(intent, 12);
                    }else if(layoutId == R.layout.item_story_comment_light){
                        mContext.startActivityForResult(intent, 13);
                    }

                }
            });
        } else {
            holder.ll_comment_reply.setVisibility(View.GONE);
            holder.reply_view.setVisibility(View.VISIBLE);
        }

        // Tapping the text area or the header opens the same input popup, built with 回复@ followed
        // by the commenter's name.
        holder.ll_content_reply.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new InputPopWindow(mContext, "回复@" + item.user_name, new InputPopWindow.InputCompleteListener() {
                    @Override
                    public void OnComplete(String content, InputPopWindow inputPopWindow) {
                        inputPopWindow.dismiss();
                        // The new reply is posted with this comment's id as the parent; the popup
                        // is dismissed here, before the request is sent.
                        String pid = item.id + "";
                        submitTCComment(content, pid, inputPopWindow);
                    }
                }).showAtLocation(mContext.getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
            }
        });
        holder.ll_head_view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new InputPopWindow(mContext, "回复@" + item.user_name, new InputPopWindow.InputCompleteListener() {
                    @Override
                    public void OnComplete(String content, InputPopWindow inputPopWindow) {
                        inputPopWindow.dismiss();
                        String pid = item.id + "";
                        submitTCComment(content, pid, inputPopWindow);
                    }
                }).showAtLocation(mContext.getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
            }
        });
        // Login is checked inside submitLike, not in this handler.
        holder.like_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submitLike(item);
            }
        });
        holder.avatar_view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if(AppUtil.isLogin()) {
                    Intent intent = new Intent(mContext,
                            AuthorDetaileActivity.class);
                    intent.putExtra("author_id", item.user_uuid);
                    mContext.startActivity(intent);
                }else{
                    Intent intent = new Intent(mContext,
                            LoginDialog.class);
                    mContext.startActivity(intent);
                }
            }
        });
        // Logged-in users open AuthorDetaileActivity with the commenter's id, name and avatar;
        // everyone else gets LoginDialog.
        holder.avatar_view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(AppUtil.isLogin()) {
                    Intent intent = new Intent(mContext,
                            AuthorDetaileActivity.class);
                    intent.putExtra("author_id", item.user_uuid);
                    intent.putExtra("userName", item.user_name);
                    intent.putExtra("userHead", item.user_avatar);
                    mContext.startActivity(intent);
                }else{
                    Intent intent = new Intent(mContext,
                            LoginDialog.class);
                    mContext.startActivity(intent);
                }
            }
        });
    }

    public void setOnItemReplyResultLitener(OnItemReplyResultLitener onItemReplyResultLitener)
    {
        this.onItemReplyResultLitener = onItemReplyResultLitener;
    }
    /**
     * Implementations run before CommentActivity is launched from the reply block.
     */
    public interface OnItemReplyResultLitener
    {
        void onResult();
    }
    /**
     * 回复提交成功回调
     */
    public void setOnItemReplyClickLitener(OnItemReplyFinishLitener mItemReplyFinishLitener)
    {
        this.mItemReplyFinishLitener = mItemReplyFinishLitener;
    }
    /**
     * onFinish carries no data; it only signals that the server accepted a reply.
     */
    public interface OnItemReplyFinishLitener
    {
        void onFinish();
    }


    /**
     * 文本点赞
     */
    private void submitLike(final TComment item) {
        // When checkLogin returns false, no request is made and the item is left as it is.
        if (!AppUtil.checkLogin(mContext)) {
            return;
        }

        Map<String, String> params = new HashMap<>();
        params.put("$type", "comment");
        params.put("$type_id", item.id);
        // The endpoint follows the current state: a liked item sends cancellike and an unliked one
        // sends addlike, with params keyed by the placeholder names in the template.
        final String url = AppUtil.getRestUrl(params, item.islike ? "/user/{$type}/{$type_id}/cancellike" : "/user/{$type}/{$type_id}/addlike");

        OkClient.getInstance().get(mContext, url, null, false, new JsonResponseHandler() {
            @Override
            public void onSuccess(int statusCode, JSONObject res) {
                //获取返回结果
                Log.e("文本点赞返回结果", url + " onSuccess res: " + res.toString());
                // Local state changes only when the response's status is true; on any other
                // response or a failure, only a log line is written.
                if (res.optBoolean("status")) {
                    // The count must change before islike flips because it reads the old value;
                    // liked with 5 becomes unliked with 4, and unliked with 5 becomes liked with
                    // 6.
                    item.like_count = item.like_count + (item.islike ? -1 : 1);
                    item.islike = !item.islike;
                    // Redraws all rows so that bindData picks up the new count, colour and icon.
                    notifyDataSetChanged();
                }
            }

            @Override
            public void onFailure(int statusCode, String error_msg) {
                Log.e("文本点赞返回结果", "onFailure, statusCode: " + statusCode + "," + error_msg);
            }
        });
    }

    /**
     * Posts content as a reply under the comment whose id is pid.
     */
    private void submitTCComment(String content, String pid, final InputPopWindow inputPopWindow) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("$type", "comment");
        params.put("$type_id", pid);

        // The first params map only fills the URL template with the comment type and parent id.
        final String url = AppUtil.getRestUrl(params, "/user/{$type}/{$type_id}/addcomment");

        // params is rebuilt as the POST body, carrying the reply text under the key c.
        params = new HashMap<String, String>();
        params.put("c", content);
        OkClient.getInstance().post(mContext, url, params, new JsonResponseHandler() {
            @Override
            public void onSuccess(int statusCode, JSONObject res) {
                //获取返回结果
                Log.e("提交评论结果", url + " onSuccess res: " + res.toString());
                // Only a true status leads to the popup handling and the finish callback;
                // otherwise nothing but the log line happens.
                if (res.optBoolean("status")) {
                    // The popup was already dismissed in OnComplete; it is dismissed again here
                    // whenever it is not null.
                    if (inputPopWindow != null) {
                        inputPopWindow.dismiss();
                    }
                    // The null check lets callers skip setOnItemReplyClickLitener entirely.
                    if(mItemReplyFinishLitener!=null){
                        mItemReplyFinishLitener.onFinish();
                    }
                }
            }

            @Override
            public void onFailure(int statusCode, String error_msg) {
                // Failures are only logged, so the typed text is not kept and the listener is not
                // told.
                Log.e("GAO", "onFailure, statusCode: " + statusCode + "," + error_msg);
            }
        });
    }
}
