package com.jaltavel.baselibrary.bean;

import java.util.List;

/**
 * The guard ("守护") state between the current user and another: the pay options offered, the
 * other user's name and avatar, the guard type, and whether and how long the user already guards.
 * guardPayItem is a raw list so that both the Java callers (List of String) and the pay-option
 * adapter (a MutableList of Any) can take it.
 */
public class GuardInfo {
    private List guardPayItem;
    private String name;
    private String payDesc;
    private int guard;
    private String icon;
    private String c;
    private int a;
    private boolean b;

    public GuardInfo(List guardPayItem, String name, String payDesc, int guard, String icon, String c, int a, boolean b) {
        this.guardPayItem = guardPayItem;
        this.name = name;
        this.payDesc = payDesc;
        this.guard = guard;
        this.icon = icon;
        this.c = c;
        this.a = a;
        this.b = b;
    }

    public List getGuardPayItem() {
        return guardPayItem;
    }

    public String getName() {
        return name;
    }

    public String getPayDesc() {
        return payDesc;
    }

    public int getGuard() {
        return guard;
    }

    public String getIcon() {
        return icon;
    }

    public String getC() {
        return c;
    }

    /** Days already guarded. */
    public int getA() {
        return a;
    }

    /** Whether the other user is already guarded. */
    public boolean getB() {
        return b;
    }

    /** The same value as {@link #getA()}. */
    public int getGuardDays() {
        return a;
    }

    /** The same value as {@link #getB()}. */
    public boolean isGuarded() {
        return b;
    }

    @Override
    public String toString() {
        return "GuardInfo(guardPayItem=" + guardPayItem + ", name=" + name + ", payDesc=" + payDesc + ", guard=" + guard
                + ", icon=" + icon + ", c=" + c + ", a=" + a + ", b=" + b + ")";
    }
}
