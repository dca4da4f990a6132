package com.gyf.barlibrary;

/** Stand-in for the gyf ImmersionBar library (not served): which system bar to hide. */
public enum BarHide {
    FLAG_HIDE_STATUS_BAR
}
