package com.prinetra.main;

import com.yanzhenjie.permission.PermissionListener;

import java.util.List;

/** The splash's permission listener. The splash asks for no permission in this version. */
class PermissionCallback implements PermissionListener {

    PermissionCallback(QG_SplashActivity activity) {
    }

    @Override
    public void onSucceed(int requestCode, List<String> grantPermissions) {
    }

    @Override
    public void onFailed(int requestCode, List<String> deniedPermissions) {
    }
}
