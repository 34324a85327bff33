/*
 * Holds one row of a job fair's detail as strings with getters and setters: the fair's name, a
 * venue id and name, a date, the employer's name and several code-named values.
 */
package com.garterix.zkqyapp.bean;

public class ZPXiangQingBean {
	/**
	 * ACB330 has the same name as the fair id field in RecruitmentBean, so a detail row can be
	 * tied back to its fair by this value.
	 */
	public String ACB330;
	public String ACB331;	// 招聘会名称
	public String ACD250;	// 场地id
	public String ACD253;	// 场地名称
	/**
	 * Unlike the other fields, date is lower case; any code that maps keys onto these fields by
	 * name must use exactly this spelling.
	 */
	public String date;		// 日期
	public String ACE201;
	public String CCZY01;
	public String ECZY05;
	public String AAB004;	// 单位名称
	public String CCZY13;
	public String AAE036;
	public String getACB330() {
		return ACB330;
	}
	public void setACB330(String aCB330) {
		ACB330 = aCB330;
	}
	public String getACB331() {
		return ACB331;
	}
	public void setACB331(String aCB331) {
		ACB331 = aCB331;
	}
	public String getACD250() {
		return ACD250;
	}
	public void setACD250(String aCD250) {
		ACD250 = aCD250;
	}
	public String getACD253() {
		return ACD253;
	}
	public void setACD253(String aCD253) {
		ACD253 = aCD253;
	}
	public String getDate() {
		return date;
	}
	public void setDate(String date) {
		this.date = date;
	}
	public String getACE201() {
		return ACE201;
	}
	public void setACE201(String aCE201) {
		ACE201 = aCE201;
	}
	public String getCCZY01() {
		return CCZY01;
	}
	public void setCCZY01(String cCZY01) {
		CCZY01 = cCZY01;
	}
	public String getECZY05() {
		return ECZY05;
	}
	public void setECZY05(String eCZY05) {
		ECZY05 = eCZY05;
	}
	public String getAAB004() {
		return AAB004;
	}
	public void setAAB004(String aAB004) {
		AAB004 = aAB004;
	}
	public String getCCZY13() {
		return CCZY13;
	}
	public void setCCZY13(String cCZY13) {
		CCZY13 = cCZY13;
	}
	public String getAAE036() {
		return AAE036;
	}
	public void setAAE036(String aAE036) {
		AAE036 = aAE036;
	}
}
