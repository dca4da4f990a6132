package org.elrivex.mini.utils;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
public class ActivityUtilsTest {

    /** QG_NomalActivity writes with util and Zz_NomalActivity reads with utils; QG_Reader the other way. */
    @Test
    public void fragmentTypeWrittenByOneHostIsReadByTheOther() {
        Intent toZz = new Intent();
        org.elrivex.mini.util.ActivityUtils.putType(toZz, 7);
        assertEquals(7, ActivityUtils.getFragmentType(toZz));

        Intent toQg = new Intent();
        ActivityUtils.putType(toQg, 3);
        assertEquals(3, org.elrivex.mini.util.ActivityUtils.getType(toQg));

        assertEquals(-1, org.elrivex.mini.util.ActivityUtils.getType(new Intent()));
    }

    /** openTransition/closeTransition are enterAnim/exitAnim under other names, in both classes. */
    @Test
    public void transitionSynonymsBehaveTheSame() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ShadowActivity shadow = shadowOf(activity);

        org.elrivex.mini.util.ActivityUtils.enterAnim(activity);
        int enter = shadow.getPendingTransitionEnterAnimationResourceId();
        ActivityUtils.openTransition(activity);
        assertEquals(enter, shadow.getPendingTransitionEnterAnimationResourceId());

        org.elrivex.mini.util.ActivityUtils.exitAnim(activity);
        int exit = shadow.getPendingTransitionExitAnimationResourceId();
        ActivityUtils.closeTransition(activity);
        assertEquals(exit, shadow.getPendingTransitionExitAnimationResourceId());
    }
}
