/*
 * Shows the VIP activation layout; it has no logic or state of its own.
 */
package com.lanvora.app.activity;

import android.app.Activity;
import android.os.Bundle;

import com.lanvora.app.R;

public class VipActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_vip_activate);
    }
}
