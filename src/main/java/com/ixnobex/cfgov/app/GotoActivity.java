/*
 * Static helpers that open other screens with an explicit Intent and then pick an entry animation.
 * Each goto method builds the Intent on the given Context, adds any extras, and starts it. It then
 * calls one of the three startActivityAnim helpers on the given Activity. Those helpers replace
 * the default transition with an entry animation and no exit animation.
 */
package com.ixnobex.cfgov.app;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.ixnobex.cfgov.R;
import com.ixnobex.cfgov.tool.AtAdPageActivity;
import com.ixnobex.cfgov.tool.AtHistoryActivity;
import com.ixnobex.cfgov.tool.AtWebActivity;
import com.ixnobex.cfgov.tool.ZingCodeActivity;
import com.ixnobex.cfgov.user.AtChangePwdActivity;
import com.ixnobex.cfgov.user.AtLoginActivity;
import com.ixnobex.cfgov.user.AtRegisterActivity;

@SuppressWarnings("unused")
public class GotoActivity {

	/**
	 * 向左滑入
	 *
	 * @param activity Activity
	 */
	public static void startActivityAnimLeft(Activity activity) {
		// Exit animation id 0 gives the outgoing screen no animation. The override only takes
		// effect right after startActivity or finish, which is why every goto method calls it
		// last.
		activity.overridePendingTransition(R.anim.activity_left_in, 0);
	}

	/**
	 * 向上滑入
	 *
	 * @param activity Activity
	 */
	public static void startActivityAnimTop(Activity activity) {
		// Same as startActivityAnimLeft but slides in from the top.
		activity.overridePendingTransition(R.anim.activity_top_in, 0);
	}

	/**
	 * 淡入
	 *
	 * @param activity Activity
	 */
	public static void startActivityAnimAlpha(Activity activity) {
		// Same pattern with a fade instead of a slide.
		activity.overridePendingTransition(R.anim.activity_alpha_in, 0);
	}

	/**
	 * 跳转登录Activity
	 *
	 * @param activity Activity
	 * @param context  Context
	 */
	public static void gotoAtLoginActivity(Activity activity, Context context) {
		// The Intent is started on context while the animation goes to activity, so both should be
		// the same foreground Activity. A non-Activity context cannot start an activity without
		// FLAG_ACTIVITY_NEW_TASK, which is never set here.
		Intent intentGoto = new Intent(context, AtLoginActivity.class);
		context.startActivity(intentGoto);
		// Login is the only target that enters from the top; every other goto method uses the left
		// slide.
		startActivityAnimTop(activity);
	}

	/**
	 * 跳转修改密码Activity
	 *
	 * @param activity
	 * @param context
	 */
	public static void gotoAtChangePwdActivity(Activity activity, Context context) {
		Intent intentGoto = new Intent(context, AtChangePwdActivity.class);
		context.startActivity(intentGoto);
		startActivityAnimLeft(activity);
	}

	/**
	 * 跳转注册Activity
	 *
	 * @param activity
	 * @param context
	 */
	public static void gotoAtRegisterActivity(Activity activity, Context context) {
		Intent intentGoto = new Intent(context, AtRegisterActivity.class);
		context.startActivity(intentGoto);
		startActivityAnimLeft(activity);
	}

	/**
	 * 跳转至扫码界面
	 *
	 * @param activity
	 * @param context
	 */
	public static void gotoZingCodeActivity(Activity activity, Context context) {
		Intent intentGoto = new Intent(context, ZingCodeActivity.class);
		context.startActivity(intentGoto);
		startActivityAnimLeft(activity);
	}

	/**
	 * 跳转至广告页面
	 *
	 * @param activity
	 * @param context
	 */
	public static void gotoAtAdPageActivity(Activity activity, Context context) {
		Intent intentGoto = new Intent(context, AtAdPageActivity.class);
		context.startActivity(intentGoto);
		startActivityAnimLeft(activity);
	}

	/**
	 * 跳转至历史记录界面
	 *
	 * @param activity
	 * @param context
	 */
	public static void gotoAtHistoryActivity(Activity activity, Context context, int iFlag) {
		Intent intentGoto = new Intent(context, AtHistoryActivity.class);
		// iFlag travels under the exact key "Flag", so the target has to read it with that key.
		intentGoto.putExtra("Flag", iFlag);
		context.startActivity(intentGoto);
		startActivityAnimLeft(activity);
	}

	/**
	 * 跳转web
	 *
	 * @param activity
	 * @param context
	 */
	public static void gotoAtWebActivity(Activity activity, Context context, String strUrl, String strTitle, int iFlag) {
		Intent intentGoto = new Intent(context, AtWebActivity.class);
		// Url, Title and Flag go as three separate extras, each under its own fixed key.
		intentGoto.putExtra("Url", strUrl);
		intentGoto.putExtra("Title", strTitle);
		intentGoto.putExtra("Flag", iFlag);
		context.startActivity(intentGoto);
		startActivityAnimLeft(activity);
	}
}
