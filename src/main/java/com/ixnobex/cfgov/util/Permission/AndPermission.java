/*
 * Static entry point for runtime permissions. with() returns a DefaultRequest for a Fragment, and
 * the fragment passes its result to onRequestPermissionsResult, which splits it into granted and
 * denied lists for the PermissionListener. After a failure, hasAlwaysDeniedPermission looks for
 * denials the system will no longer ask about, and defaultSettingDialog builds a dialog whose
 * positive button opens this app's settings page.
 */
package com.ixnobex.cfgov.util.Permission;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;

/**
 * 运行时权限申请入口：发起申请、分发结果、判断永久拒绝、引导到设置页。
 */
public class AndPermission {

    private AndPermission() {
    }

    /**
     * 在Fragment中申请权限
     */
    @NonNull
    public static Permission with(@NonNull Fragment fragment) {
        return new DefaultRequest(fragment);
    }

    /**
     * 分发申请结果：全部授权回调onSucceed，否则回调onFailed
     */
    public static void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
                                                  @NonNull int[] grantResults, @NonNull PermissionListener listener) {
        List<String> grantedList = new ArrayList<>();
        List<String> deniedList = new ArrayList<>();
        for (int i = 0; i < permissions.length; i++) {
            // The bound check covers a grantResults array shorter than permissions. A permission
            // with no result counts as denied.
            if (i < grantResults.length && grantResults[i] == PackageManager.PERMISSION_GRANTED) {
                grantedList.add(permissions[i]);
            } else {
                deniedList.add(permissions[i]);
            }
        }
        // Success needs at least one grant and no denial, so an empty permission array reports
        // onFailed with an empty list.
        if (deniedList.isEmpty() && !grantedList.isEmpty()) {
            listener.onSucceed(requestCode, grantedList);
        } else {
            listener.onFailed(requestCode, deniedList);
        }
    }

    /**
     * 是否有被永久拒绝（拒绝且不再提示）的权限
     */
    public static boolean hasAlwaysDeniedPermission(@NonNull Context context, @NonNull List<String> deniedPermissions) {
        // A Context that is not an Activity always gives false, because the rationale check needs
        // an Activity.
        if (!(context instanceof Activity)) {
            return false;
        }
        Activity activity = (Activity) context;
        for (String permission : deniedPermissions) {
            // Meant for use after a request has returned: a permission that is still denied and
            // has no rationale to show is treated as permanently denied.
            if (ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED
                    && !ActivityCompat.shouldShowRequestPermissionRationale(activity, permission)) {
                return true;
            }
        }
        return false;
    }

    /**
     * 默认的去设置页对话框
     */
    @NonNull
    public static SettingDialog defaultSettingDialog(@NonNull Activity activity, int requestCode) {
        // The executor keeps the activity and the request code, so returning from settings reaches
        // that activity's onActivityResult with this code.
        return new SettingDialog(activity, new SettingExecutor(activity, requestCode));
    }
}
