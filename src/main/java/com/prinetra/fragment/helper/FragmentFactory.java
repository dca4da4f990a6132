package com.prinetra.fragment.helper;

import android.content.Intent;
import android.support.v4.app.Fragment;

import com.lanvora.app.fragment.DyinBaseFragment;
import com.lanvora.app.fragment.FeedFragment;

/**
 * Screen type (the intent's ActivityUtils type extra) to the fragment a host activity shows.
 * Types: the messages screen (from the mine page) and the dubbing channel, which has no tab of its own.
 */
public class FragmentFactory {
    public static final int TYPE_MESSAGES = 1;
    public static final int TYPE_DUBBING = 2;

    public static boolean matches(int type, Fragment fragment) {
        return type == TYPE_MESSAGES && fragment instanceof FeedFragment
                || type == TYPE_DUBBING && fragment instanceof DyinBaseFragment;
    }

    /**
     * A new fragment for the type, with the intent's extras as its arguments; null for a type
     * this version has no screen for.
     */
    public static Fragment createFragment(int type, Intent intent) {
        Fragment fragment = null;
        if (type == TYPE_MESSAGES) {
            fragment = new FeedFragment();
        } else if (type == TYPE_DUBBING) {
            fragment = new DyinBaseFragment();
        }
        if (fragment != null) {
            fragment.setArguments(intent.getExtras());
        }
        return fragment;
    }
}
