/*
 * Carries a summary of one employer as ten public strings, each also reachable through a getter
 * and setter that store and return it as given, so unset fields stay null.
 */
package com.garterix.zkqyapp.bean;

public class EnterpriseBasicInfBean {
    public String CCMU01;			//  '单位编号',
    public String CCMU02;			//  '单位联系人Id',
    public String CCMU15;			//  '单位性质',
    public String AAB004;			//  '单位名称',
    public String FBZ;				//  '法定代表人',
    /**
     * The post count is text, so comparing or summing it needs parsing.
     */
    public String ZWSQ;			//  '职位数量',
    public String CCML02;			//  '规模',
    public String ZPH;				//  '招聘会id',
    public String BOOTH;			//  '展位号',
    /**
     * The publish time is kept as text rather than as a date.
     */
    public String CCZY09;			//  '发布时间';
    public String getCCMU01() {
		return CCMU01;
	}
	public void setCCMU01(String cCMU01) {
		CCMU01 = cCMU01;
	}
	public String getCCMU02() {
		return CCMU02;
	}
	public void setCCMU02(String cCMU02) {
		CCMU02 = cCMU02;
	}
	public String getCCMU15() {
		return CCMU15;
	}
	public void setCCMU15(String cCMU15) {
		CCMU15 = cCMU15;
	}
	public String getAAB004() {
		return AAB004;
	}
	public void setAAB004(String aAB004) {
		AAB004 = aAB004;
	}
	public String getFBZ() {
		return FBZ;
	}
	public void setFBZ(String fBZ) {
		FBZ = fBZ;
	}
	public String getZWSQ() {
		return ZWSQ;
	}
	public void setZWSQ(String zWSQ) {
		ZWSQ = zWSQ;
	}
	public String getCCML02() {
		return CCML02;
	}
	public void setCCML02(String cCML02) {
		CCML02 = cCML02;
	}
	public String getZPH() {
		return ZPH;
	}
	public void setZPH(String zPH) {
		ZPH = zPH;
	}
	public String getBOOTH() {
		return BOOTH;
	}
	public void setBOOTH(String bOOTH) {
		BOOTH = bOOTH;
	}
	public String getCCZY09() {
		return CCZY09;
	}
	public void setCCZY09(String cCZY09) {
		CCZY09 = cCZY09;
	}
    
}
