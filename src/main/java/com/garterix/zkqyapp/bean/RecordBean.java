/*
 * Holds a keyword string and three code strings, HY_CODE, ZW_CODE and XZ_CODE, each exposed as a
 * public field and through a getter and setter.
 */
package com.garterix.zkqyapp.bean;

public class RecordBean {
	public String KEY_WORDS;	// 关键字
	public String HY_CODE;
	public String ZW_CODE;
	public String XZ_CODE;
	public String getKEY_WORDS() {
		return KEY_WORDS;
	}
	public void setKEY_WORDS(String kEY_WORDS) {
		KEY_WORDS = kEY_WORDS;
	}
	public String getHY_CODE() {
		return HY_CODE;
	}
	public void setHY_CODE(String hY_CODE) {
		HY_CODE = hY_CODE;
	}
	public String getZW_CODE() {
		return ZW_CODE;
	}
	public void setZW_CODE(String zW_CODE) {
		ZW_CODE = zW_CODE;
	}
	public String getXZ_CODE() {
		return XZ_CODE;
	}
	public void setXZ_CODE(String xZ_CODE) {
		XZ_CODE = xZ_CODE;
	}
}
