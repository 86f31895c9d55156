/*
 * Declares no fields or methods; an instance holds only its type.
 */
package com.jaltavel.baselibrary.bean;

public class UploadVideoCoverRequest {

    public UploadVideoCoverRequest() {
    }
}
