/*
 * Carries one saved-resume record as six public strings that also have plain getters and setters,
 * so values can be read or written either way, and none is checked.
 */
package com.garterix.zkqyapp.bean;

public class CollectedResumeBean {
    public String CCPG01;		//  收藏简历Id
    public String CCMC01;		//  取消原因
    public String CCMP01;		//  关联的求职者id
    /**
     * The saved time is kept as text, not parsed into a date.
     */
    public String CCPG02;		//  收藏时间
    public String AAC003;		// 姓名
    public String ACAA12;			// 工作经验
    public String getCCPG01() {
		return CCPG01;
	}
	public void setCCPG01(String cCPG01) {
		CCPG01 = cCPG01;
	}
	public String getCCMC01() {
		return CCMC01;
	}
	public void setCCMC01(String cCMC01) {
		CCMC01 = cCMC01;
	}
	public String getCCMP01() {
		return CCMP01;
	}
	public void setCCMP01(String cCMP01) {
		CCMP01 = cCMP01;
	}
	public String getCCPG02() {
		return CCPG02;
	}
	public void setCCPG02(String cCPG02) {
		CCPG02 = cCPG02;
	}
	public String getAAC003() {
		return AAC003;
	}
	public void setAAC003(String aAC003) {
		AAC003 = aAC003;
	}
	public String getACAA12() {
		return ACAA12;
	}
	public void setACAA12(String aCAA12) {
		ACAA12 = aCAA12;
	}
}
