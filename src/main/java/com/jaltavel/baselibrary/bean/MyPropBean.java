/*
 * Wraps a list of MyPropBeanInfo entries in the single field a; the no-arg constructor leaves it
 * null, and the setter stores the list reference without copying.
 */
package com.jaltavel.baselibrary.bean;

import java.util.List;

public class MyPropBean {
    private List<MyPropBeanInfo> a;

    public MyPropBean() {
    }

    public MyPropBean(List<MyPropBeanInfo> a) {
        this.a = a;
    }

    public List<MyPropBeanInfo> getA() {
        return a;
    }

    public void setA(List<MyPropBeanInfo> a) {
        this.a = a;
    }

    @Override
    public String toString() {
        return "MyPropBean(" + "a=" + a + ")";
    }
}
