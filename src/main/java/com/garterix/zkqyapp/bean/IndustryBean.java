/*
 * Holds an ID and NAME string pair in public fields with plain get and set methods.
 */
package com.garterix.zkqyapp.bean;

public class IndustryBean {
	public String ID;	// 编号
	public String NAME;	// 名称
	public String getID() {
		return ID;
	}
	public void setID(String iD) {
		ID = iD;
	}
	public String getNAME() {
		return NAME;
	}
	public void setNAME(String nAME) {
		NAME = nAME;
	}
}
