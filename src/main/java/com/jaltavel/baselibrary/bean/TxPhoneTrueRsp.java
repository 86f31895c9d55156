/*
 * Holds a number together with a protocol name and a protocol url, filled by the three-argument
 * constructor or by the setters, and printed in full by toString.
 */
package com.jaltavel.baselibrary.bean;

public class TxPhoneTrueRsp {
    private String number;
    private String protocolName;
    private String protocolUrl;

    public TxPhoneTrueRsp() {
    }

    /**
     * Stores the three strings as given, in parameter order, with no checks; any of them may be
     * null.
     */
    public TxPhoneTrueRsp(String number, String protocolName, String protocolUrl) {
        this.number = number;
        this.protocolName = protocolName;
        this.protocolUrl = protocolUrl;
    }

    public String getNumber() {
        return number;
    }

    public void setNumber(String number) {
        this.number = number;
    }

    public String getProtocolName() {
        return protocolName;
    }

    public void setProtocolName(String protocolName) {
        this.protocolName = protocolName;
    }

    public String getProtocolUrl() {
        return protocolUrl;
    }

    public void setProtocolUrl(String protocolUrl) {
        this.protocolUrl = protocolUrl;
    }

    @Override
    public String toString() {
        return "TxPhoneTrueRsp(" + "number=" + number + ", " + "protocolName=" + protocolName + ", " + "protocolUrl=" + protocolUrl + ")";
    }
}
