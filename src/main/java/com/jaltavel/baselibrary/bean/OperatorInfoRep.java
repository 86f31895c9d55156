/*
 * Mutable holder of three strings, telecom, protocolName and protocolUrl, each null until set.
 */
package com.jaltavel.baselibrary.bean;

public class OperatorInfoRep {
    private String telecom;
    private String protocolName;
    /**
     * Stored as a plain String; nothing here checks that it is a well-formed URL, so code that
     * opens it must cope with a malformed or empty value.
     */
    private String protocolUrl;

    public OperatorInfoRep() {
    }

    public OperatorInfoRep(String telecom, String protocolName, String protocolUrl) {
        this.telecom = telecom;
        this.protocolName = protocolName;
        this.protocolUrl = protocolUrl;
    }

    public String getTelecom() {
        return telecom;
    }

    public void setTelecom(String telecom) {
        this.telecom = telecom;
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
        // Prints all three fields, URL included, in constructor-parameter order.
        return "OperatorInfoRep(" + "telecom=" + telecom + ", " + "protocolName=" + protocolName + ", " + "protocolUrl=" + protocolUrl + ")";
    }
}
