/*
 * Carries one boolean, show, which is false after the no-argument constructor; it is read through
 * getShow rather than isShow and prints as ShowOptionPopupWindow(show=false) by default.
 */
package com.jaltavel.baselibrary.bean;

public class ShowOptionPopupWindow {
    private boolean show;

    public ShowOptionPopupWindow() {
    }

    public ShowOptionPopupWindow(boolean show) {
        this.show = show;
    }

    public boolean getShow() {
        return show;
    }

    public void setShow(boolean show) {
        this.show = show;
    }

    @Override
    public String toString() {
        return "ShowOptionPopupWindow(" + "show=" + show + ")";
    }
}
