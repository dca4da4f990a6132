package com.prinetra.adapter;

import android.content.Context;

import com.prinetra.commont.bean.ActivitylistBean;

import java.util.ArrayList;

/**
 * The amounts of the chosen pay channel (money, points, bonus), shown in a grid by the screen;
 * rows as ActivityAdapter's.
 */
public class PayAdapter extends ActivityAdapter {
    public PayAdapter(Context context, ArrayList<ActivitylistBean> list) {
        super(context, list);
    }
}
