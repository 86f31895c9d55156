/*
 * Holds four values, intValue1, intValue2, strValue and intValue3, with plain accessors and no
 * checks. The constructor takes them in declaration order, which puts the String third, so
 * intValue3 comes after strValue in every call.
 */
package com.jaltavel.baselibrary.bean;

public class ValueIISIBean {
    private int intValue1;
    private int intValue2;
    private String strValue;
    private int intValue3;

    public ValueIISIBean() {
    }

    /**
     * The first two parameters are both int, so swapping them compiles without error and silently
     * exchanges intValue1 and intValue2.
     */
    public ValueIISIBean(int intValue1, int intValue2, String strValue, int intValue3) {
        this.intValue1 = intValue1;
        this.intValue2 = intValue2;
        this.strValue = strValue;
        this.intValue3 = intValue3;
    }

    public int getIntValue1() {
        return intValue1;
    }

    public void setIntValue1(int intValue1) {
        this.intValue1 = intValue1;
    }

    public int getIntValue2() {
        return intValue2;
    }

    public void setIntValue2(int intValue2) {
        this.intValue2 = intValue2;
    }

    public String getStrValue() {
        return strValue;
    }

    public void setStrValue(String strValue) {
        this.strValue = strValue;
    }

    public int getIntValue3() {
        return intValue3;
    }

    public void setIntValue3(int intValue3) {
        this.intValue3 = intValue3;
    }

    @Override
    public String toString() {
        return "ValueIISIBean(" + "intValue1=" + intValue1 + ", " + "intValue2=" + intValue2 + ", " + "strValue=" + strValue + ", " + "intValue3=" + intValue3 + ")";
    }
}
