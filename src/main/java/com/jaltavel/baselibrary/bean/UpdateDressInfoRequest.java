/*
 * Declares no fields or methods; an instance carries nothing but its type.
 */
package com.jaltavel.baselibrary.bean;

public class UpdateDressInfoRequest {

    public UpdateDressInfoRequest() {
    }
}
