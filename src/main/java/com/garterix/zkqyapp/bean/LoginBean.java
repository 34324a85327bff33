/*
 * Carries a flat set of String values in public fields, each paired with a getter and setter that
 * read or write that field directly with no checks or conversion. Every field stays null until it
 * is set. Because the fields are public, callers can also read and write them without the
 * accessors. Within these adapters only CCA113 is read, by ApplayListAdapter, as the text of each
 * row in the invite list.
 */
package com.garterix.zkqyapp.bean;

public class LoginBean {
	public String AAB001;	// 单位编号
	public String AAB004;	// 单位名称
	public String result;	// 结果
	public String BOOTH;	// 展位号
	public String CAHY02;
	public String CAHY03;
	public String CCML02;	// 规模
	public String CCMU01;
	public String CCMU02;	// 单位联系人Id
	public String FBZ;		// 法定代表人
	public String CCMU03;
	public String RRCOUNT;
	public String YQCOUNT;
	public String CCMU10;
	public String CCMU15;	// 单位性质
	public String CCMU17;
	public String weburl;
	public String ZPH;		// 招聘会id
	/**
	 * Counts such as this one are kept as Strings, so any comparison or arithmetic needs the
	 * caller to parse them first.
	 */
	public String ZWSQ;		// 职位数量
	public String CAOA07;
	public String AAB007;
	/**
	 * Read by ApplayListAdapter.getView as the visible text of each row.
	 */
	public String CCA113;	// 岗位名称
	/**
	 * Held as a String, not a number, so code that needs the count must parse it and handle empty
	 * or non-numeric text.
	 */
	public String ACB21R;	// 计划招聘人数
	public String ACB210;	// 职位id
	/**
	 * Also a String; any salary comparison must parse it first.
	 */
	public String ECC034;	// 岗位月薪
	public String CCPR05;	// 发布时间
	public String ACB208;
	/**
	 * The accessors below follow one pattern, in which each getter returns its field and each
	 * setter assigns its argument to it, so adding a field means adding both.
	 */
	public String getAAB001() {
		return AAB001;
	}
	public void setAAB001(String aAB001) {
		AAB001 = aAB001;
	}
	public String getAAB004() {
		return AAB004;
	}
	public void setAAB004(String aAB004) {
		AAB004 = aAB004;
	}
	public String getResult() {
		return result;
	}
	public void setResult(String result) {
		this.result = result;
	}
	public String getBOOTH() {
		return BOOTH;
	}
	public void setBOOTH(String bOOTH) {
		BOOTH = bOOTH;
	}
	public String getCAHY02() {
		return CAHY02;
	}
	public void setCAHY02(String cAHY02) {
		CAHY02 = cAHY02;
	}
	public String getCAHY03() {
		return CAHY03;
	}
	public void setCAHY03(String cAHY03) {
		CAHY03 = cAHY03;
	}
	public String getCCML02() {
		return CCML02;
	}
	public void setCCML02(String cCML02) {
		CCML02 = cCML02;
	}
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
	public String getFBZ() {
		return FBZ;
	}
	public void setFBZ(String fBZ) {
		FBZ = fBZ;
	}
	public String getCCMU03() {
		return CCMU03;
	}
	public void setCCMU03(String cCMU03) {
		CCMU03 = cCMU03;
	}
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
	public String getCCMU10() {
		return CCMU10;
	}
	public void setCCMU10(String cCMU10) {
		CCMU10 = cCMU10;
	}
	public String getCCMU15() {
		return CCMU15;
	}
	public void setCCMU15(String cCMU15) {
		CCMU15 = cCMU15;
	}
	public String getCCMU17() {
		return CCMU17;
	}
	public void setCCMU17(String cCMU17) {
		CCMU17 = cCMU17;
	}
	public String getWeburl() {
		return weburl;
	}
	public void setWeburl(String weburl) {
		this.weburl = weburl;
	}
	public String getZPH() {
		return ZPH;
	}
	public void setZPH(String zPH) {
		ZPH = zPH;
	}
	public String getZWSQ() {
		return ZWSQ;
	}
	public void setZWSQ(String zWSQ) {
		ZWSQ = zWSQ;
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
	public String getACB210() {
		return ACB210;
	}
	public void setACB210(String aCB210) {
		ACB210 = aCB210;
	}
	public String getECC034() {
		return ECC034;
	}
	public void setECC034(String eCC034) {
		ECC034 = eCC034;
	}
	public String getCCPR05() {
		return CCPR05;
	}
	public void setCCPR05(String cCPR05) {
		CCPR05 = cCPR05;
	}
	public String getACB208() {
		return ACB208;
	}
	public void setACB208(String aCB208) {
		ACB208 = aCB208;
	}
}
