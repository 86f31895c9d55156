/*
 * Declares no fields or behaviour beyond a no-argument constructor.
 */
package com.jaltavel.baselibrary.bean;

public class VoiceReq {

    public VoiceReq() {
    }
}
