// Stand-in for the Tencent IM SDK (not served by Maven Central): internal sound element (local path, URL, duration in seconds).
package com.tencent.imsdk.message;

public class SoundElement extends MessageBaseElement {
    private String soundPath;
    private String soundUrl;
    private int soundDuration;

    public SoundElement() {
        elementType = ELEMENT_TYPE_SOUND;
    }

    public String getSoundPath() {
        return soundPath;
    }

    public void setSoundPath(String soundPath) {
        this.soundPath = soundPath;
    }

    public String getSoundUrl() {
        return soundUrl;
    }

    public void setSoundUrl(String soundUrl) {
        this.soundUrl = soundUrl;
    }

    public int getSoundDuration() {
        return soundDuration;
    }

    public void setSoundDuration(int soundDuration) {
        this.soundDuration = soundDuration;
    }
}
