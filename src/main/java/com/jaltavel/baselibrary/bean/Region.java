/*
 * Wraps one list of strings, children, kept by reference: the constructor and setter store the
 * caller's list, and the getter returns it unchanged.
 */
package com.jaltavel.baselibrary.bean;

import java.util.List;

public class Region {
    private List<String> children;

    public Region() {
    }

    public Region(List<String> children) {
        this.children = children;
    }

    public List<String> getChildren() {
        return children;
    }

    public void setChildren(List<String> children) {
        this.children = children;
    }

    @Override
    public String toString() {
        return "Region(" + "children=" + children + ")";
    }
}
