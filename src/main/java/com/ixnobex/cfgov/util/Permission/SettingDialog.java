/*
 * Wraps AlertDialog.Builder for the go-to-settings prompt. The constructor sets non-cancelable
 * defaults and a cancel button that calls SettingService.cancel. The setters override the title,
 * message and positive label, and show() attaches the positive button, which calls
 * SettingService.execute, then displays the dialog. All setters must run before show().
 */
package com.ixnobex.cfgov.util.Permission;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.support.annotation.NonNull;

/**
 * 权限被永久拒绝时，提示用户去设置页授权的对话框。
 */
public class SettingDialog {

    private AlertDialog.Builder mBuilder;
    private SettingService mSettingService;
    /**
     * Held as a field instead of applied at once, so setPositiveButton can change the label any
     * time before show().
     */
    private String mPositiveText = "去设置";

    SettingDialog(Activity activity, SettingService settingService) {
        mSettingService = settingService;
        // Non-cancelable, so the dialog can be left only through its buttons, and the service gets
        // execute or cancel.
        mBuilder = new AlertDialog.Builder(activity)
                .setCancelable(false)
                .setTitle("权限申请失败")
                .setMessage("我们需要的一些权限被您拒绝，请您到设置页面手动授权，否则功能无法正常使用！")
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        mSettingService.cancel();
                    }
                });
    }

    @NonNull
    public SettingDialog setTitle(String title) {
        mBuilder.setTitle(title);
        return this;
    }

    @NonNull
    public SettingDialog setMessage(String message) {
        mBuilder.setMessage(message);
        return this;
    }

    @NonNull
    public SettingDialog setPositiveButton(String text) {
        mPositiveText = text;
        return this;
    }

    public void show() {
        // Bound here rather than in the constructor so the latest label is used.
        mBuilder.setPositiveButton(mPositiveText, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                mSettingService.execute();
            }
        });
        mBuilder.show();
    }
}
