/*
 * Groups three lists of UserHelloContentVoV3 entries as a1, b1 and c1, each settable on its own or
 * all at once through the full constructor.
 */
package com.jaltavel.baselibrary.bean;

import java.util.List;

public class MyHelloContentCfg {
    /**
     * All three lists start null under the no-arg constructor, so callers must check for null
     * before iterating rather than expect an empty list.
     */
    private List<UserHelloContentVoV3> a1;
    private List<UserHelloContentVoV3> b1;
    private List<UserHelloContentVoV3> c1;

    public MyHelloContentCfg() {
    }

    public MyHelloContentCfg(List<UserHelloContentVoV3> a1, List<UserHelloContentVoV3> b1, List<UserHelloContentVoV3> c1) {
        this.a1 = a1;
        this.b1 = b1;
        this.c1 = c1;
    }

    public List<UserHelloContentVoV3> getA1() {
        return a1;
    }

    public void setA1(List<UserHelloContentVoV3> a1) {
        this.a1 = a1;
    }

    public List<UserHelloContentVoV3> getB1() {
        return b1;
    }

    public void setB1(List<UserHelloContentVoV3> b1) {
        this.b1 = b1;
    }

    public List<UserHelloContentVoV3> getC1() {
        return c1;
    }

    public void setC1(List<UserHelloContentVoV3> c1) {
        this.c1 = c1;
    }

    @Override
    public String toString() {
        // Each list is printed through its own toString, which in turn prints every element.
        return "MyHelloContentCfg(" + "a1=" + a1 + ", " + "b1=" + b1 + ", " + "c1=" + c1 + ")";
    }
}
