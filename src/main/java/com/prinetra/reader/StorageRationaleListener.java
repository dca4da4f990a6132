/*
 * The AndPermission library calls this when the storage request needs an explanation; it shows the
 * library's own rationale dialog, which is handed the Rationale that resumes or cancels the
 * request.
 */
package com.prinetra.reader;

import com.yanzhenjie.permission.AndPermission;
import com.yanzhenjie.permission.Rationale;
import com.yanzhenjie.permission.RationaleListener;

/** Explains the storage request before asking again. */
class StorageRationaleListener implements RationaleListener {
    private final QG_Reader reader;

    StorageRationaleListener(QG_Reader reader) {
        this.reader = reader;
    }

    @Override
    public void showRequestPermissionRationale(int requestCode, Rationale rationale) {
        AndPermission.rationaleDialog(reader, rationale).show();
    }
}
