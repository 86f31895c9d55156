// Stand-in for the Tencent TRTC/LiteAV SDK (its Android native engine cannot run here): camera/device manager; the front camera is on.
package com.tencent.liteav.device;

public class TXDeviceManager {
    private boolean frontCamera = true;

    public boolean isFrontCamera() {
        return frontCamera;
    }

    public int switchCamera(boolean frontCamera) {
        this.frontCamera = frontCamera;
        return 0;
    }
}
