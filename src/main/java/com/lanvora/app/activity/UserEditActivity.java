/*
 * Shows the current user's profile (nickname, gender, birthday, avatar) and sends edits to the
 * server. initData fetches the profile, and displayUser fills the views, falling back to the
 * application's cached user when no fetched user exists. Clicks on the bound views open an avatar
 * picker, a date dialog or a gender choice, or clear the name. A picked photo comes back through
 * onActivityResult, is cropped, compressed and uploaded at once. The header's right action posts
 * nickname, gender and birthday; on success the shared user is updated, the string "101" is posted
 * on EventBus and the screen closes.
 */
package com.lanvora.app.activity;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.facebook.drawee.view.SimpleDraweeView;
import com.google.gson.Gson;
import com.lanvora.app.BaseApplication;
import com.lanvora.app.R;
import com.lanvora.app.base.BaseActivity;
import com.lanvora.app.entity.AppUser;
import com.lanvora.app.http.OkClient;
import com.lanvora.app.http.response.JsonResponseHandler;
import com.lanvora.app.util.AppUtil;
import com.lanvora.app.util.Constant;
import com.lanvora.app.util.LogUtils;
import com.lanvora.app.util.PhotoUtil;
import com.lanvora.app.util.StringUtils;
import com.lanvora.app.view.ChoiceDialog;

