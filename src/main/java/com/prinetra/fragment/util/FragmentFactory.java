package com.prinetra.fragment.util;

import android.content.Intent;
import android.support.v4.app.Fragment;

/** Zz_NomalActivity's name for com.prinetra.fragment.helper.FragmentFactory. */
public class FragmentFactory {

    public static boolean isMatch(int type, Fragment fragment) {
        return com.prinetra.fragment.helper.FragmentFactory.matches(type, fragment);
    }

    public static Fragment create(int type, Intent intent) {
        return com.prinetra.fragment.helper.FragmentFactory.createFragment(type, intent);
    }
}
