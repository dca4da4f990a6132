/*
 * Single-choice role picker. It fills a list with ten sample roles and lets the user check one row
 * at a time. The confirm button returns the checked role's name under "videoName" with result code
 * 74, or shows a toast and stays open if nothing is checked.
 */
package com.lanvora.app.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lanvora.app.R;
import com.lanvora.app.adapter.RoleInfoAdapter;
import com.lanvora.app.entity.Content;

import java.util.ArrayList;
import java.util.List;

public class SelectRoleDialog extends Activity {
    @BindView(R.id.mListview)
    ListView mListview;
    @BindView(R.id.btn_sure)
    Button btnSure;
    RoleInfoAdapter mRoleInfoAdapter;
    private List<Content> mData = new ArrayList<>();
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_role_dialog);
        ButterKnife.bind(this);
        initData();
    }

    private void initData() {
        // Builds ten placeholder roles with cid "0" to "9", an empty head and none checked.
        for (int i = 0; i < 10; i++) {
            Content content = new Content();
            content.setHead("");
            content.setName("李云龙"+i);
            content.setCid(i+"");
            content.setChecked(false);
            mData.add(content);
        }
        mRoleInfoAdapter= new RoleInfoAdapter(this,mData);
        mListview.setAdapter(mRoleInfoAdapter);
        mListview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Unchecks every row before checking the tapped one, so at most one role is
                // checked at any time.
                for (int i = 0; i < mData.size(); i++) {
                    mData.get(i).setChecked(false);
                }
                mData.get(position).setChecked(true);
                mRoleInfoAdapter.notifyDataSetChanged();
            }
        });
        btnSure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Content checkedContent=null;
                // Takes the first checked role. The click handler above keeps this to a single
                // row.
                for (int i=0;i<mData.size();i++){
                    if(mData.get(i).isChecked){
                        checkedContent= mData.get(i);
                        break;
                    }
                }
                // nothing selected yet
                if (checkedContent == null) {
                    Toast.makeText(SelectRoleDialog.this,"请选择角色",Toast.LENGTH_SHORT).show();
                    return;
                }
                Toast.makeText(SelectRoleDialog.this,"请选择角色:"+checkedContent.getName(),Toast.LENGTH_SHORT).show();
                Intent intent=new Intent();
                intent.putExtra("videoName",checkedContent.getName());
                // Result code 74 is the value SetVideoRoleDialog checks before reading
                // "videoName".
                setResult(74,intent);
                finish();
            }
        });
    }
}
