// Stand-in for the Tencent IM SDK (not served by Maven Central): internal image element (local path and the uploaded URL).
package com.tencent.imsdk.message;

public class ImageElement extends MessageBaseElement {
    private String originalPath;
    private String originalUrl;

    public ImageElement() {
        elementType = ELEMENT_TYPE_IMAGE;
    }

    public String getOriginalPath() {
        return originalPath;
    }

    public void setOriginalPath(String originalPath) {
        this.originalPath = originalPath;
    }

    public String getOriginalUrl() {
        return originalUrl;
    }

    public void setOriginalUrl(String originalUrl) {
        this.originalUrl = originalUrl;
    }
}
