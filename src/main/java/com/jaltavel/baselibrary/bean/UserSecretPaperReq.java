/*
 * An empty request type with no fields, just the no-argument constructor.
 */
package com.jaltavel.baselibrary.bean;

public class UserSecretPaperReq {

    public UserSecretPaperReq() {
    }
}
