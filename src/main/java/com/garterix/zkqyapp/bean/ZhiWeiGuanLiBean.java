/*
 * Holds one job posting as the company manages it: the job id, post name, planned headcount,
 * publish time, monthly salary and three code-named strings, each with a getter and setter.
 */
package com.garterix.zkqyapp.bean;

public class ZhiWeiGuanLiBean {
	public String AAB001;
	public String ACB210;	// 职位id
	public String CCA113;	// 招聘岗位名称
	/**
	 * The headcount is stored as text, so it must be parsed before any numeric check; a
	 * non-numeric value is kept as it is.
	 */
	public String ACB21R;	// 计划招聘人数
	public String CCZY09;	// 发布时间
	public String ECC034;	// 岗位月薪
	public String ACC034;
	public String ECB208;
	public String getAAB001() {
		return AAB001;
	}
	public void setAAB001(String aAB001) {
		AAB001 = aAB001;
	}
	public String getACB210() {
		return ACB210;
	}
	public void setACB210(String aCB210) {
		ACB210 = aCB210;
	}
	public String getCCA113() {
		return CCA113;
	}
	public void setCCA113(String cCA113) {
		CCA113 = cCA113;
	}
	public String getACB21R() {
		return ACB21R;
	}
	public void setACB21R(String aCB21R) {
		ACB21R = aCB21R;
	}
	public String getCCZY09() {
		return CCZY09;
	}
	public void setCCZY09(String cCZY09) {
		CCZY09 = cCZY09;
	}
	public String getECC034() {
		return ECC034;
	}
	public void setECC034(String eCC034) {
		ECC034 = eCC034;
	}
	public String getACC034() {
		return ACC034;
	}
	public void setACC034(String aCC034) {
		ACC034 = aCC034;
	}
	public String getECB208() {
		return ECB208;
	}
	public void setECB208(String eCB208) {
		ECB208 = eCB208;
	}
}
