/*
 * Empty class with only a no-arg constructor; instances carry no data.
 */
package com.jaltavel.baselibrary.bean;

public class PayData {

    public PayData() {
    }
}
