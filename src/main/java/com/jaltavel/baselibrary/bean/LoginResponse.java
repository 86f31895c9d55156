/*
 * A data holder of twenty-seven fields: single-letter ints and Strings, a long rgTime, several int
 * and boolean flags, a nested KeepPopup object, two popup Strings, and Strings named serverAPI,
 * bucket and endpoint. Every top-level field has a getter and setter with no checks. The nested
 * KeepPopup has getters only, so its two fields can be set only through reflection and otherwise
 * stay 0 and null. toString lists every top-level field.
 */
package com.jaltavel.baselibrary.bean;

public class LoginResponse {
    private long a;
    private String b;
    private String c;
    private String c1;
    private String d;
    private String e;
    private int f;
    private int h;
    private int i;
    private String j;
    private int l;
    private int m;
    private String n;
    private String o;
    private long rgTime;
    private int d1;
    private int e1;
    /**
     * authTag, teenModel and the other int fields default to 0, and the booleans default to false.
     * An object whose field was never set therefore reads the same as one explicitly set to 0 or
     * false.
     */
    private int authTag;
    private boolean checkCheatSwitch;
    private int teenModel;
    private KeepPopup keepPopupA;
    private String keepPopupWomanB;
    private String keepPopupManB;
    private boolean reviewAccount;
    private String serverAPI;
    private String bucket;
    private String endpoint;

    public LoginResponse() {
    }

    /**
     * Arguments follow field order, not the alphabet: c1 comes right after c, and there is no g or
     * k, so h is the eighth argument and l the eleventh. Because Strings and ints sit side by
     * side, a shifted argument can still compile.
     */
    public LoginResponse(long a, String b, String c, String c1, String d, String e, int f, int h, int i, String j, int l, int m, String n, String o, long rgTime, int d1, int e1, int authTag, boolean checkCheatSwitch, int teenModel, KeepPopup keepPopupA, String keepPopupWomanB, String keepPopupManB, boolean reviewAccount, String serverAPI, String bucket, String endpoint) {
        this.a = a;
        this.b = b;
        this.c = c;
        this.c1 = c1;
        this.d = d;
        this.e = e;
        this.f = f;
        this.h = h;
        this.i = i;
        this.j = j;
        this.l = l;
        this.m = m;
        this.n = n;
        this.o = o;
        this.rgTime = rgTime;
        this.d1 = d1;
        this.e1 = e1;
        this.authTag = authTag;
        this.checkCheatSwitch = checkCheatSwitch;
        this.teenModel = teenModel;
        this.keepPopupA = keepPopupA;
        this.keepPopupWomanB = keepPopupWomanB;
        this.keepPopupManB = keepPopupManB;
        this.reviewAccount = reviewAccount;
        this.serverAPI = serverAPI;
        this.bucket = bucket;
        this.endpoint = endpoint;
    }

    public long getA() {
        return a;
    }

    public void setA(long a) {
        this.a = a;
    }

    public String getB() {
        return b;
    }

    public void setB(String b) {
        this.b = b;
    }

    public String getC() {
        return c;
    }

    public void setC(String c) {
        this.c = c;
    }

    public String getC1() {
        return c1;
    }

