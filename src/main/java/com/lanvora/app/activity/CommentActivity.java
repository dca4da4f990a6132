/*
 * Shows one comment and the paged list of replies to it, and lets the user reply, like it or play
 * it as audio. initData reads the comment as JSON from the intent and hands it to drawData.
 * drawData fills the header, stores the comment's id, author and reply count, and then starts the
 * first reply fetch. getCComment requests a page, and loadComment merges the returned comments and
 * users into data_list and authorMap, which the adapter displays. Refresh, reply and like
 * callbacks all go back through getCComment or updateLikeStatus, and they share pageIndex, pageEnd
 * and comment_count.
 */
package com.lanvora.app.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Handler;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.facebook.drawee.view.SimpleDraweeView;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.jwenfeng.library.pulltorefresh.BaseRefreshListener;
import com.jwenfeng.library.pulltorefresh.PullToRefreshLayout;
import com.lanvora.app.R;
import com.lanvora.app.adapter.CommentListAdapter;
import com.lanvora.app.base.BaseStatusActivity;
import com.lanvora.app.entity.TCComment;
import com.lanvora.app.entity.TComment;
import com.lanvora.app.entity.User;
import com.lanvora.app.http.OkClient;
import com.lanvora.app.http.response.JsonResponseHandler;
import com.lanvora.app.manager.MediaManager;
import com.lanvora.app.util.AppUtil;
import com.lanvora.app.util.Constant;
import com.lanvora.app.util.CustomToast;
import com.lanvora.app.util.Utils;
import com.lanvora.app.view.InputPopWindow;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CommentActivity extends BaseStatusActivity {


    @BindView(R.id.avatar_view)
    SimpleDraweeView avatar_view;
    @BindView(R.id.name_view)
    TextView name_view;
    @BindView(R.id.send_time_view)
    TextView send_time_view;
    @BindView(R.id.text_view)
    TextView text_view;
    @BindView(R.id.like_count_view)
    TextView like_count_view;
    @BindView(R.id.like_view)
    ImageView like_view;
    @BindView(R.id.like_layout)
    LinearLayout like_layout;
    @BindView(R.id.ll_footer_view)
    LinearLayout ll_footer_view;

    @BindView(R.id.bottom_spot)
    View bottom_spot;

    @BindView(R.id.image_writer_view)
    ImageView image_writer_view;

    @BindView(R.id.llay_player)
    LinearLayout llayPlayer;
    @BindView(R.id.img_animation)
    ImageView imgAnim;
    @BindView(R.id.text_view_time)
    TextView tvTime;

    /**
     * Pagination state: pageIndex is the page asked for next, and pageEnd is set once a page comes
     * back with no comments.
     */
    protected PullToRefreshLayout pullToRefreshLayout;
    private ListView listView;
    private CommentListAdapter dataAdapter;
    private List < TCComment> data_list = new ArrayList<> ( );
    /**
     * Users keyed by uuid, collected across every page loaded so far, so names resolve for
     * comments from earlier pages too.
     */
    private Map< String, User> authorMap = new HashMap<>();
    private TComment tComment;

    protected int pageSize =  50;
    protected boolean pageEnd = false;
    protected int pageIndex = 1;

    /**
     * comment_id, user_name, comment_count and author_uuid are copied from tComment in drawData
     * and are used by later requests and reply prompts.
     */
    String comment_id;
    String user_name;

    int comment_count = 0;
    String author_uuid;
    AnimationDrawable mAnim;
    @Override
    protected int getLayoutId() {
        return R.layout.activity_comment;
    }
    @Override
    public void initUI() {
        setHeaderLeftBack();
        // Binding must come before imgAnim is read below, because the field is null until bind
        // assigns it.
        ButterKnife.bind(this);
        pullToRefreshLayout = (PullToRefreshLayout) this.findViewById (R.id.pull_layout);
        listView = (ListView) this.findViewById (R.id.deal_list);
        // data_list is handed to the adapter here and later changed in place by loadComment, which
        // then calls notifyDataSetChanged.
        dataAdapter =new CommentListAdapter< TCComment>(this, data_list);
        // The cast needs imgAnim's background to be an AnimationDrawable; any other drawable
        // throws ClassCastException.
        mAnim = (AnimationDrawable) imgAnim.getBackground();
    }
    @Override
    public void onBackPressed() {
        // Returns RESULT_OK to the caller on every back press.
        setResult(Activity.RESULT_OK);
        super.onBackPressed();
    }
    private void refreshTitle(String count) {
        setTitle(count + "条回复");
    }

    @Override
    public void addListeners() {
        // With load-more turned off, new pages are fetched only through a loadMore callback routed
        // to pagePullUp.
        pullToRefreshLayout.setCanLoadMore(false);
        pullToRefreshLayout.setRefreshListener(new BaseRefreshListener() {
            @Override
            public void refresh() {
                // Refresh restarts at page 1 and passes down=true, so loadComment clears the list
                // before adding the new page.
                pageIndex = 1;
                getCComment(true);
            }

            @Override
            public void loadMore() {
                pagePullUp();
            }
        });

        dataAdapter.setOnItemReplyClickLitener(new CommentListAdapter.OnItemReplyFinishLitener() {
            @Override
            public void onClick(String name,String comnet_id) {
                // Replying to a reply sends the text with that reply's id as $type_id, so the new
                // comment attaches to it rather than to the top comment.
                new InputPopWindow(CommentActivity.this, "回复@"+name, new InputPopWindow.InputCompleteListener() {
                    @Override
                    public void OnComplete(String content, InputPopWindow window) {
                        window.dismiss();
                        submitTCComment(content,comnet_id,window);
                    }
                }).showAtLocation(getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
            }
        });

        ll_footer_view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The footer replies to the top comment itself, using the id that drawData stored.
                new InputPopWindow(CommentActivity.this, "回复@"+user_name, new InputPopWindow.InputCompleteListener() {
                    @Override
                    public void OnComplete(String content, InputPopWindow window) {
                        window.dismiss();
                        String comment_id_s="" + comment_id;
                        submitTCComment(content,comment_id_s,window);
                    }
                }).showAtLocation(getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);


            }
        });

        llayPlayer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(AppUtil.isNetworkConnected (CommentActivity.this)) {
                    // tComment.isPlaying is the only record of playback state. Both branches and
                    // the completion callback update it so the next tap knows whether to stop or
                    // start.
                    if (tComment.isPlaying) {
                        tComment.setPlaying(false);
                        // Stopping releases the player and resets the animation to its first
                        // frame.
                        MediaManager.release();
                        mAnim.stop();
                        mAnim.selectDrawable(0);
                    } else {
                        tComment.setPlaying(true);
                        imgAnim.setBackgroundDrawable(mAnim);
                        startLeftAnima();
                        // Any earlier player is released before playSound starts, and
                        // tComment.content is passed as the audio source.
                        MediaManager.release();
                        MediaManager.playSound(tComment.content, new MediaPlayer.OnCompletionListener() {
                            @Override
                            public void onCompletion(MediaPlayer mediaPlayer) {
                                tComment.setPlaying(false);
                                mAnim.selectDrawable(0);
                                mAnim.stop();
                            }
                        }, new MediaPlayer.OnBufferingUpdateListener() {
                            @Override
                            public void onBufferingUpdate(MediaPlayer mp, int percent) {
                                // Buffering progress is only logged and does not change the UI.
                                if (percent == 100) {
                                    Log.e("percent", percent + "**");
                                } else Log.e("percent", "" + percent);
                            }
                        });
                    }
                    Log.e("点击", "1");
                }else{
                    CustomToast.showToast (CommentActivity.this,"网络连接失败，请检查网络", 1500);
                }
            }
        });
        avatar_view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Logged-in users open the author page with the top comment's uuid, name and
                // avatar; everyone else is sent to LoginDialog.
                if(AppUtil.isLogin ()){
                    Intent intent=new Intent(CommentActivity.this,AuthorDetaileActivity.class);
                    intent.putExtra ("author_id",tComment.user_uuid);
                    intent.putExtra ("userName", tComment.user_name);
                    intent.putExtra ("userHead", tComment.user_avatar);
                    startActivity (intent);
                }else{
                    Intent intent=new Intent(CommentActivity.this,LoginDialog.class);
                    startActivity (intent);
                }
            }
        });
    }

    protected void pagePullUp() {
        // Past the last page no request is made; only the load-more spinner is closed.
        if (pageEnd) {
            finishLoad(false);
            return;
        }
        pageIndex++;
        getCComment(false);
    }


    public void finishLoad(final boolean down) {
        // The Handler is created on the calling thread, and the spinner closes 500 ms later. down
        // chooses between finishing the refresh and finishing load-more.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (down) {
                    pullToRefreshLayout.finishRefresh();

                } else {
                    pullToRefreshLayout.finishLoadMore();

                }
            }
        }, 500);
    }

    @Override
    public void initData() {
        listView.setAdapter(dataAdapter);
        // Nothing is shown or fetched unless the extra "tcoment" holds a non-empty JSON string.
        String mcomment = getIntent().getStringExtra("tcoment");
        Log.e("接收的tcoment","" + mcomment);
        if(!AppUtil.isEmpty (mcomment)) {
            drawData(mcomment);
        }
    }

    private void getCComment(final boolean down){
        Map< String, String> params = new HashMap<>();
        params.put ("$type", "comment");
        // $type_id is the top comment's id, so the server returns the replies to that comment.
        params.put ("$type_id", comment_id);

        // Example: after a refresh this asks for page 1 with 50 items, and a second page pull asks
        // for page 2.
        params.put("$page", ""+pageIndex);
        params.put("$page_size", ""+pageSize);

        final String url = AppUtil.getRestUrl( params, Constant.URL_COMMENT);

        OkClient.getInstance ().get (null, url, null,  false, new JsonResponseHandler (){

            @Override
            public void onFailure(int statusCode, String error_msg) {
                Log.e ("GAO", "onFailure, statusCode: " + statusCode+","+error_msg);
                // The spinner is closed on failure and on success alike; loadComment runs only
                // when the response's status field is true.
                finishLoad (down);
            }
            @Override
            public void onSuccess(int statusCode, JSONObject res) {
                Log.e ("评论的评论返回结果",url + " onSuccess res: " + res.toString());
                finishLoad (down);
                if(res.optBoolean("status")) {
                    loadComment(res, down);
                }
            }
        });
    }
    private void loadComment(JSONObject res, boolean down) {
        if (down) {
            // A refresh replaces the list, while a page pull (down=false) appends to it.
            data_list.clear ();
        }
        try {
            JSONObject data=res.getJSONObject("data");
            JSONArray comments= data.getJSONArray("comments");
            Gson gson = new Gson ();
            // The TypeToken keeps the element type, which Gson needs to build a List of TCComment.
            List < TCComment > rs = gson.fromJson (comments.toString (), new TypeToken<List<TCComment>>(){}.getType ());
            // An empty comments array marks the end of paging; users are read only when comments
            // came back.
            if (rs != null && rs.size() > 0) {
                data_list.addAll (rs);
                JSONArray users= data.getJSONArray("users");
                List< User> us = gson.fromJson (users.toString (), new TypeToken<List<User>>(){}.getType ());
                for (User u: us){
                    // A uuid that appears again overwrites the earlier User entry.
                    authorMap.put(u.uuid, u);
                }
                // refreshUser runs over the whole list, not just the new page, so earlier entries
                // also pick up names from newly added users.
                refreshUser();
            } else {
                pageEnd = true;
            }
            Log.e ("评论的评论加载", "加载======");
        } catch (JSONException e) {
            e.printStackTrace ();
        }
        if (down) listView.smoothScrollToPosition(0);
        dataAdapter.notifyDataSetChanged ();
    }
    private String getNickname(User u){
        if(u!=null){
            // Falls back to name when nickname is empty, and returns "" for a user not in the map.
            return AppUtil.isEmpty(u.nickname)?u.name:u.nickname;
        }
        return "";
    }
    private void refreshUser(){
        for (TCComment m : data_list) {
            // Each entry's display name, avatar and reply-target name come from authorMap. Every
            // entry also gets the top comment's author_uuid.
            m.setUser_name(getNickname(authorMap.get(m.user_uuid)));
            User author = authorMap.get(m.user_uuid);
            // Avatar is null when the author is not in authorMap.
            m.setUser_avatar(author != null ? author.headimg : null);
            m.setTo_user_name(getNickname(authorMap.get (m.to_uuid)));
            m.setAuthor_uuid(author_uuid);
        }
    }

    private void drawData(String s){
        try{
            tComment=new Gson ().fromJson (s,TComment.class);
            // Type "4" shows the audio player with its length followed by two apostrophes (for
            // example 12 becomes 12'') and hides the text; every other type shows content as text.
            if(tComment.type.equals ("4")){
                llayPlayer.setVisibility (View.VISIBLE);
                text_view.setVisibility (View.GONE);
                tvTime.setText (tComment.audio_time+"''");
            }else{
                llayPlayer.setVisibility (View.GONE);
                text_view.setVisibility (View.VISIBLE);
                text_view.setText (tComment.content);
            }
            bottom_spot.setVisibility (View.VISIBLE);
            comment_id=tComment.id;
            user_name=tComment.user_name;
            comment_count = tComment.comment_count;
            author_uuid=tComment.author_uuid;
            dataAdapter.setBaseTypeId (comment_id);
            // The image_writer_view marker is shown only when the commenter's uuid equals
            // author_uuid.
            image_writer_view.setVisibility (tComment.user_uuid.equals (tComment.author_uuid)?View.VISIBLE:View.GONE);
            refreshTitle("" + comment_count);
            // The avatar is set only when a URL is present; otherwise the view keeps whatever it
            // showed before.
            if(!AppUtil.isEmpty(tComment.user_avatar)) {
                avatar_view.setImageURI(Uri.parse(tComment.user_avatar));
            }
            name_view.setText(tComment.user_name);
            send_time_view.setText( Utils.formatLastTimeMS(tComment.update_time));
            updateLikeStatus (tComment);
            like_layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    submitLike(tComment);
                }
            });

            // The first reply fetch happens here, so it runs only if everything above succeeded.
            getCComment (true);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    private void updateLikeStatus(TComment comment){
        like_count_view.setText(""+comment.like_count);
        like_view.setImageResource(comment.islike?R.drawable.read_icon_selected_praise:R.drawable.read_icon_acquiescence_praise);
        // Liked comments get a distinct icon and text color; others use the grey defaults.
        like_count_view.setTextColor(Color.parseColor(comment.islike?"#E4AF0B":"#999999"));
    }


    private void submitLike(final TComment item) {
        // Does nothing if checkLogin reports that the user is not logged in.
        if (!AppUtil.checkLogin(this)) {
            return;
        }

        Map< String, String> params = new HashMap<>();
        params.put ("$type", "comment");
        params.put ("$type_id", item.id);

        // The current islike picks the endpoint: a liked comment calls the remove-like URL,
        // otherwise the add-like URL.
        final String url = AppUtil.getRestUrl(params, item.islike ? Constant.URL_DEL_LIKE : Constant.URL_ADD_LIKE);

        OkClient.getInstance().get (null, url, null,  false, new JsonResponseHandler (){

            @Override
            public void onFailure(int statusCode, String error_msg) {
                Log.e("GAO", "onFailure, statusCode: " + statusCode+","+error_msg);
            }
            @Override
            public void onSuccess(int statusCode, JSONObject res) {
                Log.d ("GAO", url + " onSuccess res: " + res.toString());
                if(res.optBoolean("status")){
                    // The count is adjusted before islike is flipped, because the sign depends on
                    // the old value. Example: liked with 5 becomes 4 and not liked.
                    item.like_count += (item.islike?-1:1);
                    item.islike=!item.islike;
                    updateLikeStatus(item);
                }
            }
        });
    }

    private void submitTCComment(String txt, String typeId, final InputPopWindow window) {
        Map< String, String> params = new HashMap<>();
        params.put ("$type", "comment");
        params.put ("$type_id", typeId);

        final String url = AppUtil.getRestUrl(params,Constant.URL_ADD_COMMENT);

        Map<String, String> post_params = new HashMap<>();
        // The reply text is sent in the POST body, while the target id goes in the URL query.
        post_params.put ("c", txt);

        OkClient.getInstance ().post (null, url, post_params, new JsonResponseHandler (){
            @Override
            public void onFailure(int statusCode, String error_msg) {
                Log.e ("GAO", "onFailure, statusCode: " + statusCode+","+error_msg);
                CustomToast.showToast (CommentActivity.this,"网络出现状况，请检查网络", 1500);
            }
            @Override
            public void onSuccess(int statusCode, JSONObject res) {
                Log.e ("提交评论的评论",url + " onSuccess res: " + res.toString());

                if(res.optBoolean("status")){
                    // A successful post adds one to the local count for the title and reloads page
                    // 1 so the new reply appears.
                    comment_count += 1;
                    refreshTitle("" + comment_count);
                    pageIndex = 1;
                    getCComment(true);
                }

            }
        });
    }

    public void stopLeftAnima() {
        if (mAnim != null) {
            mAnim.stop();
            mAnim.selectDrawable(0);
        }
    }
    public void startLeftAnima() {
        if (mAnim != null) {
            // Every animation seen so far is stopped at frame 0 first, and only then is mAnim
            // restarted from its first frame.
            resetLeftAnim(mAnim);
            mAnim.selectDrawable(0);
            mAnim.start();
        }
    }
    /**
     * Holds each animation passed to resetLeftAnim, without duplicates, so a new start can reset
     * all of them.
     */
    List<AnimationDrawable> mAnimData = new ArrayList<>();

    public void resetLeftAnim(AnimationDrawable anim) {
        if (!mAnimData.contains(anim))
            mAnimData.add(anim);
        for (AnimationDrawable drawable : mAnimData) {
            drawable.selectDrawable(0);
            drawable.stop();
        }
    }

}
