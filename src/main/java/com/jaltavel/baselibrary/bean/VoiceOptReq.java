/*
 * Declares no fields; an instance carries nothing but its type.
 */
package com.jaltavel.baselibrary.bean;

public class VoiceOptReq {

    public VoiceOptReq() {
    }
}
