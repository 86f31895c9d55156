/*
 * A field-free type whose only member is the public no-argument constructor.
 */
package com.jaltavel.baselibrary.bean;

public class QuickAccostToUserRequest {

    public QuickAccostToUserRequest() {
    }
}
