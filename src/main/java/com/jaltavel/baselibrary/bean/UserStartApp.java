/*
 * Wraps one boolean, a, which is false after the no-argument constructor and is read through getA.
 */
package com.jaltavel.baselibrary.bean;

public class UserStartApp {
    private boolean a;

    public UserStartApp() {
    }

    public UserStartApp(boolean a) {
        this.a = a;
    }

    public boolean getA() {
        return a;
    }

    public void setA(boolean a) {
        this.a = a;
    }

    @Override
    public String toString() {
        return "UserStartApp(" + "a=" + a + ")";
    }
}
