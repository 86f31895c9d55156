/*
 * Wraps a single idCode string; the no-argument constructor leaves it null until setIdCode is
 * called, and toString renders it inside PhoneCodeRespond(...).
 */
package com.jaltavel.baselibrary.bean;

public class PhoneCodeRespond {
    private String idCode;

    public PhoneCodeRespond() {
    }

    public PhoneCodeRespond(String idCode) {
        this.idCode = idCode;
    }

    public String getIdCode() {
        return idCode;
    }

    public void setIdCode(String idCode) {
        this.idCode = idCode;
    }

    @Override
    public String toString() {
        return "PhoneCodeRespond(" + "idCode=" + idCode + ")";
    }
}
