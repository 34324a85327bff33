/*
 * Holds detailed employer data as eleven public strings, each also exposed through a getter and
 * setter that pass the value through unchanged.
 */
package com.garterix.zkqyapp.bean;

// **
// * Class: EnterpriseDetailBean
// * Description: 企业版本信息bean
// */
public class EnterpriseDetailBean {
	public String AAB001; // 单位编号
	public String AAB004; // 单位名称
	public String AAB007; // 统计编码
	/**
	 * The economic type code and its name are separate fields, so setting one leaves the other as
	 * it was.
	 */
	public String AAB056; // 经济类型代码
	public String AAB056N;// 经济类别名称
	/**
	 * The affiliation code and its name pair up the same way, with nothing keeping them in step.
	 */
	public String AAB019; // 单位隶属关系
	public String AAB019N; // 企业隶属关系
	public String AAB040; // 注册资本
	/**
	 * The staff count is held as text, so callers parse it before using it as a number.
	 */
	public String ACB205; // 单位人员数量
	/**
	 * The interview flag is stored as given, and its values are not checked here.
	 */
	public String ACB206; // 是否可以预约面试
	public String AAE005; // 联系人

	public String getACB205() {
		return ACB205;
	}

	public void setACB205(String aCB205) {
		ACB205 = aCB205;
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

	public String getAAB007() {
		return AAB007;
	}

	public void setAAB007(String aAB007) {
		AAB007 = aAB007;
	}

	public String getAAB056() {
		return AAB056;
	}

	public void setAAB056(String aAB056) {
		AAB056 = aAB056;
	}

	public String getAAB056N() {
		return AAB056N;
	}

	public void setAAB056N(String aAB056N) {
		AAB056N = aAB056N;
	}

	public String getAAB019() {
		return AAB019;
	}

	public void setAAB019(String aAB019) {
		AAB019 = aAB019;
	}

	public String getAAB019N() {
		return AAB019N;
	}

	public void setAAB019N(String aAB019N) {
		AAB019N = aAB019N;
	}

	public String getAAB040() {
		return AAB040;
	}

	public void setAAB040(String aAB040) {
		AAB040 = aAB040;
	}

	public String getACB206() {
		return ACB206;
	}

	public void setACB206(String aCB206) {
		ACB206 = aCB206;
	}

	public String getAAE005() {
		return AAE005;
	}

	public void setAAE005(String aAE005) {
		AAE005 = aAE005;
	}

}
