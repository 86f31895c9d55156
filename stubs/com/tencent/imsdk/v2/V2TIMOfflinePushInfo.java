// Stand-in for the Tencent IM SDK (not served by Maven Central): offline push settings of a message. Nothing is pushed; the title/desc/ext ride with the message.
package com.tencent.imsdk.v2;

public class V2TIMOfflinePushInfo {
    String title;
    String desc;
    byte[] ext;
    boolean disablePush;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public byte[] getExt() {
        return ext;
    }

    public void setExt(byte[] ext) {
        this.ext = ext;
    }

    public void disablePush(boolean disable) {
        this.disablePush = disable;
    }

    public boolean isDisablePush() {
        return disablePush;
    }

    public void setAndroidOPPOChannelID(String channelID) {
    }

    public void setAndroidSound(String sound) {
    }

    public void setIOSSound(String sound) {
    }

    public void setAndroidHuaWeiCategory(String category) {
    }

    public void setAndroidVIVOCategory(String category) {
    }
}
