/*
 * Holds a CODE and NAME string pair in public fields with plain accessors; ElseAdapter shows both,
 * and SelectCraftOneAdapter shows NAME.
 */
package com.garterix.zkqyapp.bean;

public class DateBean {
	public String CODE;	// 编码
	public String NAME;	// 名称
	public String getCODE() {
		return CODE;
	}
	public void setCODE(String cODE) {
		CODE = cODE;
	}
	public String getNAME() {
		return NAME;
	}
	public void setNAME(String nAME) {
		NAME = nAME;
	}
}
