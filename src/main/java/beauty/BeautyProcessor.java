/*
 * Lifecycle hooks plus a per-frame method that turns a source TRTC video frame into a destination
 * frame.
 */
package beauty;

import com.tencent.trtc.TRTCCloudDef;

public interface BeautyProcessor {
    void init();

    void pause();

    void start();

    void release();

    void onGLContextDestroy();

    int onProcessVideoFrame(TRTCCloudDef.TRTCVideoFrame src, TRTCCloudDef.TRTCVideoFrame dest);
}
