/*
 * SettingService used by defaultSettingDialog. execute opens the system app-details screen for
 * this package with startActivityForResult and the stored request code, so the return lands in the
 * Activity's onActivityResult. cancel does nothing.
 */
package com.ixnobex.cfgov.util.Permission;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

/**
 * 打开本应用的系统详情设置页，以便用户手动授权。
 */
class SettingExecutor implements SettingService {

    private Activity mActivity;
    private int mRequestCode;

    SettingExecutor(Activity activity, int requestCode) {
        mActivity = activity;
        mRequestCode = requestCode;
    }

    @Override
    public void execute() {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        // A URI with the "package" scheme and this package name selects this app's detail page.
        intent.setData(Uri.fromParts("package", mActivity.getPackageName(), null));
        mActivity.startActivityForResult(intent, mRequestCode);
    }

    @Override
    public void cancel() {
    }
}
