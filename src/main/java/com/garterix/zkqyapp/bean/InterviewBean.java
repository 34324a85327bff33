/*
 * Holds eight public strings with getters and setters that store and return each value unchanged;
 * there are no checks or conversions, so unset fields stay null.
 */
package com.garterix.zkqyapp.bean;

public class InterviewBean {

    public String qymid;
    public String baseid;
    public String ccps02;
    public String postionid;
    public String ccps04;
    public String ccps03;
    public String ccps01;
    public String ccps06;

    /**
     * JavaBeans naming turns getCcps02 into a property named ccps02, the same as the field, so
     * accessors and fields line up by name.
     */
    public String getCcps02() {
        return ccps02;
    }

    public void setCcps02(String ccps02) {
        this.ccps02 = ccps02;
    }

    public String getCcps04() {
        return ccps04;
    }

    public void setCcps04(String ccps04) {
        this.ccps04 = ccps04;
    }

    public String getQymid() {
        return qymid;
    }

    public void setQymid(String qymid) {
        this.qymid = qymid;
    }

    public String getBaseid() {
        return baseid;
    }

    public void setBaseid(String baseid) {
        this.baseid = baseid;
    }

    /**
     * The accessors keep the field's spelling postionid.
     */
    public String getPostionid() {
        return postionid;
    }

    public void setPostionid(String postionid) {
        this.postionid = postionid;
    }

    public String getCcps03() {
        return ccps03;
    }

    public void setCcps03(String ccps03) {
        this.ccps03 = ccps03;
    }

    public String getCcps01() {
        return ccps01;
    }

    public void setCcps01(String ccps01) {
        this.ccps01 = ccps01;
    }

    public String getCcps06() {
        return ccps06;
    }

    public void setCcps06(String ccps06) {
        this.ccps06 = ccps06;
    }

}
