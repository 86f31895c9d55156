/*
 * Empty class with no fields, so an instance carries no data.
 */
package com.jaltavel.baselibrary.bean;

public class StarConfigRep {

    public StarConfigRep() {
    }
}
