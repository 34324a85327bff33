/*
 * Collects the fields that different operation replies can carry in one type: an outcome, success
 * and failure counts, credentials, a resume list, a download address with its version, and a
 * picture flag. Any field that is never set stays null, so a caller must check the fields its own
 * operation uses.
 */
package com.garterix.zkqyapp.bean;

public class OperateBean {
	public String result;		// 结果
	/**
	 * The success and failure counts are strings like every other field here, so they must be
	 * parsed before any arithmetic; a non-numeric value is stored without complaint.
	 */
	public String sucess;		// 成功数
	public String fail;			// 失败数
	public String username;		// 用户名
	public String password;		// 密码
	public String resumelist;
	public String url;			// 下载地址
	public String version;		// 版本号
	public String picnooff;		// 1:先上传证照图片
	public String getResult() {
		return result;
	}
	public void setResult(String result) {
		this.result = result;
	}
	public String getSucess() {
		return sucess;
	}
	public void setSucess(String sucess) {
		this.sucess = sucess;
	}
	public String getFail() {
		return fail;
	}
	public void setFail(String fail) {
		this.fail = fail;
	}
	public String getUsername() {
		return username;
	}
	public void setUsername(String username) {
		this.username = username;
	}
	public String getPassword() {
		return password;
	}
	public void setPassword(String password) {
		this.password = password;
	}
	public String getResumelist() {
		return resumelist;
	}
	public void setResumelist(String resumelist) {
		this.resumelist = resumelist;
	}
	public String getUrl() {
		return url;
	}
	public void setUrl(String url) {
		this.url = url;
	}
	public String getVersion() {
		return version;
	}
	public void setVersion(String version) {
		this.version = version;
	}
	public String getPicnooff() {
		return picnooff;
	}
	public void setPicnooff(String picnooff) {
		this.picnooff = picnooff;
	}
}
