package com.prinetra.reader;

import com.yanzhenjie.permission.AndPermission;
import com.yanzhenjie.permission.PermissionListener;

import java.util.List;

/**
 * Storage granted: load the book of the launch intent. Refused: offer the app settings (request
 * code 400, whose result asks again).
 */
class StoragePermissionListener implements PermissionListener {
    private final QG_Reader reader;

    StoragePermissionListener(QG_Reader reader) {
        this.reader = reader;
    }

    @Override
    public void onSucceed(int requestCode, List<String> grantPermissions) {
        reader.handleIntent(reader.getIntent());
    }

    @Override
    public void onFailed(int requestCode, List<String> deniedPermissions) {
        AndPermission.defaultSettingDialog(reader, 400).show();
    }
}
