// Stand-in for the Tencent IM SDK (not served by Maven Central): sound element: local path, duration and the remote URL.
package com.tencent.imsdk.v2;

import com.tencent.imsdk.message.SoundElement;

public class V2TIMSoundElem extends V2TIMElem {
    private final SoundElement element;

    V2TIMSoundElem(SoundElement element) {
        this.element = element;
    }

    public String getPath() {
        return element.getSoundPath();
    }

    public int getDuration() {
        return element.getSoundDuration();
    }

    /** Answers the remote URL; a message that never left this device answers its local path. */
    public void getUrl(V2TIMValueCallback<String> callback) {
        String url = element.getSoundUrl() != null ? element.getSoundUrl() : element.getSoundPath();
        if (callback == null) {
            return;
        }
        if (url == null) {
            ImStandInStore.get().post(() -> callback.onError(6013, "sound has no url"));
        } else {
            ImStandInStore.get().post(() -> callback.onSuccess(url));
        }
    }
}
