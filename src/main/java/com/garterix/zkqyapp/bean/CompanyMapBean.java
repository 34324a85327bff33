/*
 * Holds one employer's details together with its placement venue's id, name and coordinates, all
 * as public strings whose getters and setters do no checks.
 */
package com.garterix.zkqyapp.bean;

public class CompanyMapBean {
    public String AAB004;  // 单位名称
    public String AAB040;  // 注册资本
	public String AAB001;  // 单位编号
	/**
	 * Per its note, the flag is the text 1 or 0; any other value is stored as given.
	 */
	public String CCMU01;  // 是否自主发布职位 1:自主发布，0:不自主发布
	public String CABQ01;  // 职业介绍场所id
	public String CABQ02;  // 职业介绍场所名称
	/**
	 * Latitude and longitude stay as text, so placing a point needs both parsed to numbers.
	 */
	public String CABQ03;  // 纬度
	public String CABQ04;  // 经度
    
    
    public String getCCMU01() {
		return CCMU01;
	}
	public void setCCMU01(String cCMU01) {
		CCMU01 = cCMU01;
	}
	public String getAAB004() {
		return AAB004;
	}
	public void setAAB004(String aAB004) {
		AAB004 = aAB004;
	}
	public String getAAB040() {
		return AAB040;
	}
	public void setAAB040(String aAB040) {
		AAB040 = aAB040;
	}
	public String getAAB001() {
		return AAB001;
	}
	public void setAAB001(String aAB001) {
		AAB001 = aAB001;
	}
	public String getCABQ01() {
		return CABQ01;
	}
	public void setCABQ01(String cABQ01) {
		CABQ01 = cABQ01;
	}
	public String getCABQ02() {
		return CABQ02;
	}
	public void setCABQ02(String cABQ02) {
		CABQ02 = cABQ02;
	}
	public String getCABQ03() {
		return CABQ03;
	}
	public void setCABQ03(String cABQ03) {
		CABQ03 = cABQ03;
	}
	public String getCABQ04() {
		return CABQ04;
	}
	public void setCABQ04(String cABQ04) {
		CABQ04 = cABQ04;
	}
}
