/*
 * Describes one job fair as eight strings with getters and setters: its id, name, time, category,
 * organiser, contact phone, address and transport details.
 */
package com.garterix.zkqyapp.bean;

import java.io.Serializable;

/**
 * Implements Serializable, so a whole fair can be written out by Java serialization; every field
 * is a String, which keeps that true, and any new field must be serializable as well.
 */
public class RecruitmentBean implements Serializable {
	public String ACB330;	// 招聘会id
	public String ACB331;	// 招聘会名称
	public String ACB333;	// 招聘时间
	public String ACB335N;	// 招聘会类别
	public String ACD202;	// 主办单位
	public String AAE005;	// 联系电话
	public String ADDRESS;	// 地址
	public String BUS;		// 交通信息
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
	public String getACB333() {
		return ACB333;
	}
	public void setACB333(String aCB333) {
		ACB333 = aCB333;
	}
	public String getACB335N() {
		return ACB335N;
	}
	public void setACB335N(String aCB335N) {
		ACB335N = aCB335N;
	}
	public String getACD202() {
		return ACD202;
	}
	public void setACD202(String aCD202) {
		ACD202 = aCD202;
	}
	public String getAAE005() {
		return AAE005;
	}
	public void setAAE005(String aAE005) {
		AAE005 = aAE005;
	}
	public String getADDRESS() {
		return ADDRESS;
	}
	public void setADDRESS(String aDDRESS) {
		ADDRESS = aDDRESS;
	}
	public String getBUS() {
		return BUS;
	}
	public void setBUS(String bUS) {
		BUS = bUS;
	}
}
