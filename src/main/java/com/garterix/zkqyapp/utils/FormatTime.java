/*
 * Returns the text before the first "T", with every current-year "yyyy-" prefix removed.
 */
package com.garterix.zkqyapp.utils;

public class FormatTime {
	public static String getFormatMonthDay(String beforeTime) {
		String[] split = beforeTime.split("T");
		split[0] = split[0].replace(CurrentTime.getCurrentYear(), "");
		return split[0];
	}
}
