package com.garterix.zkqyapp.utils;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Every method builds a new SimpleDateFormat. That class is not thread-safe, so sharing one
 * instance across threads could corrupt its output. Results use the device's default time zone and
 * locale.
 */
public class CurrentTime {
	/**
	 * 低级获取时间 仅限 月 日 时 分
	 */
	public static String getCurrentTimeLow() {
		SimpleDateFormat dateFormat = new SimpleDateFormat("MM月dd日HH时mm分");
		Date date = new Date(); // this object contains the current date value
		return dateFormat.format(date);

	}

	/**
	 * 高级获取时间 仅限 年月日 时 分 秒
	 */
	public static String getCurrentTimeHigh() {
		SimpleDateFormat dateFormat = new SimpleDateFormat(
				"yyyy年MM月dd日HH时mm分ss秒");
		Date date = new Date(); // this object contains the current date value
		return dateFormat.format(date);
	}

	// 仅获取时间中的年字段 格式为yyyy-
	public static String getCurrentYear() {
		// The trailing dash is part of the result. FormatTime relies on it to strip a "yyyy-"
		// prefix from ISO dates.
		SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-");
		Date date = new Date(); // this object contains the current date value
		return dateFormat.format(date);
	}

	// 仅获取时间中的月字段 要求格式为yyyy年MM月
	public static String getCurrentMonth() {
		SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy年MM月");
		Date date = new Date(); // this object contains the current date value
		return dateFormat.format(date);
	}

	// 仅获取时间中的天字段 要求格式为yyyy年MM月dd日
	public static String getCurrentDay() {
		SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy年MM月dd日");
		Date date = new Date(); // this object contains the current date value
		return dateFormat.format(date);
	}

	/**
	 * This is the same year-month-day order as the date part of an ISO timestamp.
	 */
	public static String get_Current_Date() {
		SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
		Date date = new Date(); // this object contains the current date value
		return dateFormat.format(date);
	}

	// 仅获取时间中的年字段 格式为yyyy
	public static int getCurrentYear2() {
		SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy");
		Date date = new Date(); // this object contains the current date value
		// A four-digit year, so parseInt cannot fail here.
		return Integer.parseInt(dateFormat.format(date));
	}

	// 仅获取时间中的月字段 格式为MM
	public static int getCurrentMonth2() {
		SimpleDateFormat dateFormat = new SimpleDateFormat("MM");
		Date date = new Date(); // this object contains the current date value
		// The leading zero is lost in the int, so "07" becomes 7. The range is 1 to 12.
		return Integer.parseInt(dateFormat.format(date));
	}

	// 仅获取时间中的天字段 格式为dd
	public static int getCurrentDay2() {
		SimpleDateFormat dateFormat = new SimpleDateFormat("dd");
		Date date = new Date(); // this object contains the current date value
		// The range is 1 to 31, for example "05" becomes 5.
		return Integer.parseInt(dateFormat.format(date));
	}
}
