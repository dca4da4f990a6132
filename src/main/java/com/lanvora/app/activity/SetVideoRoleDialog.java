/*
 * Dialog-style screen for editing a role passed in as Content JSON under "userJson". It shows the
 * role's head image in both image views and its name in both the label and the edit field. Tapping
 * the label opens SelectRoleDialog, and a returned name replaces the label text. Confirm writes
 * the edited name into mContent and returns it as JSON along with the incoming "position", using
 * result code 72.
 */
package com.lanvora.app.activity;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.facebook.drawee.view.SimpleDraweeView;
import com.google.gson.Gson;
import com.lanvora.app.R;
import com.lanvora.app.entity.Content;

public class SetVideoRoleDialog extends Activity {
    @BindView(R.id.avatar_view)
    SimpleDraweeView mUserHead;
    @BindView(R.id.et_name)
    EditText etUserName;
    @BindView(R.id.img_current)
    SimpleDraweeView mVideoHead;
    @BindView(R.id.tv_video_name)
    TextView tvVideoName;
    @BindView(R.id.btn_sure)
    Button btnSure;

    /**
     * Role parsed from the "userJson" extra. It is edited by the confirm button and sent back
     * serialized.
     */
    Content mContent;//角色

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_set_video_role);
        ButterKnife.bind(this);
        // position is passed back unchanged, so the caller can tell which entry was edited.
        position=getIntent().getStringExtra("position");
        Log.e("接收position",position);
        initData(getIntent().getStringExtra("userJson"));
        viewInit();
    }

    private String position;

    private void viewInit() {
        btnSure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only the edit field's text is stored into mContent. A name picked through
                // SelectRoleDialog changes only tvVideoName.
                mContent.setName(etUserName.getText().toString());
                String  mContentJson = new Gson().toJson(mContent);
                Intent intent = new Intent();
                intent.putExtra("position", position);
                intent.putExtra("mContentJson", mContentJson);
                setResult(72, intent);
                finish();
            }
        });
        tvVideoName.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Request code 74 matches the result code SelectRoleDialog sets on confirm.
                startActivityForResult(new Intent(SetVideoRoleDialog.this,SelectRoleDialog.class),74);
            }
        });
    }
    private void initData(String userInfo) {

        // Needs a Content JSON whose head is a URI string, since the same head is parsed into both
        // image views.
        mContent = new Gson().fromJson(userInfo,Content.class);
        mUserHead.setImageURI(Uri.parse(mContent.getHead()));
        mVideoHead.setImageURI(Uri.parse(mContent.getHead()));
        tvVideoName.setText(mContent.getName());
        etUserName.setText(mContent.getName());
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only resultCode is checked. 74 comes from SelectRoleDialog's confirm, which always
        // attaches "videoName", so data is non-null on this path.
        if (resultCode ==74){
            String videoName = data.getStringExtra("videoName");
            tvVideoName.setText(videoName);
        }
    }
}
