/*
 * Stateless type with no fields and only a no-argument constructor.
 */
package com.jaltavel.baselibrary.bean;

public class Spjc {

    public Spjc() {
    }
}
