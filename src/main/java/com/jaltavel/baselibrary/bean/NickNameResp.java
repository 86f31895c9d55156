/*
 * Holds one string a, null under the no-arg constructor, with a getter, setter and a toString that
 * prints it.
 */
package com.jaltavel.baselibrary.bean;

public class NickNameResp {
    private String a;

    public NickNameResp() {
    }

    public NickNameResp(String a) {
        this.a = a;
    }

    public String getA() {
        return a;
    }

    public void setA(String a) {
        this.a = a;
    }

    @Override
    public String toString() {
        return "NickNameResp(" + "a=" + a + ")";
    }
}
