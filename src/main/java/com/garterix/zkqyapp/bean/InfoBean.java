/*
 * Holds one collected person's identity, contact and micro-resume link data as twelve public
 * strings. Each field has a getter and setter that store and return it unchanged, so nothing is
 * validated and unset fields stay null.
 */
package com.garterix.zkqyapp.bean;

public class InfoBean {
    public String AAC002;	//AAC002	被收藏人员id 	,
    public String AAC003;	//AAC003	被收藏人员名称	 ,
    public String AAC004;	//AAC004	性别 	,
    public String BAB305;	//BAB305	类型 	
    public String AAB301;	//AAB301	地址 	,
    public String AAC017;	//AAC017	身份证号	 ,
    public String AAC024;	//AAC024	手机号 	,
    /**
     * The birth date is kept as text, not parsed into a date.
     */
    public String AAC006;	//AAC006	出生日期 	,
    public String CCMU61;    // CCMU61	微简历ID	 ,
    public String AAE005;	//AAE005	联系人	 ,
    public String topName;

	public String weburl;
	
    /**
     * Lower-case fields follow JavaBeans naming, so getTopName and setTopName describe a property
     * named topName, matching the field.
     */
    public String getTopName() {
        return topName;
    }
    
    public void setTopName(String topName) {
        this.topName = topName;
    }
    
    /**
     * By JavaBeans rules, a name starting with two capitals is not lowered, so these accessors
     * describe a property named CCMU61, spelled like the field.
     */
    public String getCCMU61() {
		return CCMU61;
	}

	public void setCCMU61(String cCMU61) {
		CCMU61 = cCMU61;
	}

	public String getWeburl() {
        return weburl;
    }

    public void setWeburl(String weburl) {
        this.weburl = weburl;
    }

    public String getAAC002() {
		return AAC002;
	}
	public void setAAC002(String aAC002) {
		AAC002 = aAC002;
	}
	public String getAAC003() {
		return AAC003;
	}
	public void setAAC003(String aAC003) {
		AAC003 = aAC003;
	}
	public String getAAC004() {
		return AAC004;
	}
	public void setAAC004(String aAC004) {
		AAC004 = aAC004;
	}
	public String getBAB305() {
		return BAB305;
	}
	public void setBAB305(String bAB305) {
		BAB305 = bAB305;
	}
	public String getAAB301() {
		return AAB301;
	}
	public void setAAB301(String aAB301) {
		AAB301 = aAB301;
	}
	public String getAAC017() {
		return AAC017;
	}
	public void setAAC017(String aAC017) {
		AAC017 = aAC017;
	}
	public String getAAC024() {
		return AAC024;
	}
	public void setAAC024(String aAC024) {
		AAC024 = aAC024;
	}
	public String getAAC006() {
		return AAC006;
	}
	public void setAAC006(String aAC006) {
		AAC006 = aAC006;
	}
	public String getAAE005() {
		return AAE005;
	}
	public void setAAE005(String aAE005) {
		AAE005 = aAE005;
	}
}
