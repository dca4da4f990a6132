/*
 * Binds comment rows: avatar, author badge, text with an optional reply prefix, like count and
 * state, and time, and wires four tap targets. Taps on the content or header area pass the
 * commenter's name and comment id to the registered OnItemReplyFinishLitener. A tap on the avatar
 * opens the commenter's author page when logged in, or the login screen otherwise. A tap on the
 * like area calls submitLike, which toggles the like on the server and, on a true status, flips
 * the local item and redraws the list.
 */
package com.lanvora.app.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.lanvora.app.R;
import com.lanvora.app.activity.AuthorDetaileActivity;
import com.lanvora.app.activity.LoginDialog;
import com.lanvora.app.entity.TCComment;
import com.lanvora.app.holder.CommentHolder;
import com.lanvora.app.http.OkClient;
import com.lanvora.app.http.response.JsonResponseHandler;
import com.lanvora.app.util.AppUtil;
import com.lanvora.app.util.LogUtils;
import com.lanvora.app.util.Utils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * @Dedcription 评论列表适配器
 */
public class CommentListAdapter<T> extends HolderAdapter<T, CommentHolder> {

    //定义接口
    public interface OnItemReplyFinishLitener {
        void onClick(String user_name, String comment_id);
    }

    private Context mContext;
    /**
     * Reply listener; while it is null, reply taps only log.
     */
    OnItemReplyFinishLitener mItemReplyFinishLitener;
    /**
     * Set through setBaseTypeId; comments with this type_id skip the reply prefix. While it is
     * null, every comment that has a target user gets the prefix.
     */
    private String base_type_id;

    public CommentListAdapter(Context context, List<T> mList) {
        super(context, mList);
        this.mContext = context;
    }

    public void setBaseTypeId(String base_type_id) {
        this.base_type_id = base_type_id;
    }

    @Override
    public View initConvertView(LayoutInflater mInflater, ViewGroup parent) {
        return this.inflateWithParent(R.layout.item_story_comment_mid, parent);
    }

    @Override
    public CommentHolder initHolder(View v) {
        CommentHolder holder = new CommentHolder();
        holder.avatar_view = (SimpleDraweeView) v.findViewById(R.id.avatar_view);
        holder.name_view = (TextView) v.findViewById(R.id.name_view);
        holder.text_view = (TextView) v.findViewById(R.id.text_view);
        holder.like_count_view = (TextView) v.findViewById(R.id.like_count_view);
        holder.like_view = (ImageView) v.findViewById(R.id.like_view);
        holder.like_layout = (LinearLayout) v.findViewById(R.id.like_layout);
        holder.ll_content_reply = (LinearLayout) v.findViewById(R.id.ll_content_reply);
        holder.tv_time = (TextView) v.findViewById(R.id.send_time_view);
        holder.bottom_spot = v.findViewById(R.id.bottom_spot);
        holder.image_writer_view = (ImageView) v.findViewById(R.id.image_writer_view);
        holder.ll_head_view = (LinearLayout) v.findViewById(R.id.head_view);
        return holder;
    }

