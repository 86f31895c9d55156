/*
 * Carries no state; its only member is the no-argument constructor.
 */
package com.jaltavel.baselibrary.bean;

public class VideoCall {

    public VideoCall() {
    }
}
