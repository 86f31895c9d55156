/*
 * No fields and only a no-argument constructor, so instances hold no data.
 */
package com.jaltavel.baselibrary.bean;

public class StartMatch {

    public StartMatch() {
    }
}
