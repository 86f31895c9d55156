package com.jaltavel.baselibrary.bean;

/** One network line on the switch-network page: its name, whether it can be used, and whether it is chosen. */
public class ChangeNetItem {
    private String name;
    private boolean useful;
    private boolean check;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public boolean isUseful() {
        return useful;
    }

    public void setUseful(boolean useful) {
        this.useful = useful;
    }

    public boolean isCheck() {
        return check;
    }

    public void setCheck(boolean check) {
        this.check = check;
    }

    @Override
    public String toString() {
        return "ChangeNetItem(name=" + name + ", useful=" + useful + ", check=" + check + ")";
    }
}
