package com.lanvora.app.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.lanvora.app.R;
import com.lanvora.app.page.AuthorTpFragment;
import com.lanvora.app.page.AuthorYcFragment;

/**
 * An author's page (extras "author_id", "userName", "userHead"): AuthorActivity's header and
 * follow button, with the author's works (AuthorYcFragment) and dubbing (AuthorTpFragment) as tabs.
 */
public class AuthorDetaileActivity extends AuthorActivity {

    @Override
    protected int getLayoutId() {
        return R.layout.activity_author_detaile;
    }

    @Override
    public void initUI() {
        super.initUI();
        Bundle args = new Bundle();
        args.putString(AuthorTpFragment.AUTHOR_ID, getIntent().getStringExtra("author_id"));
        args.putString("userName", getIntent().getStringExtra("userName"));
        args.putString("userHead", getIntent().getStringExtra("userHead"));
        Fragment works = new AuthorYcFragment();
        works.setArguments(args);
        Fragment dubbing = new AuthorTpFragment();
        dubbing.setArguments(args);
        MyDubbingActivity.setupTabs(this, new String[]{"原创", "配音"}, works, dubbing);
    }
}
