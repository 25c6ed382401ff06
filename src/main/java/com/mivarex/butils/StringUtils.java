/*
 * Null-safe emptiness checks and a format check for mobile numbers.
 */
package com.mivarex.butils;

/**
 * 字符串工具
 */
public class StringUtils {

	/**
	 * null 或 "" 时为 true
	 */
	public static boolean StringEmpty(String str) {
		return str == null || str.length() == 0;
	}

	/**
	 * null 或 "" 时为 true
	 */
	public static boolean isEmpty(CharSequence str) {
		return str == null || str.length() == 0;
	}

	/**
	 * 是否是大陆手机号（所有运营商）：1 开头的 11 位数字
	 */
	public static boolean isMobileNoAll(String str) {
		// matches tests the whole string, so "1" followed by exactly ten ASCII digits passes,
		// while an extra digit or a space fails.
		return str != null && str.matches("1[0-9]{10}");
	}
}