import de.greenrobot.event.EventBus;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class UserEditActivity extends BaseActivity {
    @BindView(R.id.edit_profile_name)
    EditText tv_name;
    @BindView(R.id.edit_profile_avatar)
    SimpleDraweeView iv_avatar;
    @BindView(R.id.edit_profile_gender)
    TextView tv_gender;
    @BindView(R.id.edit_profile_birthday)
    TextView tv_birthday;
    @BindView(R.id.edit_delete)
    ImageView edit_delete;
    /**
     * This stays null until the fetch parses a user or displayUser falls back to the cached one.
     * The upload and update handlers write into it and pass it to BaseApplication.setUser.
     */
    private AppUser user;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_user_edit;
    }


    @Override
    public void initUI() {
        setHeaderLeftBack();
        // This fills the @BindView fields and wires the click bindings; those fields stay null
        // until it runs.
        ButterKnife.bind(this);
        setTitle("编辑个人资料");
        // This header action is the only place here that submits nickname, gender and birthday,
        // through updateUserInfo.
        setHeaderRightAction("发送", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                updateUserInfo();
            }
        });

        //请求权限
        requestPermission();
    }

    @Override
    public void addListeners() {
    }


    @Override
    public void initData() {
        getUserInfo();
    }


    /**
     * Storage write permission is requested only when it is not yet granted. Request code 1 is the
     * value matched in onRequestPermissionsResult.
     */
    private void requestPermission() {
        int perm = ContextCompat.checkSelfPermission(this,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        if (perm != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this,
                    new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                    1);
        }
    }


    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // An empty grantResults array counts as denied. A denial only shows a toast and does not
        // block the photo flow.
        if (requestCode == 1 && (grantResults.length <= 0 || grantResults[0] != PackageManager.PERMISSION_GRANTED)) {
            Toast.makeText(this, "权限被拒绝了", Toast.LENGTH_SHORT).show();
        }
    }


    private void displayUser() {
        // A user already set by the fetch takes priority; otherwise the application's cached user
        // is used.
        user = (user != null) ? user : BaseApplication.getAppUser();
        if (user != null) {
            if (StringUtils.isNotEmpty(user.headimg)) {
                iv_avatar.setImageURI(Uri.parse(user.headimg));
            }
            if (StringUtils.isNotEmpty(user.nickname)) {
                tv_name.setText(user.nickname);
            }
            if (StringUtils.isNotEmpty(user.birthday)) {
                tv_birthday.setText(user.birthday);
            }
            // mSex comes from the loaded user only when that value is non-empty. Values other than
            // "0", "1" and "2" still set mSex but leave the label unchanged.
            if (StringUtils.isNotEmpty(user.sex)) {
                mSex = user.sex;
                if ("0".equals(user.sex)) {
                    tv_gender.setText("未知");
                } else if ("1".equals(user.sex)) {
                    tv_gender.setText("男");
                } else if ("2".equals(user.sex)) {
                    tv_gender.setText("女");
                }
            }
        }
        // This puts the cursor after the last character of the name; with no user the text is
        // empty and the cursor goes to position 0.
        tv_name.setSelection(tv_name.getText().length());
    }

    /**
     * This is the gender code sent as "sex" on submit. It is set from the loaded user or from the
     * gender dialog, and is null if neither has run.
     */
    private String mSex;

    /**
     * One handler serves all five views bound by the generated binder; the view id chooses the
     * action.
     */
    @OnClick({R.id.tv_modify_avatar, R.id.edit_profile_avatar, R.id.edit_profile_birthday, R.id.edit_profile_gender, R.id.edit_delete})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.edit_profile_avatar:
            // The avatar image and the modify link open the same picker, whose result returns
            // through onActivityResult.
            case R.id.tv_modify_avatar:
                PhotoUtil.showNiceDialog(UserEditActivity.this);
                break;
            case R.id.edit_profile_birthday:
                AppUtil.showDateDialog(this, new AppUtil.DateDialogInterface() {
                    @Override
                    public void onSelect(String text) {
                        // The chosen date is only shown; updateUserInfo reads it back from this
                        // text view.
                        tv_birthday.setText(text);
                    }
                });

                break;
            case R.id.edit_profile_gender:
                new ChoiceDialog(UserEditActivity.this, "请选择性别", new String[]{"男", "女"}, new ChoiceDialog.ChoiceDialogInterface() {
                    @Override
                    public void onSelect(String text, int index) {
                        // 1 + index is added as ints before the string is appended, so index 0
                        // gives "1" and index 1 gives "2", not "11". The code therefore follows
                        // the order of the options array.
                        tv_gender.setText(text);
                        // 性别（1 男，2 女）
                        mSex = 1 + index + "";
                    }
                });
                break;
            case R.id.edit_delete:
                // Only the name text is cleared; gender and birthday stay as they were.
                tv_name.setText("");
                break;

            default:
                break;
        }
    }


    /**
     * On a network failure the cached user is shown. If status is false, the message is shown as
     * well.
     */
    private void getUserInfo() {
        OkClient.getInstance().get(this, Constant.URL_USER_INFO, null, new JsonResponseHandler() {
            @Override
            public void onFailure(int statusCode, String content) {
                LogUtils.e("GAO", "/user/getUserInfo " + statusCode + " " + content);
                displayUser();
            }

            @Override
            public void onSuccess(int statusCode, JSONObject response) {
                LogUtils.d("GAO", "/user/getUserInfo " + statusCode + " " + response);
                // optBoolean returns false when "status" is absent, so a missing field takes the
                // else branch.
                if (response.optBoolean("status")) {
                    String data = response.optString("data");
                    // The parsed user replaces the field, and displayUser then keeps it because it
                    // is no longer null.
                    user = new Gson().fromJson(data, AppUser.class);
                    displayUser();
                } else {
                    // After showing the server's "info" message, the views are still filled from
                    // whatever user is available.
                    AppUtil.showToast(UserEditActivity.this, response.optString("info"));
                    displayUser();
                }
            }
        });
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Camera and album results, then the crop started by crop().
        switch (requestCode) {
            case Constant.REQUEST_CODE_FROM_CAMERA:
                //相机
                if (resultCode == RESULT_OK) {
                    // The camera result arrives without a URI in data, so the capture location is
                    // read back from PhotoUtil.
                    Uri uri = PhotoUtil.getCaputreUri();
                    LogUtils.e("GAO", "拍照URI " + uri);
                    // HEAD_IMAGE_SIZE (200) makes the crop a 200×200 square.
                    crop(uri, Constant.HEAD_IMAGE_SIZE);//进行裁剪处理
                }
                break;
            case Constant.REQUEST_CODE_FROM_GALLERY:
                //相册
                if (resultCode == RESULT_OK) {
                    // The gallery returns the picked image's URI in the result intent.
                    Uri uri = data.getData();
                    LogUtils.e("GAO", "相册URI " + uri);
                    crop(uri, Constant.HEAD_IMAGE_SIZE);//进行裁剪处理
                }
                break;
            case Constant.REQUEST_CODE_CROP:
                // a cancelled crop delivers no intent
                Bundle extras = data != null ? data.getExtras() : null;
                if (extras != null) {
                    // The cropped bitmap is uploaded straight away, without waiting for the submit
                    // action.
                    Bitmap bitmap = extras.getParcelable("data");
                    dealImage(bitmap);
                }
                break;
            default:

        }
    }

    private void dealImage(Bitmap bitmap) {
        // 把bitmap转为file对象
        File file = PhotoUtil.compressImage(bitmap);
        uploadImage(file);
    }


    /**
     * return-data makes the cropper put the bitmap in the result extras under "data", which the
     * REQUEST_CODE_CROP case reads. aspectX/Y of 1 force a square.
     */
    private void crop(Uri uri, int size) {
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(uri, "image/*");
        intent.putExtra("crop", "true");
        intent.putExtra("aspectX", 1);
        intent.putExtra("aspectY", 1);
        intent.putExtra("outputX", size);
        intent.putExtra("outputY", size);
        intent.putExtra("return-data", true);
        startActivityForResult(intent, Constant.REQUEST_CODE_CROP);
    }



    private void uploadImage(File file) {
        // The map key "file" is the part name the upload uses for the image.
        Map<String, File> map = new HashMap<>();
        map.put("file", file);
        OkClient.getInstance().upload(this, Constant.URL_USER_IMG, map, new JsonResponseHandler() {
            @Override
            public void onFailure(int statusCode, String content) {
                LogUtils.e("GAO", statusCode + " " + content);
            }

            @Override
            public void onSuccess(int statusCode, JSONObject response) {
                LogUtils.d("GAO", statusCode + " " + response.toString());
                if (response.optBoolean("status")) {
                    try {
                        // The new image URL is read from data.headimg, shown at once, stored on
                        // the user and shared through BaseApplication and the "101" EventBus post.
                        String headimg = response.optJSONObject("data").optString("headimg");
                        iv_avatar.setImageURI(Uri.parse(headimg));
                        user.setHeadimg(headimg);
                        BaseApplication.setUser(user);
                        EventBus.getDefault().post("101");
                    } catch (Exception e) {
                    }
                }
            }

            @Override
            public void onProgress(long bytesWritten, long totalSize) {

            }
        });
    }


    private void updateUserInfo() {
        Map<String, String> map = new HashMap<>();
        // The name is trimmed, while the birthday is sent exactly as displayed. Both are final so
        // the response handler stores the values that were sent, not whatever the views hold
        // later.
        final String name = tv_name.getText().toString().trim();
        final String brith = tv_birthday.getText().toString();
        map.put("nickname", name);
        map.put("sex", mSex);
        map.put("birthday", brith);

        OkClient.getInstance().post(this, Constant.URL_USER_UPDATE, map, new JsonResponseHandler() {
            @Override
            public void onFailure(int statusCode, String content) {
                LogUtils.e("GAO", "/user/updateUserInfo " + statusCode + " " + content);
            }

            @Override
            public void onSuccess(int statusCode, JSONObject response) {
                LogUtils.d("GAO", "/user/updateUserInfo " + statusCode + " " + response);
                if (response.optBoolean("status")) {
                    // The local user changes only after the server accepts the update.
                    user.setNickname(name);
                    user.setBirthday(brith);
                    user.sex = mSex;
                    BaseApplication.setUser(user);
                    EventBus.getDefault().post("101");
                    // The screen closes only on success; on failure the form stays open with its
                    // edits.
                    finish();
                } else {
                    AppUtil.showToast(UserEditActivity.this, response.optString("info"));
                }
            }
        });
    }

}
