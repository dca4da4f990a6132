/*
 * Asks a support Fragment's runtime permissions in batches. requestPermissions stores the listener
 * and collects the permissions not yet granted. It then reports success at once, asks the system
 * directly, or first shows a non-cancelable rationale dialog. The fragment must pass its
 * onRequestPermissionsResult to handleRequestPermissionsResult, which answers through the stored
 * listener.
 */
package com.lanvora.app.utils;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;

/**
 * Runtime permissions for a support Fragment: requestPermissions reports doAfterGrand at once when
 * everything is granted, otherwise asks (after showing the rationale if the system says so); the
 * fragment hands its onRequestPermissionsResult to handleRequestPermissionsResult.
 */
public class PermissionHelper {
    /**
     * Results carrying any other code are ignored, so the fragment can pass every result through
     * here.
     */
    private static final int REQUEST_CODE = 0x2a;

    private final Fragment mFragment;
    /**
     * Each requestPermissions call replaces this, so a result that arrives after a newer request
     * goes to the newer listener.
     */
    private PermissionListener mListener;

    public interface PermissionListener {
        void doAfterGrand(String... permission);

        void doAfterDenied(String... permission);
    }

    public PermissionHelper(Fragment fragment) {
        mFragment = fragment;
    }

    public void requestPermissions(String rationale, PermissionListener listener, final String... permissions) {
        mListener = listener;
        List<String> missing = new ArrayList<>();
        boolean explain = false;
        for (String p : permissions) {
            if (ContextCompat.checkSelfPermission(mFragment.getContext(), p) != PackageManager.PERMISSION_GRANTED) {
                missing.add(p);
                // One permission that needs a rationale is enough to show the dialog for the whole
                // batch.
                explain |= mFragment.shouldShowRequestPermissionRationale(p);
            }
        }
        if (missing.isEmpty()) {
            // This reports every permission passed in, not only the missing ones. An empty
            // argument list lands here too and reports an empty array.
            listener.doAfterGrand(permissions);
            return;
        }
        final String[] ask = missing.toArray(new String[0]);
        if (!explain) {
            mFragment.requestPermissions(ask, REQUEST_CODE);
            return;
        }
        new AlertDialog.Builder(mFragment.getContext())
                .setMessage(rationale)
                .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        mFragment.requestPermissions(ask, REQUEST_CODE);
                    }
                })
                .setNegativeButton(android.R.string.cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Cancel reports the missing permissions as denied without ever asking the
                        // system.
                        mListener.doAfterDenied(ask);
                    }
                })
                .setCancelable(false)
                .show();
    }

    public void handleRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode != REQUEST_CODE || mListener == null) {
            return;
        }
        List<String> denied = new ArrayList<>();
        for (int i = 0; i < permissions.length; i++) {
            // A result array shorter than the permission array counts the unmatched permissions as
            // denied. Example: permissions [A, B] with grantResults [GRANTED] gives denied = [B].
            if (i >= grantResults.length || grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                denied.add(permissions[i]);
            }
        }
        if (denied.isEmpty()) {
            // Success reports the permission array the system returned with the result.
            mListener.doAfterGrand(permissions);
        } else {
            mListener.doAfterDenied(denied.toArray(new String[0]));
        }
    }
}
