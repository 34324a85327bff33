/*
 * Holds four more string fields on top of those inherited from EnterpriseBasicInfBean. Each field
 * is public and also has a plain getter and setter, so the field and its accessors always read the
 * same value.
 */
package com.garterix.zkqyapp.bean;

public class MainInfo extends EnterpriseBasicInfBean {
	public String RRCOUNT;
	public String YQCOUNT;
	public String CAOA07;
	public String AAB007;
	public String getRRCOUNT() {
		return RRCOUNT;
	}
	public void setRRCOUNT(String rRCOUNT) {
		RRCOUNT = rRCOUNT;
	}
	public String getYQCOUNT() {
		return YQCOUNT;
	}
	public void setYQCOUNT(String yQCOUNT) {
		YQCOUNT = yQCOUNT;
	}
	public String getCAOA07() {
		return CAOA07;
	}
	public void setCAOA07(String cAOA07) {
		CAOA07 = cAOA07;
	}
	public String getAAB007() {
		return AAB007;
	}
	public void setAAB007(String aAB007) {
		AAB007 = aAB007;
	}
}
