/*
 * Reads display metrics from Resources.getSystem(), so the values are the system display's. Only
 * the status-bar height lookup needs a Context.
 */
package com.mivarex.butils;

import android.content.Context;
import android.content.res.Resources;

/**
 * 屏幕工具，宽度和密度取系统的显示参数，不需要 Context
 */
public class ScreenUtils {

	/**
	 * 屏幕宽度(px)
	 */
	public static int getScreenW() {
		return Resources.getSystem().getDisplayMetrics().widthPixels;
	}

	/**
	 * dp 转 px，四舍五入
	 */
	public static int dp2px(float dp) {
		// Adding 0.5 before the int cast rounds the result: 10dp at density 2.75 is 27.5 + 0.5 =
		// 28px.
		return (int) (dp * Resources.getSystem().getDisplayMetrics().density + 0.5f);
	}

	/**
	 * 状态栏高度(px)，取不到时为 0
	 */
	public static int getStatusHeight(Context context) {
		Resources res = context.getResources();
		int resId = res.getIdentifier("status_bar_height", "dimen", "android");
		// getIdentifier returns 0 when no such resource exists.
		return resId > 0 ? res.getDimensionPixelSize(resId) : 0;
	}
}
