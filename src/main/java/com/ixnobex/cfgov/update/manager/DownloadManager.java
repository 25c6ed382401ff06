/*
 * Drives an in-app update. Callers configure one process-wide instance through chained setters and
 * then call download(), which compares the given versionCode with the installed one and shows an
 * AlertDialog. The upgrade button starts HttpDownloadManager with this object as its listener. Its
 * callbacks arrive on the download thread, where they update a single progress notification, and
 * install and listener work is posted to a main-thread handler. The shared UpdateConfiguration
 * controls cancelability, toasts, the notification, resuming, logging and whether the install
 * screen opens by itself. Every step reads the current fields, so the setters must run before
 * download().
 */
package com.ixnobex.cfgov.update.manager;

import android.app.AlertDialog;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.NotificationCompat;
import android.support.v4.content.FileProvider;
import android.util.Log;
import android.widget.Button;
import android.widget.Toast;

import com.ixnobex.cfgov.update.config.UpdateConfiguration;
import com.ixnobex.cfgov.update.listener.OnButtonClickListener;
import com.ixnobex.cfgov.update.listener.OnDownloadListener;
import com.ixnobex.cfgov.update.utils.Constant;

import java.io.File;

/**
 * 版本更新：比较版本号、弹出更新对话框、后台下载apk（通知栏显示进度）并跳转安装。
 */
public class DownloadManager implements OnDownloadListener {

    private static final String TAG = Constant.TAG + "DownloadManager";
    /**
     * A fixed id makes each notifyProgress call replace the same notification instead of adding a
     * new one.
     */
    private static final int NOTIFY_ID = 1011;
    /** 升级按钮背景色 */
    private static final int BUTTON_COLOR = 0xFF3F8CEB;

    /**
     * One shared instance. getInstance never resets fields, so values set by one caller stay for
     * the next.
     */
    private static DownloadManager manager;

    private Context context;
    /**
     * Bound to the main looper, so work posted from the download thread runs where startActivity
     * and the listener callbacks belong.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    private String apkName = "";
    private String apkUrl = "";
    /**
     * -1 means the notification uses the application icon.
     */
    private int smallIcon = -1;
    private boolean showNewerToast = false;
    private UpdateConfiguration configuration = new UpdateConfiguration();
    /**
     * With MIN_VALUE no installed versionCode is smaller, so download() never shows the dialog
     * until setApkVersionCode is called.
     */
    private int apkVersionCode = Integer.MIN_VALUE;
    private String apkVersionName = "";
    private String authorities = "";
    private String apkDescription = "";

    private DownloadManager(Context context) {
        this.context = context;
    }

    /**
     * Keeps the existing instance but switches it to the newest context, so later dialogs and
     * toasts use the latest caller.
     */
    public static DownloadManager getInstance(Context context) {
        if (manager == null) {
            manager = new DownloadManager(context);
        } else {
            manager.context = context;
        }
        return manager;
    }

    public DownloadManager setApkName(String apkName) {
        this.apkName = apkName;
        return this;
    }

    public DownloadManager setApkUrl(String apkUrl) {
        this.apkUrl = apkUrl;
        return this;
    }

    public DownloadManager setSmallIcon(int smallIcon) {
        this.smallIcon = smallIcon;
        return this;
    }

    /**
     * 已是最新版本时是否toast提示
     */
    public DownloadManager setShowNewerToast(boolean showNewerToast) {
        this.showNewerToast = showNewerToast;
        return this;
    }

    public DownloadManager setConfiguration(UpdateConfiguration configuration) {
        this.configuration = configuration;
        return this;
    }

    public DownloadManager setApkVersionCode(int apkVersionCode) {
        this.apkVersionCode = apkVersionCode;
        return this;
    }

    public DownloadManager setApkVersionName(String apkVersionName) {
        this.apkVersionName = apkVersionName;
        return this;
    }

