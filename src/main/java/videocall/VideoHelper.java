package videocall;

import android.content.Context;

import com.tencent.rtmp.ui.TXCloudVideoView;
import com.tencent.trtc.TRTCCloud;
import com.tencent.trtc.TRTCCloudDef;

/**
 * Shows the other party's video of the running call (float window).
 */
public class VideoHelper {
    private final Context context;
    private String userId;

    public VideoHelper(Context context) {
        this.context = context;
    }

    /** The peer whose video is shown. */
    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void startRemotePreview(String userId, TXCloudVideoView view) {
        this.userId = userId;
        TRTCCloud.sharedInstance(context).startRemoteView(userId, TRTCCloudDef.TRTC_VIDEO_STREAM_TYPE_BIG, view);
    }
}
