// Stand-in for the Tencent IM SDK (not served by Maven Central): internal text element.
package com.tencent.imsdk.message;

public class TextElement extends MessageBaseElement {
    private String textContent;

    public TextElement() {
        elementType = ELEMENT_TYPE_TEXT;
    }

    public String getTextContent() {
        return textContent;
    }

    public void setTextContent(String textContent) {
        this.textContent = textContent;
    }
}
