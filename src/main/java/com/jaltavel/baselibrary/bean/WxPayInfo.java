/*
 * Holds the five text parameters of one payment request: partner id, prepay id, nonce string,
 * timestamp and sign, each with a getter and a setter.
 */
package com.jaltavel.baselibrary.bean;

public class WxPayInfo {
    private String partnerid;
    private String prepayid;
    private String noncestr;
    /**
     * timestamp is kept as a String rather than a number, so it is passed on exactly as received.
     */
    private String timestamp;
    private String sign;

    public WxPayInfo() {
    }

    /**
     * All five parameters are Strings, so arguments must follow the order partnerid, prepayid,
     * noncestr, timestamp, sign; a swap still compiles.
     */
    public WxPayInfo(String partnerid, String prepayid, String noncestr, String timestamp, String sign) {
        this.partnerid = partnerid;
        this.prepayid = prepayid;
        this.noncestr = noncestr;
        this.timestamp = timestamp;
        this.sign = sign;
    }

    public String getPartnerid() {
        return partnerid;
    }

    public void setPartnerid(String partnerid) {
        this.partnerid = partnerid;
    }

    public String getPrepayid() {
        return prepayid;
    }

    public void setPrepayid(String prepayid) {
        this.prepayid = prepayid;
    }

    public String getNoncestr() {
        return noncestr;
    }

    public void setNoncestr(String noncestr) {
        this.noncestr = noncestr;
    }

    public String getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(String timestamp) {
        this.timestamp = timestamp;
    }

    public String getSign() {
        return sign;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }

    @Override
    public String toString() {
        // Prints every field, sign and nonce included, so logging an instance writes them out in
        // full.
        return "WxPayInfo(" + "partnerid=" + partnerid + ", " + "prepayid=" + prepayid + ", " + "noncestr=" + noncestr + ", " + "timestamp=" + timestamp + ", " + "sign=" + sign + ")";
    }
}
