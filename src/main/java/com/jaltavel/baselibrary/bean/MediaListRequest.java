package com.jaltavel.baselibrary.bean;

/**
 * Declares no fields or methods beyond a no-arg constructor.
 */
public class MediaListRequest {

    public MediaListRequest() {
    }
}
