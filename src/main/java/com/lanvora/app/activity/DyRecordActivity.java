/*
 * Shows a screen with a segment control and a back image. initUI applies
 * StatusBarUtil.setTmstatusBar, binds the views and attaches a listener that shows the chosen
 * segment index in a toast. addListeners makes the back image finish the activity, and initData
 * calls fetchMusicData.
 */
package com.lanvora.app.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.carbs.android.segmentcontrolview.library.SegmentControlView;

import com.lanvora.app.R;
import com.lanvora.app.base.BaseActivity;
import com.lanvora.app.util.StatusBarUtil;

public class DyRecordActivity extends BaseActivity {

    @BindView(R.id.segmentcontrolview)
    SegmentControlView mSegmentControlView;
    @BindView(R.id.img_back)
    ImageView imgBack;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_dy_record;
    }

    @Override
    public void initUI() {
        StatusBarUtil.setTmstatusBar(this);

        // Binding must happen before the listener is attached, since mSegmentControlView is null
        // until bind assigns it.
        ButterKnife.bind(this);
        mSegmentControlView.setOnSegmentChangedListener(new SegmentControlView.OnSegmentChangedListener() {
            @Override
            public void onSegmentChanged(int clickedPosition) {
                // The index appears as a plain number; for example, position 1 shows "1 selected".
                Toast.makeText(mContenxt, clickedPosition + " selected", Toast.LENGTH_SHORT).show();
            }
        });
    }


    @Override
    public void addListeners() {
          imgBack.setOnClickListener(new View.OnClickListener() {
              @Override
              public void onClick(View view) {
                  finish();
              }
          });
    }

    @Override
    public void initData() {
        fetchMusicData();
    }
    private void fetchMusicData() {

    }


}
