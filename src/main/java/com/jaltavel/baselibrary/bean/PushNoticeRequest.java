/*
 * Declares no fields or methods beyond its public no-argument constructor.
 */
package com.jaltavel.baselibrary.bean;

public class PushNoticeRequest {

    public PushNoticeRequest() {
    }
}
