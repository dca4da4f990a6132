/*
 * Shows the voice (audio) comments for one content item and lets a signed-in user record and post
 * a new one. A TCommentParamEvent, received over EventBus while the fragment is resumed, stores
 * the item's ids and display options and calls fetchData. fetchData downloads one page of
 * comments; loadData parses the comments and their users with Gson into tcommentResult and
 * authorMap, refreshUser fills in display names, and a TCommentResultEvent carries the total
 * onward. A finished recording is kept in tempSeconds/tempFilePath and uploaded by submitTComment,
 * either at once or on a later onResume once the user has a phone number. Adapter callbacks
 * trigger a full refetch or mark one item as playing.
 */
package com.lanvora.app.page;

import android.Manifest;
import android.content.Intent;
import android.graphics.Color;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lanvora.app.BaseApplication;
import com.lanvora.app.R;
import com.lanvora.app.activity.HintDialog;
import com.lanvora.app.adapter.TCommentRecyAdapter;
import com.lanvora.app.base.BaseFragment;
import com.lanvora.app.entity.TCComment;
import com.lanvora.app.entity.TComment;
import com.lanvora.app.entity.User;
import com.lanvora.app.event.NotifyIndexEvent;
import com.lanvora.app.event.TCommentParamEvent;
import com.lanvora.app.event.TCommentResultEvent;
import com.lanvora.app.http.OkClient;
import com.lanvora.app.http.response.JsonResponseHandler;
import com.lanvora.app.manager.AudioRecordButton;
import com.lanvora.app.manager.MediaManager;
import com.lanvora.app.util.AppUtil;
import com.lanvora.app.util.CustomToast;
import com.lanvora.app.util.SpUtil;
import com.lanvora.app.utils.PermissionHelper;
import com.lanvora.app.view.ResourceItemDivider;

