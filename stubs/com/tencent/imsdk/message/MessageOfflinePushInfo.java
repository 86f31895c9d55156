// Stand-in for the Tencent IM SDK (not served by Maven Central): internal offline push info of a message.
package com.tencent.imsdk.message;

public class MessageOfflinePushInfo {
    private String title;
    private String description;
    private byte[] extension;
    private boolean disablePush;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public byte[] getExtension() {
        return extension;
    }

    public void setExtension(byte[] extension) {
        this.extension = extension;
    }

    public boolean isDisablePush() {
        return disablePush;
    }

    public void setDisablePush(boolean disablePush) {
        this.disablePush = disablePush;
    }
}
