package com.prinetra.fragment;

import android.support.v4.app.Fragment;

/**
 * The reading fragment that wants QG_NomalActivity's activity results forwarded. No screen of
 * this version registers one.
 */
public class ReadFragmentHolder {
    static Fragment fragment;

    public static Fragment getFragment() {
        return fragment;
    }
}