    /**
     * FileProvider的authorities，用于安装apk
     */
    public DownloadManager setAuthorities(String authorities) {
        this.authorities = authorities;
        return this;
    }

    public DownloadManager setApkDescription(String apkDescription) {
        this.apkDescription = apkDescription;
        return this;
    }

    /**
     * 服务器apk的versionCode大于已安装版本时弹出更新对话框
     */
    public void download() {
        // The comparison is strict, so equal codes count as up to date. For example, with a server
        // code of 12 and an installed code of 12 there is no dialog, only the optional toast.
        if (apkVersionCode > getInstalledVersionCode()) {
            showUpdateDialog();
        } else if (showNewerToast) {
            Toast.makeText(context, "当前已是最新版本", Toast.LENGTH_SHORT).show();
        }
    }

    private int getInstalledVersionCode() {
        try {
            // If this package cannot be found, the installed code is 0, so any positive server
            // code triggers the dialog.
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            return 0;
        }
    }

    /**
     * Uses the version name as the title and the description as the message. A forced upgrade
     * blocks back and outside dismissal and omits the cancel button, which leaves only the upgrade
     * button.
     */
    private void showUpdateDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(context)
                .setTitle(apkVersionName)
                .setMessage(apkDescription)
                .setCancelable(!configuration.isForcedUpgrade())
                .setPositiveButton("升级", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The click listener hears about the upgrade before the download starts.
                        onButtonClick(OnButtonClickListener.UPDATE);
                        startDownload();
                    }
                });
        if (!configuration.isForcedUpgrade()) {
            builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    onButtonClick(OnButtonClickListener.CANCEL);
                }
            });
        }
        // Dialog buttons exist only after show(), so styling happens here, and getButton is
        // checked for null.
        AlertDialog dialog = builder.show();
        int textColor = configuration.getDialogButtonTextColor();
        Button button = dialog.getButton(DialogInterface.BUTTON_POSITIVE);
        // A custom text color also applies the fixed blue background. The default -1 leaves both
        // untouched.
        if (textColor != -1 && button != null) {
            button.setTextColor(textColor);
            button.setBackgroundColor(BUTTON_COLOR);
        }
    }

    private void onButtonClick(int id) {
        if (configuration.getButtonClickListener() != null) {
            configuration.getButtonClickListener().onButtonClick(id);
        }
    }

    private void startDownload() {
        if (configuration.isShowBgdToast()) {
            Toast.makeText(context, "正在后台下载新版本…", Toast.LENGTH_SHORT).show();
        }
        // Prefers the app's external files directory and falls back to the internal cache when
        // getExternalFilesDir returns null. The file is saved under apkName, so with resuming on,
        // an earlier partial file of the same name is continued.
        File dir = context.getExternalFilesDir(null);
        if (dir == null) {
            dir = context.getCacheDir();
        }
        // A new downloader is made for each click, and this object receives all its callbacks.
        new HttpDownloadManager(configuration.isBreakpointDownload())
                .download(apkUrl, new File(dir, apkName).getAbsolutePath(), this);
    }

    //region 下载回调（后台线程）：进度通知在下载线程更新，完成后的安装与外部监听在主线程
    @Override
    public void start() {
        // The bar is indeterminate because the total size is not known yet.
        notifyProgress("正在下载新版本", 0, 0, true, null);
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (configuration.getOnDownloadListener() != null) {
                    configuration.getOnDownloadListener().start();
                }
            }
        });
    }

    @Override
    public void downloading(final int max, final int progress) {
        // A max of 0 or less means the server gave no length, so the bar stays indeterminate. For
        // example, max 1000 with progress 250 shows a quarter-filled bar.
        notifyProgress("正在下载新版本", max, progress, max <= 0, null);
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (configuration.getOnDownloadListener() != null) {
                    configuration.getOnDownloadListener().downloading(max, progress);
                }
            }
        });
    }

    @Override
    public void done(final File apk) {
        // The whole completion runs on the main thread: it builds the install intent, swaps in a
        // tap-to-install notification, may open the installer and then informs the listener.
        handler.post(new Runnable() {
            @Override
            public void run() {
                Intent installIntent = getInstallIntent(apk);
                notifyProgress("下载完成，点击安装", 0, 0, false, installIntent);
                // A null intent skips the automatic install. The notification then has no tap
                // action and no bar.
                if (configuration.isJumpInstallPage() && installIntent != null) {
                    context.startActivity(installIntent);
                }
                if (configuration.getOnDownloadListener() != null) {
                    configuration.getOnDownloadListener().done(apk);
                }
            }
        });
    }

    @Override
    public void cancel() {
        // Cancelling only forwards the event and leaves the last progress notification as it was.
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (configuration.getOnDownloadListener() != null) {
                    configuration.getOnDownloadListener().cancel();
                }
            }
        });
    }

    @Override
    public void error(final Exception e) {
        if (configuration.isEnableLog()) {
            Log.e(TAG, "download error: " + e);
        }
        // Replaces the progress notification with a plain failure notice that has no bar and is
        // not ongoing.
        notifyProgress("下载失败", 0, 0, false, null);
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (configuration.getOnDownloadListener() != null) {
                    configuration.getOnDownloadListener().error(e);
                }
            }
        });
    }
    //endregion

    private Intent getInstallIntent(File apk) {
        try {
            Uri uri;
            // From Android N, file URIs cannot be handed to other apps, so FileProvider builds a
            // content URI with the configured authorities. If it throws, for example because no
            // provider matches or the path is not covered, the catch below returns null.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                uri = FileProvider.getUriForFile(context, authorities, apk);
            } else {
                uri = Uri.fromFile(apk);
            }
            Intent intent = new Intent(Intent.ACTION_VIEW);
            // NEW_TASK is needed because the context may not be an Activity. The read grant lets
            // the installer open the content URI.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
            intent.setDataAndType(uri, "application/vnd.android.package-archive");
            return intent;
        } catch (Exception e) {
            if (configuration.isEnableLog()) {
                Log.e(TAG, "install intent: " + e);
            }
            return null;
        }
    }

    /**
     * Rebuilds the whole notification under NOTIFY_ID on each call. With a content intent it
     * becomes an auto-cancelling tap action. Without one, a known max or an indeterminate flag
     * gives an ongoing progress bar. Otherwise only the title and the version name are shown. It
     * does nothing while notifications are turned off in the configuration.
     */
    private void notifyProgress(String title, int max, int progress, boolean indeterminate, Intent contentIntent) {
        if (!configuration.isShowNotification()) {
            return;
        }
        NotificationManager nm = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (nm == null) {
            return;
        }
        // A channel is required from Android O. Creating it again with the same id does not add a
        // second channel.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            nm.createNotificationChannel(new NotificationChannel(Constant.DEFAULT_CHANNEL_ID,
                    Constant.DEFAULT_CHANNEL_NAME, NotificationManager.IMPORTANCE_LOW));
        }
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, Constant.DEFAULT_CHANNEL_ID)
                .setSmallIcon(smallIcon != -1 ? smallIcon : context.getApplicationInfo().icon)
                .setContentTitle(title)
                .setContentText(apkVersionName)
                .setOnlyAlertOnce(true);
        if (contentIntent != null) {
            // The PendingIntent uses request code 0 with UPDATE_CURRENT, so a later completion
            // reuses the same PendingIntent with the newest intent data.
            builder.setAutoCancel(true).setContentIntent(PendingIntent.getActivity(context, 0, contentIntent,
                    PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE));
        } else if (max > 0 || indeterminate) {
            builder.setOngoing(true).setProgress(max, progress, indeterminate);
        }
        nm.notify(NOTIFY_ID, builder.build());
    }
}
