/*
 * Makes an activity's or dialog's window status bar translucent and reports the height that
 * content must leave free for it. Both act only on API 19 (KITKAT) and later; earlier versions get
 * no flag and a height of 0, which BarView then uses as its own height.
 */
package com.mivarex.butils;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Build;
import android.view.WindowManager;

/**
 * 沉浸式状态栏支持
 */
public class StatusBarUtils {

	/**
	 * 设置状态栏透明
	 * @param activity
	 */
	public static void SetStatusBarTranslucent(Activity activity){
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {//4.4以上
			activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
		}
	}

	/**
	 * 设置状态栏透明
	 * @param dialog
	 */
	public static void SetStatusBarTranslucent(Dialog dialog) {
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {//4.4以上
			dialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
		}
	}

	public static int getBarHeight(Context context) {
		int iHeight=0;
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {//4.4以上
			iHeight = ScreenUtils.getStatusHeight(context);
		}
		return iHeight;
	}
}
