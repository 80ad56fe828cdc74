/*
 * Holds three string values, biz_no, failed_reason and passed, behind plain getters and setters,
 * and prints all three quoted in toString.
 */
package com.garrato.bean;

public class AlipayReanNameBean {

    private String biz_no;
    private String failed_reason;
    /**
     * Kept as text, so whatever string is set is stored unchanged and no boolean conversion
     * happens here.
     */
    private String passed;

    @Override
    public String toString() {
        return "AlipayReanNameBean{" +
                "biz_no='" + biz_no + '\'' +
                ", failed_reason='" + failed_reason + '\'' +
                ", passed='" + passed + '\'' +
                '}';
    }

    public String getBiz_no() {
        return biz_no;
    }

    public void setBiz_no(String biz_no) {
        this.biz_no = biz_no;
    }

    public String getFailed_reason() {
        return failed_reason;
    }

    public void setFailed_reason(String failed_reason) {
        this.failed_reason = failed_reason;
    }

    public String getPassed() {
        return passed;
    }

    public void setPassed(String passed) {
        this.passed = passed;
    }
}
