/*
 * Holds string constants shared across the app, used as preference keys, tag values and flag
 * values. NotificationUtils, for one, writes a message and an unread marker into preferences under
 * CONTEXT and ON_READ_MEI. Lookups match the exact text, so entries already stored under a key's
 * old value are no longer found if that value changes.
 */
package com.garterix.zkqyapp.utils;

public class Const {

	public static final String LNG = "lng";
	public static final String LAT = "lat";
	public static final String WEBURL = "weburl";
	public static final String HEIGHT = "height";
	public static final String WIDTH = "width";
	public static final String MARK = "mark";
	/**
	 * NotificationUtils stores the raw push message under this key in the "meiri" preferences
	 * file, for both the 招聘会 and 职位申请 tags, so the later message overwrites the earlier one.
	 */
	public static final String CONTEXT = "context";
	public static final String ADDRESS = "address";
	public static final String HINT_TEXT = "hint";
	public static final String WINDOW_MANAGER = "windowmanager";
	public static final String GET_NEWS_STORE = "storenews";
	public static final String GET_NEWS_BC = "com.chaorui.getnews";
	public static final String AAB004 = "AAB004";
	public static final String USER_NAME = "username";
	public static final String PASS_WORD = "password";
	public static final String BIAO_SHI = "denglu";
	public static final String RRCOUNT = "rrcount";
	public static final String YQCOUNT = "yqcount";
	public static final String AAB001 = "aab001";
	public static final String FANWEI = "fanwei";
	public static final String RESUME_LIST = "resumelist";
	public static final String KEY = "getlocation";
	public static final String RECEIVER = "com.chaorui.getlocation";
	public static final String RESULT = "com.chaorui.sendlocation";
	public static final String LOCATION = "location";
	public static final String ZPH = "ZPH";
	public static final String BOOTH = "BOOTH";
	public static final String FRISE = "frist";

	public static final String ON_READ = "onread";
	public static final String DATA_CHANGES = "datachanges";
	public static final String DATA_JOBS = "datajobs";
	public static final String IF_TUI_SONG = "iftuisong";
	/**
	 * The value is the text "no", not a boolean, so any lookup using this constant uses "no" as
	 * the key text.
	 */
	public static final String LOCATION_SWITCH = "no";
	public static final String SHAKESET = "shakeset";
	/**
	 * NotificationUtils resets this key to "0" each time it stores a new message under CONTEXT.
	 */
	public static final String ON_READ_MEI = "meiri_weidu";
	/**
	 * Same text as the preferences file name NotificationUtils opens with a literal, so renaming
	 * this constant does not rename that file.
	 */
	public static final String MEI_RI = "meiri";
	public static final String MEIRITUIJIAN = "MEIRITUIJIAN";
	public static final String SHOUDAODEJIANLI = "SHUIKANLEWO";
	public static final String IS_TRUE = "istrue";
	public static final String IS_POTO = "ispoto";
	public static final String REC_PLACE = "";
	public static final String REC_DATE = "";

	public static final String ZSXM = "zsxm";// 招商项目
	public static final String FBZ = "FBZ";
	public static final String ZWSQ = "ZWSQ";
	public static final String RENCAIPIPEI = "RENCAIPIPEI";
	public static final String QITA = "QITA";
	public static final String BASE_ID = "baseid";
	public static final String ZHAOPINHUI = "ZHAOPINHUI";

	public static final String AAB007 = "AAB007";
	public static final String XINZI = "xinzi";
	public static final String XINZIID = "xinziid";
	public static final String ZHIWEI = "zhiwei";
	public static final String ZHIWEIID = "zhiweiid";
	public static final String REMEMBER_FLAG = "remember_flag";
	public static final String REMEMBER_LOGIN = "remember_login";
	public static final String REMEMBER_NAME = "name";
	public static final String REMEMBER_PSW = "psw";
	// resume
	public static final String CAOA07 = "CAOA07";
	public static final String CCMU01 = "CCMU01";
	public static final String CCMU15 = "CCMU15";
	public static final String PICURL = "picurl";
	/**
	 * The two resume flags are the single lower-case letters "n" and "y", so comparisons against
	 * them are case-sensitive.
	 */
	public static final String RESUME_JIEDONG = "n";
	public static final String RESUME_DONGJIE = "y";

	public static final String SFZ = "sfz";
}
