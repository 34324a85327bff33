/*
 * Describes one received application as seven public strings, among them the post name, the
 * applicant's name and the job id, each with a getter and setter.
 */
package com.garterix.zkqyapp.bean;

public class ReceivedResumeBean {
	public String ACC220;
	public String AAB001;
	public String AAC001;
	public String CCA113;	// 岗位名称
	public String AAC003;	// 姓名
	public String AAE036;
	/**
	 * The job id has the same field name and comment as ZhiWeiGuanLiBean.ACB210, so a received
	 * application can be matched to a managed job on this value.
	 */
	public String ACB210;	// 职位id
	public String getACC220() {
		return ACC220;
	}
	public void setACC220(String aCC220) {
		ACC220 = aCC220;
	}
	public String getAAB001() {
		return AAB001;
	}
	public void setAAB001(String aAB001) {
		AAB001 = aAB001;
	}
	public String getAAC001() {
		return AAC001;
	}
	public void setAAC001(String aAC001) {
		AAC001 = aAC001;
	}
	public String getCCA113() {
		return CCA113;
	}
	public void setCCA113(String cCA113) {
		CCA113 = cCA113;
	}
	public String getAAC003() {
		return AAC003;
	}
	public void setAAC003(String aAC003) {
		AAC003 = aAC003;
	}
	public String getAAE036() {
		return AAE036;
	}
	public void setAAE036(String aAE036) {
		AAE036 = aAE036;
	}
	public String getACB210() {
		return ACB210;
	}
	public void setACB210(String aCB210) {
		ACB210 = aCB210;
	}
}
