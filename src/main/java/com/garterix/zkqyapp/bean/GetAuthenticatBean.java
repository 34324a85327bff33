/*
 * Carries a result string and a yzm string in public fields with plain get and set methods; both
 * stay null until set.
 */
package com.garterix.zkqyapp.bean;

public class GetAuthenticatBean {
	public String result;	// 结果
	public String yzm;		// 验证码
	public String getResult() {
		return result;
	}
	public void setResult(String result) {
		this.result = result;
	}
	public String getYzm() {
		return yzm;
	}
	public void setYzm(String yzm) {
		this.yzm = yzm;
	}
}
