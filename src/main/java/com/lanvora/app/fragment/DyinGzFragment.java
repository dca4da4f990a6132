package com.lanvora.app.fragment;

import android.widget.GridView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lanvora.app.R;
import com.lanvora.app.adapter.DyinGzAdapter;
import com.lanvora.app.base.BaseFragment;
import com.lanvora.app.entity.DyinGzBean;

import java.util.ArrayList;

/**
 * Grid of four default DyinGzBean items. What each cell shows depends entirely on DyinGzAdapter.
 */
public class DyinGzFragment extends BaseFragment {
    @BindView(R.id.mGridview)
    GridView mGridview;
    DyinGzAdapter mDyinAdapter;
    private ArrayList<DyinGzBean> mData;

    @Override
    public void initUI() {
        ButterKnife.bind(this, rootView);
    }

    @Override
    public void addListeners() {
    }

    @Override
    public void initData() {
        mData = new ArrayList<>();
        // Four beans with default field values; the count alone sets the number of grid cells.
        for (int i = 0; i < 4; i++) {
            DyinGzBean bean=new DyinGzBean();
          mData.add(bean);
        }
        mDyinAdapter = new DyinGzAdapter(mActivity, mData);
        mGridview.setAdapter(mDyinAdapter);
    }


    @Override
    protected int getLayoutId() {
        return R.layout.fragment_dyin_guanzhu;
    }
}
