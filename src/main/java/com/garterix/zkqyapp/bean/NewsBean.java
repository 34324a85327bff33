/*
 * Carries one news item as public string fields with getters and setters: an id, a title, two
 * code-named values and the detail address.
 */
package com.garterix.zkqyapp.bean;

import java.io.Serializable;

/**
 * Implements Serializable, so instances can go through Java serialization; any field added later
 * must also be serializable, or writing an instance fails.
 */
public class NewsBean implements Serializable {
	public String CAND01;	// 新闻id
	public String CAND03;	// 标题
	public String CAND11;
	public String CAND14;
	public String infourl;	// 详情地址
	public String getCAND01() {
		return CAND01;
	}
	public void setCAND01(String cAND01) {
		CAND01 = cAND01;
	}
	public String getCAND03() {
		return CAND03;
	}
	public void setCAND03(String cAND03) {
		CAND03 = cAND03;
	}
	public String getCAND11() {
		return CAND11;
	}
	public void setCAND11(String cAND11) {
		CAND11 = cAND11;
	}
	public String getCAND14() {
		return CAND14;
	}
	public void setCAND14(String cAND14) {
		CAND14 = cAND14;
	}
	public String getInfourl() {
		return infourl;
	}
	public void setInfourl(String infourl) {
		this.infourl = infourl;
	}
}
