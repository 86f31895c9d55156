/*
 * Like VideoCall, holds nothing and offers only a no-argument constructor.
 */
package com.jaltavel.baselibrary.bean;

public class VideoCall2 {

    public VideoCall2() {
    }
}
