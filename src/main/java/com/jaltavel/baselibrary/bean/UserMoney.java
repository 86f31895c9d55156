/*
 * Holds a set of account numbers as flat fields: a leading long, seven single-letter ints, then a
 * timestamp, a long balance and four named ints. Values pass through the constructor and setters
 * unchanged, with no range checks, so negative or zero amounts are stored as given. toString
 * prints all fourteen fields in declaration order.
 */
package com.jaltavel.baselibrary.bean;

public class UserMoney {
    private long a;
    private int d;
    private int e;
    private int m;
    private int n;
    private int o;
    private int p;
    private int q;
    private long timestamp;
    /**
     * A long, unlike the int fields, so it holds amounts past 2,147,483,647 without overflowing.
     */
    private long balance;
    private int ischattag;
    /**
     * freeVideoTime and freeVideoGold are separate ints, and nothing here derives one from the
     * other.
     */
    private int freeVideoTime;
    private int freeVideoGold;
    private int whoLookMeNum;

    public UserMoney() {
    }

    /**
     * Parameters d through q are seven ints in a row, so swapped arguments compile silently; keep
     * the field order.
     */
    public UserMoney(long a, int d, int e, int m, int n, int o, int p, int q, long timestamp, long balance, int ischattag, int freeVideoTime, int freeVideoGold, int whoLookMeNum) {
        this.a = a;
        this.d = d;
        this.e = e;
        this.m = m;
        this.n = n;
        this.o = o;
        this.p = p;
        this.q = q;
        this.timestamp = timestamp;
        this.balance = balance;
        this.ischattag = ischattag;
        this.freeVideoTime = freeVideoTime;
        this.freeVideoGold = freeVideoGold;
        this.whoLookMeNum = whoLookMeNum;
    }

    public long getA() {
        return a;
    }

    public void setA(long a) {
        this.a = a;
    }

    public int getD() {
        return d;
    }

    public void setD(int d) {
        this.d = d;
    }

    public int getE() {
        return e;
    }

    public void setE(int e) {
        this.e = e;
    }

    public int getM() {
        return m;
    }

    public void setM(int m) {
        this.m = m;
    }

    public int getN() {
        return n;
    }

    public void setN(int n) {
        this.n = n;
    }

    public int getO() {
        return o;
    }

    public void setO(int o) {
        this.o = o;
    }

    public int getP() {
        return p;
    }

    public void setP(int p) {
        this.p = p;
    }

    public int getQ() {
        return q;
    }

    public void setQ(int q) {
        this.q = q;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public long getBalance() {
        return balance;
    }

    public void setBalance(long balance) {
        this.balance = balance;
    }

    public int getIschattag() {
        return ischattag;
    }

    public void setIschattag(int ischattag) {
        this.ischattag = ischattag;
    }

    public int getFreeVideoTime() {
        return freeVideoTime;
    }

    public void setFreeVideoTime(int freeVideoTime) {
        this.freeVideoTime = freeVideoTime;
    }

    public int getFreeVideoGold() {
        return freeVideoGold;
    }

    public void setFreeVideoGold(int freeVideoGold) {
        this.freeVideoGold = freeVideoGold;
    }

    public int getWhoLookMeNum() {
        return whoLookMeNum;
    }

    public void setWhoLookMeNum(int whoLookMeNum) {
        this.whoLookMeNum = whoLookMeNum;
    }

    @Override
    public String toString() {
        return "UserMoney(" + "a=" + a + ", " + "d=" + d + ", " + "e=" + e + ", " + "m=" + m + ", " + "n=" + n + ", " + "o=" + o + ", " + "p=" + p + ", " + "q=" + q + ", " + "timestamp=" + timestamp + ", " + "balance=" + balance + ", " + "ischattag=" + ischattag + ", " + "freeVideoTime=" + freeVideoTime + ", " + "freeVideoGold=" + freeVideoGold + ", " + "whoLookMeNum=" + whoLookMeNum + ")";
    }
}