    public void setC1(String c1) {
        this.c1 = c1;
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

    public int getF() {
        return f;
    }

    public void setF(int f) {
        this.f = f;
    }

    public int getH() {
        return h;
    }

    public void setH(int h) {
        this.h = h;
    }

    public int getI() {
        return i;
    }

    public void setI(int i) {
        this.i = i;
    }

    public String getJ() {
        return j;
    }

    public void setJ(String j) {
        this.j = j;
    }

    public int getL() {
        return l;
    }

    public void setL(int l) {
        this.l = l;
    }

    public int getM() {
        return m;
    }

    public void setM(int m) {
        this.m = m;
    }

    public String getN() {
        return n;
    }

    public void setN(String n) {
        this.n = n;
    }

    public String getO() {
        return o;
    }

    public void setO(String o) {
        this.o = o;
    }

    /**
     * rgTime is a long with no unit stated in this class; it is passed through unchanged and reads
     * as 0 when unset.
     */
    public long getRgTime() {
        return rgTime;
    }

    public void setRgTime(long rgTime) {
        this.rgTime = rgTime;
    }

    public int getD1() {
        return d1;
    }

    public void setD1(int d1) {
        this.d1 = d1;
    }

    public int getE1() {
        return e1;
    }

    public void setE1(int e1) {
        this.e1 = e1;
    }

    public int getAuthTag() {
        return authTag;
    }

    public void setAuthTag(int authTag) {
        this.authTag = authTag;
    }

    public boolean getCheckCheatSwitch() {
        return checkCheatSwitch;
    }

    public void setCheckCheatSwitch(boolean checkCheatSwitch) {
        this.checkCheatSwitch = checkCheatSwitch;
    }

    public int getTeenModel() {
        return teenModel;
    }

    public void setTeenModel(int teenModel) {
        this.teenModel = teenModel;
    }

    /**
     * May return null, because neither the constructor nor the setter checks keepPopupA and the
     * no-arg constructor leaves it unset. Callers must null-check before calling getA or getB on
     * it.
     */
    public KeepPopup getKeepPopupA() {
        return keepPopupA;
    }

    public void setKeepPopupA(KeepPopup keepPopupA) {
        this.keepPopupA = keepPopupA;
    }

    public String getKeepPopupWomanB() {
        return keepPopupWomanB;
    }

    public void setKeepPopupWomanB(String keepPopupWomanB) {
        this.keepPopupWomanB = keepPopupWomanB;
    }

    public String getKeepPopupManB() {
        return keepPopupManB;
    }

    public void setKeepPopupManB(String keepPopupManB) {
        this.keepPopupManB = keepPopupManB;
    }

    public boolean getReviewAccount() {
        return reviewAccount;
    }

    public void setReviewAccount(boolean reviewAccount) {
        this.reviewAccount = reviewAccount;
    }

    /**
     * Returned exactly as stored, with no format check or default, so a null here stays null.
     */
    public String getServerAPI() {
        return serverAPI;
    }

    public void setServerAPI(String serverAPI) {
        this.serverAPI = serverAPI;
    }

    public String getBucket() {
        return bucket;
    }

    public void setBucket(String bucket) {
        this.bucket = bucket;
    }

    public String getEndpoint() {
        return endpoint;
    }

    public void setEndpoint(String endpoint) {
        this.endpoint = endpoint;
    }

    /** Second-stay popup settings: a is the sex it applies to, b the tip text. */
    public static class KeepPopup {
            /**
             * There are no setters and only the implicit constructor, so a and b stay 0 and null
             * unless set reflectively.
             */
            private int a;
            private String b;
    
            public int getA() {
                return a;
            }
    
            public String getB() {
                return b;
            }
        }
    @Override
    public String toString() {
        // keepPopupA is concatenated through the Object.toString that KeepPopup inherits without
        // overriding. The output therefore shows a class name and hash code rather than a and b,
        // and a null keepPopupA prints as null.
        return "LoginResponse(" + "a=" + a + ", " + "b=" + b + ", " + "c=" + c + ", " + "c1=" + c1 + ", " + "d=" + d + ", " + "e=" + e + ", " + "f=" + f + ", " + "h=" + h + ", " + "i=" + i + ", " + "j=" + j + ", " + "l=" + l + ", " + "m=" + m + ", " + "n=" + n + ", " + "o=" + o + ", " + "rgTime=" + rgTime + ", " + "d1=" + d1 + ", " + "e1=" + e1 + ", " + "authTag=" + authTag + ", " + "checkCheatSwitch=" + checkCheatSwitch + ", " + "teenModel=" + teenModel + ", " + "keepPopupA=" + keepPopupA + ", " + "keepPopupWomanB=" + keepPopupWomanB + ", " + "keepPopupManB=" + keepPopupManB + ", " + "reviewAccount=" + reviewAccount + ", " + "serverAPI=" + serverAPI + ", " + "bucket=" + bucket + ", " + "endpoint=" + endpoint + ")";
    }
}
