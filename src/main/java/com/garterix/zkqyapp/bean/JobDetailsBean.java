/*
 * Holds one job posting's details as twenty-six public strings, each also exposed through a getter
 * and setter that store and return it as given. Several values come in pairs: a code field and a
 * field with the same name plus N, such as the welfare, salary and education entries. The class
 * keeps both fields but never derives one from the other, so each is set separately.
 */
package com.garterix.zkqyapp.bean;

//**
//* Class: JobDetailsBean
//* Description:职位详情信息bean   
//*/
public class JobDetailsBean {
	
	/**
	 * This field and AAE004 both carry the note 联系人; they are separate, and nothing copies one
	 * into the other.
	 */
	public String AAE005;	// 联系人
	public String ACC217;	// 详细福利ID
	public String ACC034;	// 月薪待遇
	public String AAC011;	// 最低学历
	/**
	 * The headcount note also appears on AAD004N, and the work experience note below also appears
	 * on ACC214N; each pair is stored independently, as text.
	 */
	public String ACB21R;	// 计划招聘人数
	public String CCZY08;	// 工作经验
	public String AAE004;	// 联系人
	public String ACB210;	// 是否可以预约面试
	public String AAB001;	// 单位编号
	public String AAB004;	// 单位名称
	public String CCA113;	// 岗位名称
	public String CCA114;	// 岗位描述
	public String BCB202;	// 岗位申请条件
	/**
	 * The minimum age and the age bounds in AAE030 and AAE031 are text, and nothing here checks
	 * that they form a valid range.
	 */
	public String ACB21I;	//  最小年龄要求
	public String ACC217N;	// 岗位福利
	public String ACC034N;	// 岗位月薪
	public String AAC011N;	// 最低学历
	public String AAD004N;	// 计划招聘人数
	public String ACC214N;	// 工作经验
	public String ACB228N;	//性别要求
	public String AAE030;	//开始年龄领取
	public String AAE031;	// 最后年龄
	public String ACB204;	// 关联招聘计划id
	/**
	 * The working hours are one free-text string, like the weekday and clock span in its note, not
	 * separate start and end values.
	 */
	public String AAE139;	// 工作时间 如：周一至周五  9：00-18:00
	/**
	 * The street address and the map address are stored separately, and nothing converts one into
	 * the other.
	 */
	public String BCA111; // 详细地址
	public String BCA112; // 地图地址
	
	
	public String getBCA112() {
		return BCA112;
	}
	public void setBCA112(String bCA112) {
		BCA112 = bCA112;
	}
	public String getBCA111() {
		return BCA111;
	}
	public void setBCA111(String bCA111) {
		BCA111 = bCA111;
	}
	public String getAAE005() {
		return AAE005;
	}
	public void setAAE005(String aAE005) {
		AAE005 = aAE005;
	}
	public String getACC217() {
		return ACC217;
	}
	public void setACC217(String aCC217) {
		ACC217 = aCC217;
	}
	public String getACC034() {
		return ACC034;
	}
	public void setACC034(String aCC034) {
		ACC034 = aCC034;
	}
	public String getAAC011() {
		return AAC011;
	}
	public void setAAC011(String aAC011) {
		AAC011 = aAC011;
	}
	public String getACB21R() {
		return ACB21R;
	}
	public void setACB21R(String aCB21R) {
		ACB21R = aCB21R;
	}
	public String getCCZY08() {
		return CCZY08;
	}
	public void setCCZY08(String cCZY08) {
		CCZY08 = cCZY08;
	}
	public String getAAE004() {
		return AAE004;
	}
	public void setAAE004(String aAE004) {
		AAE004 = aAE004;
	}
	public String getACB210() {
		return ACB210;
	}
	public void setACB210(String aCB210) {
		ACB210 = aCB210;
	}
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
	public String getCCA113() {
		return CCA113;
	}
	public void setCCA113(String cCA113) {
		CCA113 = cCA113;
	}
	public String getCCA114() {
		return CCA114;
	}
	public void setCCA114(String cCA114) {
		CCA114 = cCA114;
	}
	public String getBCB202() {
		return BCB202;
	}
	public void setBCB202(String bCB202) {
		BCB202 = bCB202;
	}
	public String getACB21I() {
		return ACB21I;
	}
	public void setACB21I(String aCB21I) {
		ACB21I = aCB21I;
	}
	public String getACC217N() {
		return ACC217N;
	}
	public void setACC217N(String aCC217N) {
		ACC217N = aCC217N;
	}
	public String getACC034N() {
		return ACC034N;
	}
	public void setACC034N(String aCC034N) {
		ACC034N = aCC034N;
	}
	public String getAAC011N() {
		return AAC011N;
	}
	public void setAAC011N(String aAC011N) {
		AAC011N = aAC011N;
	}
	public String getAAD004N() {
		return AAD004N;
	}
	public void setAAD004N(String aAD004N) {
		AAD004N = aAD004N;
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
	public String getAAE030() {
		return AAE030;
	}
	public void setAAE030(String aAE030) {
		AAE030 = aAE030;
	}
	public String getAAE031() {
		return AAE031;
	}
	public void setAAE031(String aAE031) {
		AAE031 = aAE031;
	}
	public String getAAE139() {
		return AAE139;
	}
	public void setAAE139(String aAE139) {
		AAE139 = aAE139;
	}
	public String getACB204() {
		return ACB204;
	}
	public void setACB204(String aCB204) {
		ACB204 = aCB204;
	}
	
	
}
