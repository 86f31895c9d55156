/*
 * Mutable record for one prop item: seven string fields (id, name, desc, access, pastTime, use,
 * icon) and an int state. The full constructor takes them in declaration order, each has a plain
 * getter and setter, and toString prints all eight.
 */
package com.jaltavel.baselibrary.bean;

public class MyPropBeanInfo {
    /**
     * Held as a String, not a number, so two ids must be compared with equals rather than ==.
     */
    private String id;
    private String name;
    private String desc;
    private String access;
    /**
     * A String rather than a time type, so it is stored exactly as given with no parsing or
     * checking here.
     */
    private String pastTime;
    private String use;
    private String icon;
    /**
     * The only primitive field, so it is 0 rather than null when never set.
     */
    private int state;

    public MyPropBeanInfo() {
    }

    public MyPropBeanInfo(String id, String name, String desc, String access, String pastTime, String use, String icon, int state) {
        this.id = id;
        this.name = name;
        this.desc = desc;
        this.access = access;
        this.pastTime = pastTime;
        this.use = use;
        this.icon = icon;
        this.state = state;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public String getAccess() {
        return access;
    }

    public void setAccess(String access) {
        this.access = access;
    }

    public String getPastTime() {
        return pastTime;
    }

    public void setPastTime(String pastTime) {
        this.pastTime = pastTime;
    }

    public String getUse() {
        return use;
    }

    public void setUse(String use) {
        this.use = use;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    @Override
    public String toString() {
        return "MyPropBeanInfo(" + "id=" + id + ", " + "name=" + name + ", " + "desc=" + desc + ", " + "access=" + access + ", " + "pastTime=" + pastTime + ", " + "use=" + use + ", " + "icon=" + icon + ", " + "state=" + state + ")";
    }
}
