package com.prinetra.fragment;

import android.support.v4.app.Fragment;

/**
 * The sub-screen fragment that wants its host's activity results forwarded. No screen of this
 * version registers one, so the hosts forward nothing.
 */
public class SubFragmentHolder {
    static Fragment fragment;

    public static Fragment getFragment() {
        return fragment;
    }
}
