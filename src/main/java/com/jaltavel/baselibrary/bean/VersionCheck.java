/*
 * Holds a request of six strings and one long, a to g, plus a deviceId. The two full constructors
 * differ only in the type of the third argument. A long fills c, while a String is stored as
 * deviceId and c is fixed at 0L by delegating to the long form.
 */
package com.jaltavel.baselibrary.bean;

public class VersionCheck {
    private String a;
    private String b;
    private long c;
    private String d;
    private String e;
    private String f;
    private String g;

    public VersionCheck() {
    }

    public VersionCheck(String a, String b, long c, String d, String e, String f, String g) {
        this.a = a;
        this.b = b;
        this.c = c;
        this.d = d;
        this.e = e;
        this.f = f;
        this.g = g;
    }

    public String getA() {
        return a;
    }

    public void setA(String a) {
        this.a = a;
    }

    public String getB() {
        return b;
    }

    public void setB(String b) {
        this.b = b;
    }

    public long getC() {
        return c;
    }

    public void setC(long c) {
        this.c = c;
    }

    public String getD() {
        return d;
    }

    public void setD(String d) {
        this.d = d;
    }

    public String getE() {
        return e;
    }

    public void setE(String e) {
        this.e = e;
    }

    public String getF() {
        return f;
    }

    public void setF(String f) {
        this.f = f;
    }

    public String getG() {
        return g;
    }

    public void setG(String g) {
        this.g = g;
    }

    /** Same request keyed by a device id instead of a user id. */
    public VersionCheck(String a, String b, String deviceId, String d, String e, String f, String g) {
            // Delegating fills a, b and d to g the same way as the long form, with c forced to 0L.
            // getC() therefore returns 0 for these objects unless setC runs later.
            this(a, b, 0L, d, e, f, g);
            // Assigned after the delegation because this(...) must be the constructor's first
            // statement.
            this.deviceId = deviceId;
        }
    
        /**
         * Has no setter, so only the device-id constructor sets it; objects from the other two
         * constructors leave it null.
         */
        private String deviceId;
    
        public String getDeviceId() {
            return deviceId;
        }
    @Override
    public String toString() {
        return "VersionCheck(" + "a=" + a + ", " + "b=" + b + ", " + "c=" + c + ", " + "d=" + d + ", " + "e=" + e + ", " + "f=" + f + ", " + "g=" + g + ")";
    }
}
