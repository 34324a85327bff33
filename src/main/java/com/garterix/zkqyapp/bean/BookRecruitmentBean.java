/*
 * Holds one recruitment post as nine private strings, each behind a getter and setter that store
 * and return the value unchanged, with no checks, so an unset field stays null.
 */
package com.garterix.zkqyapp.bean;

/**
 * Under JavaBeans rules, a name starting with two capitals keeps its case, so getCCZY01 describes
 * a property named CCZY01, matching the field.
 */
public class BookRecruitmentBean {
    private String CCZY01;	//	岗位名称
    private String ACE200;	//	学历要求
    private String ACE201;	//	专业名称
    private String ACD250;	//	兼职类型
    /**
     * The headcount is kept as text, so any arithmetic on it needs parsing first.
     */
    private String ACD253;	//	计划招聘人数
    private String ACB330;	//	预发布时间
    private String ACB331;	//	联系人
    private String AAE036;	//	联系电话
    private String ACB200;	//	招聘岗位id
    
    
    public String getCCZY01() {
		return CCZY01;
	}
	public void setCCZY01(String cCZY01) {
		CCZY01 = cCZY01;
	}
	public String getACE200() {
		return ACE200;
	}
	public void setACE200(String aCE200) {
		ACE200 = aCE200;
	}
	public String getACE201() {
		return ACE201;
	}
	public void setACE201(String aCE201) {
		ACE201 = aCE201;
	}
	public String getACD250() {
		return ACD250;
	}
	public void setACD250(String aCD250) {
		ACD250 = aCD250;
	}
	public String getACD253() {
		return ACD253;
	}
	public void setACD253(String aCD253) {
		ACD253 = aCD253;
	}
	public String getACB330() {
		return ACB330;
	}
	public void setACB330(String aCB330) {
		ACB330 = aCB330;
	}
	public String getACB331() {
		return ACB331;
	}
	public void setACB331(String aCB331) {
		ACB331 = aCB331;
	}
	public String getAAE036() {
		return AAE036;
	}
	public void setAAE036(String aAE036) {
		AAE036 = aAE036;
	}
	public String getACB200() {
		return ACB200;
	}
	public void setACB200(String aCB200) {
		ACB200 = aCB200;
	}
	
    
}
