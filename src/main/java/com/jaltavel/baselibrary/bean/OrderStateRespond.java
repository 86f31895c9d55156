/*
 * Carries one boolean paySuccess; under the no-arg constructor it is false until set, so an unset
 * response reads the same as a false one.
 */
package com.jaltavel.baselibrary.bean;

public class OrderStateRespond {
    private boolean paySuccess;

    public OrderStateRespond() {
    }

    public OrderStateRespond(boolean paySuccess) {
        this.paySuccess = paySuccess;
    }

    public boolean getPaySuccess() {
        return paySuccess;
    }

    public void setPaySuccess(boolean paySuccess) {
        this.paySuccess = paySuccess;
    }

    @Override
    public String toString() {
        return "OrderStateRespond(" + "paySuccess=" + paySuccess + ")";
    }
}
