/*
 * Holds one row of a talent list as strings, each with a getter and setter: the name, gender, age,
 * education, refresh date, a total count and three code-named values.
 */
package com.garterix.zkqyapp.bean;

public class PersonListBean {
	public String ACC200;
	public String AAC001;
	public String AAC003;	// 姓名
	public String AAC004;	// 性别
	public String ACB223N;	// 年龄
	public String AAC011N;	// 学历
	public String BCC20C;
	public String CCPR03;	// 刷新日期
	/**
	 * NUM sits on the row type, so the total count travels with each row rather than in a separate
	 * object; being text, it must be parsed before it is compared with a list size.
	 */
	public String NUM;		// 总条数
	public String getACC200() {
		return ACC200;
	}
	public void setACC200(String aCC200) {
		ACC200 = aCC200;
	}
	public String getAAC001() {
		return AAC001;
	}
	public void setAAC001(String aAC001) {
		AAC001 = aAC001;
	}
	public String getAAC003() {
		return AAC003;
	}
	public void setAAC003(String aAC003) {
		AAC003 = aAC003;
	}
	public String getAAC004() {
		return AAC004;
	}
	public void setAAC004(String aAC004) {
		AAC004 = aAC004;
	}
	public String getACB223N() {
		return ACB223N;
	}
	public void setACB223N(String aCB223N) {
		ACB223N = aCB223N;
	}
	public String getAAC011N() {
		return AAC011N;
	}
	public void setAAC011N(String aAC011N) {
		AAC011N = aAC011N;
	}
	public String getBCC20C() {
		return BCC20C;
	}
	public void setBCC20C(String bCC20C) {
		BCC20C = bCC20C;
	}
	public String getCCPR03() {
		return CCPR03;
	}
	public void setCCPR03(String cCPR03) {
		CCPR03 = cCPR03;
	}
	public String getNUM() {
		return NUM;
	}
	public void setNUM(String nUM) {
		NUM = nUM;
	}
}
