/*
 * Pairs a list of ReportDetail records with two ints. setA and the constructor store the caller's
 * list itself rather than a copy, and getA returns that same object; a default instance holds
 * null, 0 and 0.
 */
package com.jaltavel.baselibrary.bean;

import java.util.List;

public class ReportResult {
    private List<ReportDetail> a;
    private int b;
    private int c;

    public ReportResult() {
    }

    public ReportResult(List<ReportDetail> a, int b, int c) {
        this.a = a;
        this.b = b;
        this.c = c;
    }

    public List<ReportDetail> getA() {
        return a;
    }

    public void setA(List<ReportDetail> a) {
        this.a = a;
    }

    public int getB() {
        return b;
    }

    public void setB(int b) {
        this.b = b;
    }

    public int getC() {
        return c;
    }

    public void setC(int c) {
        this.c = c;
    }

    @Override
    public String toString() {
        return "ReportResult(" + "a=" + a + ", " + "b=" + b + ", " + "c=" + c + ")";
    }
}
