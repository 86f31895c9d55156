/*
 * An empty type with no fields and only a public no-argument constructor.
 */
package com.jaltavel.baselibrary.bean;

public class PublishVoiceReq {

    public PublishVoiceReq() {
    }
}
