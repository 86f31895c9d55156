/*
 * Fieldless type with only a no-argument constructor, so instances carry no data.
 */
package com.jaltavel.baselibrary.bean;

public class RequestVideoUpdate {

    public RequestVideoUpdate() {
    }
}
