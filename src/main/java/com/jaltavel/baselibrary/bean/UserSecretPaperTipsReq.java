/*
 * Declares no fields and no methods beyond a no-argument constructor.
 */
package com.jaltavel.baselibrary.bean;

public class UserSecretPaperTipsReq {

    public UserSecretPaperTipsReq() {
    }
}
