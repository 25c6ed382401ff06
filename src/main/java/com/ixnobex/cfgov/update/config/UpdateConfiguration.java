/*
 * Mutable bag of options for the update flow. Every setter returns this so calls can be chained,
 * and DownloadManager reads these flags at each step: the dialog, the download, the notification,
 * the install and the callbacks. By default logging, the install-page jump, resuming, the
 * notification and the toast are on, forced upgrade is off, and no listeners are set.
 */
package com.ixnobex.cfgov.update.config;

import com.ixnobex.cfgov.update.listener.OnButtonClickListener;
import com.ixnobex.cfgov.update.listener.OnDownloadListener;

/**
 * 版本更新的配置，setter均返回自身以便链式调用。
 */
public class UpdateConfiguration {

    private boolean enableLog = true;
    private boolean jumpInstallPage = true;
    /**
     * -1 is the sentinel for keeping the themed button style. Any other value becomes the positive
     * button's text color and also turns on DownloadManager's fixed background color. Because -1
     * is also the int for opaque white, passing white is read as the default.
     */
    private int dialogButtonTextColor = -1;
    /**
     * When true, HttpDownloadManager keeps an existing partial file and requests only the
     * remaining bytes. When false, it deletes the file first.
     */
    private boolean breakpointDownload = true;
    private boolean showNotification = true;
    private boolean showBgdToast = true;
    /**
     * DownloadManager reads this twice: it makes the dialog non-cancelable and it leaves out the
     * cancel button.
     */
    private boolean forcedUpgrade = false;
    /**
     * Optional. While it is null, the upgrade and cancel clicks are not reported.
     */
    private OnButtonClickListener buttonClickListener;
    /**
     * Optional. DownloadManager forwards download events to it on the main thread and skips it
     * while it is null.
     */
    private OnDownloadListener onDownloadListener;

    public UpdateConfiguration setEnableLog(boolean enableLog) {
        this.enableLog = enableLog;
        return this;
    }

    public boolean isEnableLog() {
        return enableLog;
    }

    public UpdateConfiguration setJumpInstallPage(boolean jumpInstallPage) {
        this.jumpInstallPage = jumpInstallPage;
        return this;
    }

    public boolean isJumpInstallPage() {
        return jumpInstallPage;
    }

    /**
     * 对话框按钮文字颜色，-1为默认
     */
    public UpdateConfiguration setDialogButtonTextColor(int dialogButtonTextColor) {
        this.dialogButtonTextColor = dialogButtonTextColor;
        return this;
    }

    public int getDialogButtonTextColor() {
        return dialogButtonTextColor;
    }

    /**
     * 是否断点续传
     */
    public UpdateConfiguration setBreakpointDownload(boolean breakpointDownload) {
        this.breakpointDownload = breakpointDownload;
        return this;
    }

    public boolean isBreakpointDownload() {
        return breakpointDownload;
    }

    public UpdateConfiguration setShowNotification(boolean showNotification) {
        this.showNotification = showNotification;
        return this;
    }

    public boolean isShowNotification() {
        return showNotification;
    }

    /**
     * 开始后台下载时是否toast提示
     */
    public UpdateConfiguration setShowBgdToast(boolean showBgdToast) {
        this.showBgdToast = showBgdToast;
        return this;
    }

    public boolean isShowBgdToast() {
        return showBgdToast;
    }

    /**
     * 强制更新：对话框无取消按钮且不可关闭
     */
    public UpdateConfiguration setForcedUpgrade(boolean forcedUpgrade) {
        this.forcedUpgrade = forcedUpgrade;
        return this;
    }

    public boolean isForcedUpgrade() {
        return forcedUpgrade;
    }

    public UpdateConfiguration setButtonClickListener(OnButtonClickListener buttonClickListener) {
        this.buttonClickListener = buttonClickListener;
        return this;
    }

    public OnButtonClickListener getButtonClickListener() {
        return buttonClickListener;
    }

    public UpdateConfiguration setOnDownloadListener(OnDownloadListener onDownloadListener) {
        this.onDownloadListener = onDownloadListener;
        return this;
    }

    public OnDownloadListener getOnDownloadListener() {
        return onDownloadListener;
    }
}