import de.greenrobot.event.EventBus;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ItemCommentVideoFragment extends BaseFragment implements TCommentRecyAdapter.OnResultListener, TCommentRecyAdapter.OnItemReplyVideoResultLitener {
    private RecyclerView mListView;
    private LinearLayoutManager mLayoutManager;
    /**
     * The adapter is given this same list instance, so loadData clears and refills it in place
     * rather than replacing it.
     */
    private ArrayList<TComment> tcommentResult = new ArrayList<>();
    /**
     * Maps user uuid to User across every fetch; it is never cleared, so users from earlier
     * responses stay available to refreshUser.
     */
    private Map<String, User> authorMap = new HashMap<>();
    TCommentRecyAdapter dataAdapter;
    private String type_id;
    /**
     * Stays -1 until a TCommentParamEvent supplies a value; while it is -1, fetch results are
     * never loaded into the list and the "0x100" and onResume refetches are skipped.
     */
    private int addPosition = -1;
    private String author_uuid, content;
    FrameLayout ll_add_comment;
    private int total = 0;
    private int lastPos;
    /**
     * Set by the adapter's onResult callback and cleared in onResume, which turns it into one
     * refetch on the next resume.
     */
    private boolean isRequest;
    PermissionHelper mHelper;
    private AudioRecordButton mEmTvBtn;
    View mView, viewNight, mEmptyView;
    private ProgressBar mProgressbar;
    private TextView tvLogin;
    View bottomLine;
    private ImageView ivHint, imgTp;
    private boolean isSeartVideo;
    /**
     * When above zero, fetchData checks each response against it and builds a diagnostic message.
     */
    private int content_C;
    /**
     * Nullable; when null, the content banner in the parameter event handler is never shown.
     */
    private Integer bg_color;
    private TextView tvContent;

    @Override
    protected int getLayoutId() {
        return R.layout.item_fragment_comment_video;
    }

    @Override
    public void initUI() {
        mProgressbar = rootView.findViewById(R.id.mProgessBar);
        bottomLine = rootView.findViewById(R.id.view_bottom_line);
        tvLogin = rootView.findViewById(R.id.tv_login);
        ivHint = rootView.findViewById(R.id.image_view);
        ivHint.setBackgroundResource(R.drawable.no_comment_blank_page_py);
        ll_add_comment = rootView.findViewById(R.id.add_comment_layout);
        // Dark background in night mode, white otherwise; the same mode flag drives the view
        // toggles at the end of this method.
        ll_add_comment.setBackgroundColor(Color.parseColor(BaseApplication.getMode() ? "#21242C" : "#ffffff"));
        viewNight = rootView.findViewById(R.id.view_night);
        mView = rootView.findViewById(R.id.mview);
        mEmptyView = rootView.findViewById(R.id.empty_view);
        mListView = rootView.findViewById(R.id.list_view);
        mLayoutManager = new LinearLayoutManager(mActivity);
        mListView.setLayoutManager(mLayoutManager);
        mListView.addItemDecoration(new ResourceItemDivider(mActivity, R.color.line_DDDDDD));

        mEmTvBtn = rootView.findViewById(R.id.add_comment_text_view);
        imgTp = rootView.findViewById(R.id.iv_tiaoping);

        tvContent = rootView.findViewById(R.id.tv_content);

        // The adapter is built here but only attached to the RecyclerView in addListeners.
        dataAdapter = new TCommentRecyAdapter(mActivity, tcommentResult, this);
        dataAdapter.setOnItemReplyVideoResultLitener(this);
        showLoginState();
        tvLogin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.e("未登录", "未登陆");
                // Taps on the login prompt are sent as a plain string event for other subscribers
                // to handle.
                EventBus.getDefault().post("0119");
            }
        });
        //判断是否是昼夜模
        if (BaseApplication.getMode() == true) {
            viewNight.setVisibility(View.VISIBLE);
            mView.setVisibility(View.GONE);
            bottomLine.setVisibility(View.GONE);
            mListView.addItemDecoration(new ResourceItemDivider(mActivity, R.color.line_21242C));
        } else {
            viewNight.setVisibility(View.GONE);
            mView.setVisibility(View.VISIBLE);
            bottomLine.setVisibility(View.VISIBLE);
            mListView.addItemDecoration(new ResourceItemDivider(mActivity, R.color.line_DDDDDD));
        }
    }

    @Override
    public void initData() {

    }

    @Override
    public void notifyPlay(int pos) {
        Log.e("接收回调", "-**-" + pos);
        for (int i = 0; i < tcommentResult.size(); i++) {
            tcommentResult.get(i).setPlaying(false);
        }
        tcommentResult.get(pos).setPlaying(true);
        dataAdapter.setData(tcommentResult);
    }

    @Override
    public void onDeleteItem(int pos) {
        // A deletion is handled by reloading the whole list, not by removing one row.
        fetchData(type_id);

    }

    @Override
    public void onResult() {

        // No fetch happens here; the reload waits for the next onResume and also needs addPosition
        // and type_id to be set.
        isRequest = true;

    }

    /**
     * Login state is read when the view is built and again on each resume, so the login prompt
     * and the record button follow a sign-in or sign-out made elsewhere.
     */
    private void showLoginState() {
        if (!AppUtil.isLogin()) {
            tvLogin.setVisibility(View.VISIBLE);
            mEmTvBtn.setVisibility(View.GONE);
        } else {
            tvLogin.setVisibility(View.GONE);
            mEmTvBtn.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Registration here is paired with unregistration in onPause, so events arrive only while
        // the fragment is resumed.
        EventBus.getDefault().register(this);
        // The fragment is already registered when it posts this string, so its own onEvent(String)
        // receives it and ignores it.
        EventBus.getDefault().post("0114");
        showLoginState();
        // A recording left pending (for example, one made before a phone was bound) is uploaded
        // now if the user has a phone; with no user or no phone, the pending recording is dropped
        // and the recorder cancelled.
        if (BaseApplication.getAppUser() != null) {
            if (BaseApplication.getAppUser().phone != null && !BaseApplication.getAppUser().phone.equals("")) {
                if (tempFilePath != null && !"".equals(tempFilePath)) {
                    Log.e("已绑定发送", "1");
                    mProgressbar.setVisibility(View.VISIBLE);

                    submitTComment(tempSeconds, tempFilePath);
                }
            } else {
                Log.e("未绑定删除", "1");
                tempSeconds = 0;
                tempFilePath = "";
                if (mEmTvBtn.mAudioManager != null) {
                    mEmTvBtn.mAudioManager.cancel();
                }
            }
        } else {
            Log.e("user", "1");
            tempSeconds = 0;
            tempFilePath = "";
            if (mEmTvBtn.mAudioManager != null) {
                mEmTvBtn.mAudioManager.cancel();
            }
        }
        //刷新
        if (isRequest) {
            isRequest = false;
            // type_id is checked because onResult can fire before any parameter event has set it.
            if (addPosition != -1 && type_id != null) {
                fetchData(type_id);
            }
        }

    }

    @Override
    public void onPause() {
        super.onPause();
        EventBus.getDefault().unregister(this);
        // Stops any voice playback when the fragment leaves the foreground.
        MediaManager.release();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

    }

    //接收参数并请求数据
    public void onEvent(TCommentParamEvent event) {
        Log.e("接收video入参", event.lastPos + "-" + event.content_type_id + "-" + event.addPosition + "-" + event.content);

        lastPos = event.lastPos;
        content_C = event.content_C;
        type_id = event.content_type_id;
        addPosition = event.addPosition;
        author_uuid = event.author_uuid;
        content = event.content;
        bg_color = event.color;
        if (content != null && bg_color != null && content.length() > 65) {
            Log.e("bg_color", "" + bg_color);
            if (!content.contains("http://")) {
                tvContent.setVisibility(View.VISIBLE);
                tvContent.setText(content);
                // Colours 1 to 5 each pick their own background; any other value, such as 0 or 7,
                // gets the "hui" background.
                if (bg_color == 1) {
                    tvContent.setBackgroundResource(R.drawable.tp_yuanjiaobeijing_lv);
                } else if (bg_color == 2) {
                    tvContent.setBackgroundResource(R.drawable.tp_yuanjiaobeijing_huang);
                } else if (bg_color == 3) {
                    tvContent.setBackgroundResource(R.drawable.tp_yuanjiaobeijing_lan);
                } else if (bg_color == 4) {
                    tvContent.setBackgroundResource(R.drawable.tp_yuanjiaobeijing_fen);
                } else if (bg_color == 5) {
                    tvContent.setBackgroundResource(R.drawable.tp_yuanjiaobeijing_white);
                } else {
                    tvContent.setBackgroundResource(R.drawable.tp_yuanjiaobeijing_hui);
                }
            }
        }
        fetchData(type_id);


    }

    //接收事件用于第一次请求数据后再次请求数据
    public void onEvent(String events) {
        // Only "0x100" does anything; other strings, including the "0114" and "0119" this fragment
        // posts itself, fall through.
        if (events.equals("0x100")) {
            if (addPosition != -1) {
                fetchData(type_id);
            }
        }
    }

    /**
     * Holds the last finished recording until it is uploaded or discarded; null and "" both mean
     * nothing is pending.
     */
    String tempFilePath;
    float tempSeconds;

    @Override
    public void addListeners() {
        // 回复下的回复
        dataAdapter.setOnItemReplyClickLitener(new TCommentRecyAdapter.OnItemReplyFinishLitener() {
            @Override
            public void onFinish() {
                //刷新数据
                Log.e("video回调刷新", "评论的评论");
                fetchData(type_id);
            }
        });

        // Attaching the adapter here means addListeners must run after initUI, which creates
        // dataAdapter.
        mListView.setAdapter(dataAdapter);

        // Recording stays disabled until permission is granted; if it is denied, no finish
        // listener is ever installed.
        mEmTvBtn.setHasRecordPromission(false);
        mHelper = new PermissionHelper(this);
        mHelper.requestPermissions("请授予[录音]，[读写]权限，否则无法录音", new PermissionHelper.PermissionListener() {
            @Override
            public void doAfterGrand(String... permission) {
                mEmTvBtn.setHasRecordPromission(true);
                mEmTvBtn.setAudioFinishRecorderListener(new AudioRecordButton.AudioFinishRecorderListener() {
                    @Override
                    public void onFinished(float seconds, String filePath) {
                        tempSeconds = seconds;
                        tempFilePath = filePath;
                        //上传录制语音
                        if (filePath != null && (int) (seconds) > 0) {
                            // Without a bound phone, HintDialog is opened and the temp fields are
                            // kept, so onResume can upload the recording after the user returns
                            // with a phone.
                            if (BaseApplication.getAppUser().phone != null && !BaseApplication.getAppUser().phone.equals("")) {
                                mProgressbar.setVisibility(View.VISIBLE);
                                submitTComment(seconds, filePath);
                                Log.e("语音录制路径", filePath);
                            } else {
                                mActivity.startActivity(new Intent(mActivity, HintDialog.class));
                            }
                        } else {
                            Log.e("语音录制路径", "空");
                        }
                    }

                    @Override
                    public void onStart() {
                        //关闭语音播放
                        MediaManager.release();
                        if (tcommentResult != null && tcommentResult.size() > 0) {
                            int playingIndex = -1;
                            for (int i = 0; i < tcommentResult.size(); i++) {
                                if (tcommentResult.get(i).isPlaying) {
                                    tcommentResult.get(i).setPlaying(false);
                                    playingIndex = i;
                                    break;
                                }
                            }
                            if (playingIndex != -1) {
                                dataAdapter.notifyItemChanged(playingIndex);
                            }
                            Log.e("notify", "1");
                        }
                    }
                });
            }

            @Override
            public void doAfterDenied(String... permission) {
                mEmTvBtn.setHasRecordPromission(false);
                Toast.makeText(mActivity, "请授权,否则无法录音", Toast.LENGTH_SHORT).show();
            }
        }, Manifest.permission.RECORD_AUDIO, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        imgTp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //切换页面，停止播放
                EventBus.getDefault().post(new NotifyIndexEvent(0));
            }
        });
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        //有关系到权限的地方，注意加上
        mHelper.handleRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    private void fetchData(String type_id) {
        if (type_id != null) {
            Log.e("配音入参type_id", type_id);
        } else {
            Log.e("配音入参type_id", "kong");
        }

        // Always page 1 with a page size of 100, so at most 100 comments are requested; a null
        // type_id is still put into the path.
        Map<String, String> param = new HashMap<>();
        param.put("$type", "audio");
        param.put("$type_id", type_id);
        param.put("$page", "1");
        param.put("$page_size", "100");
        final String url = AppUtil.getRestUrl(param, "/comment/{$type}/{$type_id}/{$page}/{$page_size}/");
        OkClient.getInstance().get(null, url, null, false, new JsonResponseHandler() {
            @Override
            public void onFailure(int statusCode, String error_msg) {
                Log.e("GAO", "onFailure, statusCode: " + statusCode + "," + error_msg);
            }

            @Override
            public void onSuccess(int statusCode, JSONObject response) {

                Log.e("配音列表返回结果", response.toString());

                //上报配音接口返回结果
                if (content_C > 0) {
                    String str = null;
                    //返回 全部 评论总数大于0 数组长度为0
                    if (response.optBoolean("status")) {
                        JSONObject result = response.optJSONObject("data");
                        if (result != null) {
                            JSONArray list = result.optJSONArray("comments");
                            if (list.length() > 0) {
                                if (addPosition == -1) {
                                    str = url + ", 1）content_C =" + content_C + ", 请求有数据,但页面判框不在,未显示";

                                }

                            } else {
                                str = url + ", 2）content_C =" + content_C + ", 请求结果不一致" + response.toString();

                            }
                        }
                    } else {
                        str = url + ", 3）请求失败" + response.toString();
                    }
                    if (str != null) {
                        Log.e("上报???", "---------");
                    }

                }
                // The list is replaced only when status is true and addPosition has been set; a
                // failure leaves the current list on screen.
                if (response.optBoolean("status")) {
                    if (addPosition != -1) {
                        loadData(response);
                    }
                }
            }
        });
    }

    private void loadData(JSONObject response) {
        // The list is cleared before parsing, so on a JSONException the adapter is still notified
        // and shows an empty list.
        tcommentResult.clear();
        try {
            JSONObject data = response.getJSONObject("data");
            JSONArray commentArray = data.getJSONArray("comments");
            List<TComment> list = new Gson().fromJson(commentArray.toString(), new TypeToken<List<TComment>>() {
            }.getType());
            // With no comments, the empty view replaces the list, and the users array is not read
            // at all.
            if (list == null || list.size() <= 0) {
                mListView.setVisibility(View.GONE);
                mEmptyView.setVisibility(View.VISIBLE);
            } else {
                tcommentResult.addAll(list);
                JSONArray userArray = data.getJSONArray("users");
                List<User> users = new Gson().fromJson(userArray.toString(), new TypeToken<List<User>>() {
                }.getType());
                for (User user : users) {
                    authorMap.put(user.uuid, user);
                }
                // Runs after authorMap has been updated, so names come from this response plus any
                // users kept from earlier ones.
                refreshUser();
                mListView.setVisibility(View.VISIBLE);
                mEmptyView.setVisibility(View.GONE);

            }
            // total defaults to 0 when absent; the event is not posted if parsing threw earlier.
            total = data.optInt("total", 0);
            TCommentResultEvent event = new TCommentResultEvent(total, 1, "", 0);
            EventBus.getDefault().post(event);

        } catch (JSONException e) {
            e.printStackTrace();
        }
        dataAdapter.notifyDataSetChanged();
    }

    private void submitTComment(float seconds, String filePath) {
        // Sent as a multipart upload: the file under field "c" and the whole seconds under "t", so
        // 3.7 s is sent as "3".
        File vFile = new File(filePath);
        Map<String, String> params = new HashMap<String, String>();
        params.put("$type", "audio");
        Log.e("$type_id", type_id);
        params.put("$type_id", type_id);
        String path = AppUtil.getRestUrl(params, "/user/{$type}/{$type_id}/addcomment");
        final Map<String, String> requestBody = new HashMap<String, String>();
        int sec = (int) seconds;
        Log.e("录音时长", sec + "");
        requestBody.put("t", sec + "");
        Map<String, File> files = new HashMap<String, File>();
        files.put("c", vFile);
        OkClient.getInstance().upload(mActivity, path, requestBody, files, false, new JsonResponseHandler() {
            @Override
            public void onFailure(int code, String msg) {
                Log.e("onFailure", msg);
                // On failure the recording is discarded rather than kept for a retry, and the user
                // sees a network-error toast.
                mProgressbar.setVisibility(View.GONE);
                tempSeconds = 0;
                tempFilePath = "";
                if (mEmTvBtn.mAudioManager != null) {
                    mEmTvBtn.mAudioManager.cancel();
                }
                CustomToast.showToast(mActivity, "发送失败，可能原因网络问题！请检查后重试", 2000);
            }

            @Override
            public void onSuccess(int code, JSONObject response) {
                mProgressbar.setVisibility(View.GONE);
                // On success the pending recording is cleared and the recorder cancelled before
                // the list is reloaded, so onResume will not upload it again.
                isSeartVideo = true;
                Log.e("插入评论成功", response.toString());
                //结束在初始化
                tempSeconds = 0;
                tempFilePath = "";
                if (mEmTvBtn.mAudioManager != null) {
                    mEmTvBtn.mAudioManager.cancel();
                }
                fetchData(type_id);
                SpUtil.getInstance(BaseApplication.getAppContext(), "SET").getBoolean("isHintRead", false);
            }

            @Override
            public void onProgress(long currentBytes, long totalBytes) {
                Log.e("onProgress", totalBytes + "");
            }
        });

    }

    private void refreshUser() {
        // An author missing from "users" gets an empty name and no avatar.
        for (TComment comment : tcommentResult) {
            // An author missing from authorMap gets an empty name and no avatar; every top-level
            // comment is also given the author_uuid from the latest parameter event.
            comment.setUser_name(getNickname(authorMap.get(comment.user_uuid)));
            comment.setUser_avatar(authorMap.containsKey(comment.user_uuid) ? authorMap.get(comment.user_uuid).headimg : null);
            comment.setAuthor_uuid(author_uuid);
            for (TCComment data : comment.getComments()) {
                data.setUser_name(getNickname(authorMap.get(data.user_uuid)));
                data.setUser_avatar(authorMap.containsKey(data.user_uuid) ? authorMap.get(data.user_uuid).headimg : null);
                // The target user's name is set only when the reply's type_id differs from the
                // parent comment's id, that is, for a reply to another reply.
                if (!comment.id.equals(data.type_id))
                    data.setTo_user_name(getNickname(authorMap.get(data.to_uuid)));
            }
        }
    }

    private String getNickname(User user) {
        // Returns the nickname when it is not empty, otherwise the account name; a null user gives
        // "".
        if (user != null) {
            return AppUtil.isEmpty(user.nickname) ? user.name : user.nickname;
        }
        return "";
    }

    private void loadData() {
    }

}
