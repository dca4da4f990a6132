/*
 * Shows one banner image in a linear layout inflated from a fixed layout; setData loads the
 * banner's image into it with rounded corners.
 */
package com.lanvora.app.view;

import android.content.Context;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.lanvora.app.R;
import com.lanvora.app.entity.BannerVo;
import com.lanvora.app.util.AppUtil;

public class PostView extends LinearLayout {
    private Context mContext;

    public PostView(Context context) {
        super(context);
        initView(context);
    }

    private ImageView imageView;
    private void initView(Context context) {

        mContext = context;
        // Passing this as the root attaches the inflated views as children, so findViewById on the
        // next line can find the image view.
        inflate(mContext, R.layout.view_floor_post, this);
        imageView = (ImageView) findViewById(R.id.iv_post);
    }

    public void setData(BannerVo bannerVo){
        AppUtil.showRoundImage(mContext, imageView, bannerVo.image, 10);

    }



}
