/*
 * Static string checks for form input: blankness, a fixed set of disallowed characters, mobile
 * number format, exact comparison of codes, and trimming a timestamp to its date.
 */
package com.garterix.zkqyapp.utils;

import java.util.regex.Pattern;

/**
 * 字符串工具
 */
public class StringUtil {
	// 非法字符
	private static final String ILLEGAL = "'\"<>%&;\\|$^*`~";

	/**
	 * 空串、空白或null都算空
	 */
	public static boolean isBlank(String str) {
		return str == null || str.trim().length() == 0;
	}

	/**
	 * 是否包含非法字符
	 */
	public static boolean containsAny(String str) {
		if (str == null) {
			return false;
		}
		for (int i = 0; i < str.length(); i++) {
			// Each character is looked up in ILLEGAL, and the first hit returns true.
			if (ILLEGAL.indexOf(str.charAt(i)) >= 0) {
				return true;
			}
		}
		return false;
	}

	/**
	 * 手机号码格式
	 */
	public static boolean checkMobilephone(String mobile) {
		// Accepts exactly eleven digits: a leading 1, then one of 3, 4, 5, 7 or 8, then nine more
		// digits; any other length or second digit fails.
		return mobile != null && Pattern.matches("^1[34578]\\d{9}$", mobile);
	}

	/**
	 * 比较验证码，未收到验证码时为false
	 */
	public static boolean compareBsString(String str1, String str2) {
		return str1 != null && str1.equals(str2);
	}

	/**
	 * 时间只取日期部分 yyyy-MM-dd
	 */
	public static String date(String time) {
		if (isBlank(time)) {
			return "";
		}
		time = time.trim();
		// Keeps the first ten characters, so a 19-character timestamp becomes its 10-character
		// date part; shorter input is returned trimmed.
		return time.length() > 10 ? time.substring(0, 10) : time;
	}
}
