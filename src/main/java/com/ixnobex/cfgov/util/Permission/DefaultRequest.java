/*
 * Builder-style request created by AndPermission.with. permission, rationale and requestCode store
 * state, and send() finds the denied permissions, may ask the RationaleListener first, then calls
 * Fragment.requestPermissions. Results always come back through the Fragment's
 * onRequestPermissionsResult, either from the system or built by dispatchResult from the current
 * grant states, so callers handle both paths in one place. It hands itself to the listener as the
 * Rationale, so resume() continues the request and cancel() reports the current state.
 */
package com.ixnobex.cfgov.util.Permission;

import android.content.pm.PackageManager;
import android.os.Build;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;

/**
 * Fragment中的权限申请；结果回到Fragment的onRequestPermissionsResult。
 */
class DefaultRequest implements Permission, Rationale {

    private Fragment mFragment;
    private int mRequestCode;
    /**
     * Empty by default, so send() without permission() finds nothing denied and dispatches an
     * empty result, which AndPermission reports as a failure.
     */
    private String[] mPermissions = new String[0];
    private RationaleListener mRationaleListener;
    /**
     * Filled by send(), so resume() must come after send().
     */
    private String[] mDeniedPermissions;

    DefaultRequest(Fragment fragment) {
        mFragment = fragment;
    }

    @NonNull
    @Override
    public Permission permission(String... permissions) {
        mPermissions = permissions;
        return this;
    }

    @NonNull
    @Override
    public Permission rationale(RationaleListener listener) {
        mRationaleListener = listener;
        return this;
    }

    @NonNull
    @Override
    public Permission requestCode(int requestCode) {
        mRequestCode = requestCode;
        return this;
    }

    @Override
    public void send() {
        mDeniedPermissions = getDeniedPermissions();
        // 6.0以下或已全部授权，直接回调成功
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M || mDeniedPermissions.length == 0) {
            dispatchResult();
            return;
        }
        boolean showRationale = false;
        for (String permission : mDeniedPermissions) {
            // One denied permission that wants an explanation is enough to offer the rationale.
            if (mFragment.shouldShowRequestPermissionRationale(permission)) {
                showRationale = true;
                break;
            }
        }
        if (showRationale && mRationaleListener != null) {
            mRationaleListener.showRequestPermissionRationale(mRequestCode, this);
        } else {
            resume();
        }
    }

    /**
     * 用户同意后继续申请
     */
    @Override
    public void resume() {
        // Only the denied permissions are requested, so the system's result lists only those.
        // dispatchResult, by contrast, lists every permission.
        mFragment.requestPermissions(mDeniedPermissions, mRequestCode);
    }

    /**
     * 用户拒绝，按当前授权状态回调（即失败）
     */
    @Override
    public void cancel() {
        // Re-reads the grant states, so this normally reports a failure listing the still-denied
        // permissions.
        dispatchResult();
    }

    private String[] getDeniedPermissions() {
        List<String> deniedList = new ArrayList<>();
        for (String permission : mPermissions) {
            // Requires the Fragment to be attached, since the check runs against getActivity().
            if (ContextCompat.checkSelfPermission(mFragment.getActivity(), permission) != PackageManager.PERMISSION_GRANTED) {
                deniedList.add(permission);
            }
        }
        return deniedList.toArray(new String[deniedList.size()]);
    }

    private void dispatchResult() {
        int[] grantResults = new int[mPermissions.length];
        for (int i = 0; i < mPermissions.length; i++) {
            // Built from the current states in the same order as mPermissions.
            grantResults[i] = ContextCompat.checkSelfPermission(mFragment.getActivity(), mPermissions[i]);
        }
        mFragment.onRequestPermissionsResult(mRequestCode, mPermissions, grantResults);
    }
}
