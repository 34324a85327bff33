/*
 * Holds one resume entry in a single flat type: seventeen code-named string fields plus baiso,
 * whose values 1 to 4 tag the section the entry belongs to. The class does not tie any field to a
 * section, so nothing here checks which fields a given baiso value fills, and unset fields stay
 * null.
 */
package com.garterix.zkqyapp.bean;

public class OtherBean {
	public String ACA112;
	public String ACC034N;
	public String BCB202;
	public String ACC214N;
	public String ACB228N;
	/**
	 * baiso is a String, so tests against it must compare with "1" to "4" as text, not as ints;
	 * the setter accepts any value, including ones outside that range.
	 */
	public String baiso;	// 1:求职意向 2:教育经历 3:工作经历 4:技能证书
	public String AAC045;
	public String AAC046;
	public String AAE030;
	public String ATC011;
	public String ACC01G;
	public String AAE031;
	public String AAC0B3;
	public String AAC0B4;
	public String BAC0C4;
	public String BAC0C2;
	public String BAC0C6;
	public String AAE013;
	/**
	 * Every accessor reads or writes its public field directly with no conversion or trimming, so
	 * values keep whatever format they were given and the field and accessor always agree.
	 */
	public String getACA112() {
		return ACA112;
	}
	public void setACA112(String aCA112) {
		ACA112 = aCA112;
	}
	public String getACC034N() {
		return ACC034N;
	}
	public void setACC034N(String aCC034N) {
		ACC034N = aCC034N;
	}
	public String getBCB202() {
		return BCB202;
	}
	public void setBCB202(String bCB202) {
		BCB202 = bCB202;
	}
	public String getACC214N() {
		return ACC214N;
	}
	public void setACC214N(String aCC214N) {
		ACC214N = aCC214N;
	}
	public String getACB228N() {
		return ACB228N;
	}
	public void setACB228N(String aCB228N) {
		ACB228N = aCB228N;
	}
	public String getBaiso() {
		return baiso;
	}
	public void setBaiso(String baiso) {
		this.baiso = baiso;
	}
	public String getAAC045() {
		return AAC045;
	}
	public void setAAC045(String aAC045) {
		AAC045 = aAC045;
	}
	public String getAAC046() {
		return AAC046;
	}
	public void setAAC046(String aAC046) {
		AAC046 = aAC046;
	}
	public String getAAE030() {
		return AAE030;
	}
	public void setAAE030(String aAE030) {
		AAE030 = aAE030;
	}
	public String getATC011() {
		return ATC011;
	}
	public void setATC011(String aTC011) {
		ATC011 = aTC011;
	}
	public String getACC01G() {
		return ACC01G;
	}
	public void setACC01G(String aCC01G) {
		ACC01G = aCC01G;
	}
	public String getAAE031() {
		return AAE031;
	}
	public void setAAE031(String aAE031) {
		AAE031 = aAE031;
	}
	public String getAAC0B3() {
		return AAC0B3;
	}
	public void setAAC0B3(String aAC0B3) {
		AAC0B3 = aAC0B3;
	}
	public String getAAC0B4() {
		return AAC0B4;
	}
	public void setAAC0B4(String aAC0B4) {
		AAC0B4 = aAC0B4;
	}
	public String getBAC0C4() {
		return BAC0C4;
	}
	public void setBAC0C4(String bAC0C4) {
		BAC0C4 = bAC0C4;
	}
	public String getBAC0C2() {
		return BAC0C2;
	}
	public void setBAC0C2(String bAC0C2) {
		BAC0C2 = bAC0C2;
	}
	public String getBAC0C6() {
		return BAC0C6;
	}
	public void setBAC0C6(String bAC0C6) {
		BAC0C6 = bAC0C6;
	}
	public String getAAE013() {
		return AAE013;
	}
	public void setAAE013(String aAE013) {
		AAE013 = aAE013;
	}
}
