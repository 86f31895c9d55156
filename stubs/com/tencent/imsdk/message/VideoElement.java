// Stand-in for the Tencent IM SDK (not served by Maven Central): internal video element (only its type is checked by the app).
package com.tencent.imsdk.message;

public class VideoElement extends MessageBaseElement {
    public VideoElement() {
        elementType = ELEMENT_TYPE_VIDEO;
    }
}
