/*
 * Holds a long a, strings b, c, e and f, an int d and two flags, g and registerIng. Besides the
 * letter-named getters and setters, it offers read-only named getters that return the same stored
 * fields. A value set through setB, setC, setD, setE or setF is therefore exactly what the
 * matching named getter returns.
 */
package com.jaltavel.baselibrary.bean;

public class RegisterInfo {
    private long a;
    private String b;
    private String c;
    private int d;
    private String e;
    private String f;
    private boolean g;
    private boolean registerIng;

    public RegisterInfo() {
    }

    /**
     * Arguments follow field order; b and c are both strings, so swapping them still compiles and
     * stores the values under the wrong getters.
     */
    public RegisterInfo(long a, String b, String c, int d, String e, String f, boolean g, boolean registerIng) {
        this.a = a;
        this.b = b;
        this.c = c;
        this.d = d;
        this.e = e;
        this.f = f;
        this.g = g;
        this.registerIng = registerIng;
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

    public int getD() {
        return d;
    }

    public void setD(int d) {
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

    public boolean getG() {
        return g;
    }

    public void setG(boolean g) {
        this.g = g;
    }

    /**
     * registerIng can be read through both getRegisterIng and isRegisterIng, which return the same
     * field.
     */
    public boolean getRegisterIng() {
        return registerIng;
    }

    public void setRegisterIng(boolean registerIng) {
        this.registerIng = registerIng;
    }

    // Named views of the stored fields, in RegisterCache's order: b birthday, c invite code, d gender (-1 = none chosen),
    // e local avatar path, f nickname.
    public String getBirthday() {
        return b;
    }

    public int getGender() {
        return d;
    }

    public String getInviteCode() {
        return c;
    }

    public String getLocalIconPath() {
        return e;
    }

    public String getNickName() {
        return f;
    }

    public boolean isRegisterIng() {
        return registerIng;
    }

    @Override
    public String toString() {
        // Prints the letter names, not the labels of the named getters.
        return "RegisterInfo(" + "a=" + a + ", " + "b=" + b + ", " + "c=" + c + ", " + "d=" + d + ", " + "e=" + e + ", " + "f=" + f + ", " + "g=" + g + ", " + "registerIng=" + registerIng + ")";
    }
}
