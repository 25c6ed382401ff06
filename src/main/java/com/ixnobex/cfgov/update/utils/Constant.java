/*
 * Collects the fixed values shared by the app-update code for notifications, logging, file naming,
 * connection timing and permission requests.
 */
package com.ixnobex.cfgov.update.utils;

/**
 * 常量类
 */

public final class Constant {

    public static final String DEFAULT_CHANNEL_ID = "appUpdate";  //通知渠道ID
    public static final String DEFAULT_CHANNEL_NAME = "版本更新";   //通知渠道名称

    public static final String PROGRESS = "app_update_progress";  // 下载进度值的key
    public static final String THREAD_NAME = "app update thread"; // 线程名称

    public static final String TAG = "AppUpdate.";              //log TAG前缀
    /**
     * Includes the leading dot, so appending it to a bare name such as "app" gives "app.apk".
     */
    public static final String APK_SUFFIX = ".apk";

    /**
     * Evaluates to 5000.
     */
    public static final int HTTP_TIME_OUT = 5 * 1000;           // 最长连接超时时间
    public static final int PERMISSION_REQUEST_CODE = 1997;     // 存储权限
}
