/*
 * Runs PermissionHelper against a fragment attached to a Robolectric FragmentActivity, and
 * collects the permissions its listener reports as granted or denied. The first test grants both
 * permissions in advance. The second grants only storage, checks that only the missing audio
 * permission is requested from the activity, and then feeds a denial back through
 * handleRequestPermissionsResult.
 */
package com.lanvora.app.utils;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.pm.PackageManager;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** Recording in the comment panel is enabled only once audio and storage are granted. */
@RunWith(RobolectricTestRunner.class)
public class PermissionHelperTest {
    private static final String[] PERMS = {Manifest.permission.RECORD_AUDIO, Manifest.permission.WRITE_EXTERNAL_STORAGE};
    private FragmentActivity activity;
    private Fragment fragment;
    private final List<String> granted = new ArrayList<>();
    private final List<String> denied = new ArrayList<>();
    private final PermissionHelper.PermissionListener listener = new PermissionHelper.PermissionListener() {
        @Override
        public void doAfterGrand(String... permission) {
            // Records every permission in each callback in the order given, so the lists can be
            // compared with PERMS directly.
            granted.addAll(Arrays.asList(permission));
        }

        @Override
        public void doAfterDenied(String... permission) {
            denied.addAll(Arrays.asList(permission));
        }
    };

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        fragment = new Fragment();
        // commitNow attaches the fragment synchronously, so it is already in the activity when
        // PermissionHelper is built on it.
        activity.getSupportFragmentManager().beginTransaction().add(fragment, "f").commitNow();
    }

    @Test
    public void grantedPermissionsAnswerAtOnce() {
        shadowOf(activity.getApplication()).grantPermissions(PERMS);
        // Both permissions are already granted, so the listener answers inside this call and
        // nothing is asked.
        new PermissionHelper(fragment).requestPermissions("why", listener, PERMS);

        assertEquals(Arrays.asList(PERMS), granted);
        assertEquals(0, denied.size());
    }

    @Test
    public void missingPermissionsAreAskedAndADenialIsReported() {
        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        PermissionHelper helper = new PermissionHelper(fragment);
        helper.requestPermissions("why", listener, PERMS);

        // Nothing is reported until the result of the request comes back.
        assertEquals(0, granted.size() + denied.size());
        // Robolectric's shadow activity keeps the last permission request it received, including
        // the permissions asked for and its request code.
        String[] asked = shadowOf(activity).getLastRequestedPermission().requestedPermissions;
        assertArrayEquals(new String[]{Manifest.permission.RECORD_AUDIO}, asked);

        int code = shadowOf(activity).getLastRequestedPermission().requestCode;
        // The request code the activity saw carries fragment bits above the low 16. Masking with
        // 0xffff recovers the fragment's own code; for example, 0x10005 becomes 5.
        helper.handleRequestPermissionsResult(code & 0xffff, asked, new int[]{PackageManager.PERMISSION_DENIED});
        // Only the denied audio permission is reported; storage, granted earlier, does not appear.
        assertEquals(Arrays.asList(Manifest.permission.RECORD_AUDIO), denied);
    }
}
