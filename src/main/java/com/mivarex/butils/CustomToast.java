/*
 * Shows a message as a toast, either inflated from the toast_custom_default layout and centred on
 * screen, or as the stock toast; iLength is passed straight to the toast as its duration.
 */
package com.mivarex.butils;

import android.app.Activity;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

public class CustomToast {
	/**
	 * These match the values of Toast.LENGTH_LONG and Toast.LENGTH_SHORT, so either pair can be
	 * passed as iLength to both methods.
	 */
	public static final int LENGTH_LONG = 1;
	public static final int LENGTH_SHORT = 0;

	public static void customShow(final Activity activity, String strText, int iLength) {
		// A null activity shows nothing, and any exception while inflating or showing is caught
		// and dropped, so a failure also shows nothing.
		if (activity != null) {
			try {
				//设置布局资源加载过程
				LayoutInflater inflater = activity.getLayoutInflater();
				View layout = inflater.inflate(R.layout.toast_custom_default,
						(ViewGroup) activity.findViewById(R.id.llToast));
				TextView tv_info = layout.findViewById(R.id.tv_info);
				tv_info.setText(strText);

				//设置Toast显示的位置
				Toast toast = new Toast(activity);// 获取Toast实例
				toast.setDuration(iLength);// 显示时间
				toast.setGravity(Gravity.CENTER, 0, 0);// 显示位置
				toast.setView(layout);// 将layout布局资源文件加入到Toast显示视图view中
				toast.show();
			}catch (Exception e){}
		}
	}

	public static void defaultShow(Activity activity,String strText, int iLength){
		Toast.makeText(activity, strText, iLength).show();
	}
}
