/*
 * Thin wrappers over android.util.Log. String.valueOf turns a null tag or message into the text
 * "null".
 */
package com.mivarex.butils;

import android.util.Log;

/**
 * 日志工具，tag 或 msg 为 null 时也不会出错
 */
public class CLog {

	public static void e(String tag, String msg) {
		Log.e(String.valueOf(tag), String.valueOf(msg));
	}

	public static void d(String tag, String msg) {
		Log.d(String.valueOf(tag), String.valueOf(msg));
	}
}
