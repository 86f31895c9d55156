// Stand-in for the Tencent IM SDK (not served by Maven Central): internal message element base.
package com.tencent.imsdk.message;

public class MessageBaseElement {
    public static final int ELEMENT_TYPE_TEXT = 1;
    public static final int ELEMENT_TYPE_CUSTOM = 2;
    public static final int ELEMENT_TYPE_IMAGE = 3;
    public static final int ELEMENT_TYPE_SOUND = 4;
    public static final int ELEMENT_TYPE_VIDEO = 5;

    protected int elementType;

    public int getElementType() {
        return elementType;
    }
}
