package com.zhy.autolayout;

import android.support.v7.app.AppCompatActivity;

/** Stand-in for the zhy AutoLayout activity base (not served): an AppCompatActivity. */
public class AutoLayoutActivity extends AppCompatActivity {
}
