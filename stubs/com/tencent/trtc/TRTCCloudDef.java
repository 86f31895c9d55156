// Stand-in for the Tencent TRTC/LiteAV SDK (its Android native engine cannot run here): data types (the video frame handed to custom processors).
package com.tencent.trtc;

public class TRTCCloudDef {
    /** The main (big) video stream of a user. */
    public static final int TRTC_VIDEO_STREAM_TYPE_BIG = 0;

    public static class TRTCTexture {
        public int textureId;
    }

    public static class TRTCVideoFrame {
        public TRTCTexture texture = new TRTCTexture();
        public int width;
        public int height;
        public long timestamp;
    }
}