    @Override
    public void bindData(CommentHolder viewHolder, T o, int position) {
        final TCComment item = (TCComment) o;
        // A missing avatar sets a null URI, which clears a reused row's previous picture.
        if (!AppUtil.isNull(item.user_avatar)) {
            viewHolder.avatar_view.setImageURI(Uri.parse(item.user_avatar));
        } else {
            viewHolder.avatar_view.setImageURI(null);
        }

        viewHolder.text_view.setText("" + item.content);
        // The writer badge shows when the commenter is also the author; user_uuid must be
        // non-null, since equals is called on it.
        viewHolder.image_writer_view.setVisibility(item.user_uuid.equals(item.author_uuid) ? View.VISIBLE : View.GONE);


        // This replaces the text set above. Comments whose type_id matches base_type_id, or that
        // have no target user, show plain content. Others get a "回复@name :" prefix with the name
        // colored through Html.fromHtml; the user's name and text are escaped, so they show as typed.
        if ((item.type_id.equals(base_type_id)) || (AppUtil.isEmpty(item.to_user_name))) {
            viewHolder.text_view.setText(item.content);
        } else {
            String text = String.format("回复<font color=\"#0BC5AE\">@%s </font> : %s", TextUtils.htmlEncode(item.to_user_name), TextUtils.htmlEncode(item.content));
            viewHolder.text_view.setText(Html.fromHtml(text));
        }

        viewHolder.ll_content_reply.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Log.e("点击这里", "小范围" + item.user_name + "***" + item.id);
                if (mItemReplyFinishLitener != null) {
                    mItemReplyFinishLitener.onClick(item.user_name, item.id);
                }
            }
        });
        // The header area calls the same reply callback with the same name and id as the content
        // area.
        viewHolder.ll_head_view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Log.e("点击这里", "扩大" + item.user_name + "***" + item.id);
                if (mItemReplyFinishLitener != null) {
                    mItemReplyFinishLitener.onClick(item.user_name, item.id);
                }
            }
        });


        viewHolder.name_view.setText("" + item.user_name);
        viewHolder.like_count_view.setText(Utils.formatCount(item.like_count));
        viewHolder.tv_time.setText(item.show_time);

        // Icon and count color both follow islike, so they change together when submitLike redraws
        // the list.
        viewHolder.like_view.setImageResource(item.islike ? R.drawable.read_icon_selected_praise : R.drawable.read_icon_acquiescence_praise);

        viewHolder.like_count_view.setTextColor(Color.parseColor(item.islike ? "#E4AF0B" : "#999999"));
        viewHolder.like_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                submitLike(item);
            }
        });
        viewHolder.bottom_spot.setVisibility(View.VISIBLE);

        // Login is checked at tap time, not at bind time, so logging in later takes effect without
        // rebinding.
        viewHolder.avatar_view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (AppUtil.isLogin()) {
                    //已经登录
                    //查看作者详情
                    Intent intent = new Intent(mContext, AuthorDetaileActivity.class);
                    // The author page receives the commenter's uuid under the "author_id" key.
                    intent.putExtra("author_id", item.user_uuid);
                    mContext.startActivity(intent);
                } else {
                    Intent intent = new Intent(mContext, LoginDialog.class);
                    mContext.startActivity(intent);
                }
            }
        });

    }


    /**
     * 提交点赞
     */
    private void submitLike(final TCComment item) {
        // Returns early when AppUtil.checkLogin is false, so no request is sent.
        if (!AppUtil.checkLogin(mContext)) {
            return;
        }

        // Fills the {$type} and {$type_id} placeholders of the path. The path is chosen from the
        // current islike: a liked comment sends cancellike, an unliked one addlike.
        Map<String, String> fmt_value = new HashMap<>();
        fmt_value.put("$type", "comment");
        fmt_value.put("$type_id", item.id);
        final String url = AppUtil.getRestUrl(fmt_value, item.islike ? "/user/{$type}/{$type_id}/cancellike" : "/user/{$type}/{$type_id}/addlike");

        // No request parameters are sent.
        Map<String, Object> params = null;

        // The callback runs later. It updates the captured item object itself, even if that row
        // has since been rebound to another comment.
        OkClient.getInstance().get(null, url, params, new JsonResponseHandler() {

            @Override
            public void onFailure(int statusCode, String response) {
                //request Error
                Log.e("GAO", "onFailure, statusCode: " + statusCode + "," + response);
            }

            @Override
            public void onSuccess(int statusCode, JSONObject response) {
                LogUtils.d("GAO", "" + url + " onSuccess res: " + response.toString());
                // optBoolean gives false when status is missing or not a boolean, so the local
                // state is left unchanged then.
                boolean status = response.optBoolean("status");
                if (status) {
                    // The count is adjusted before islike flips because the sign comes from the
                    // old value. Example: liked with 10 likes becomes unliked with 9.
                    item.like_count += item.islike ? -1 : 1;
                    item.islike = !item.islike;
                    // Rebinds every row so the new count, icon and color are drawn.
                    notifyDataSetChanged();
                }
            }
        });
    }

    /**
     * 回复某人监听
     *
     * @param onItemReplyClickLitener
     */
    public void setOnItemReplyClickLitener(OnItemReplyFinishLitener onItemReplyClickLitener) {
        this.mItemReplyFinishLitener = onItemReplyClickLitener;
    }
}
