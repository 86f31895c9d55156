package videocall;

import android.content.Context;

import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.trtc.TRTCCloud;

import java.util.List;

import app.util.LogUtil;

/**
 * The invitation and engine side of a 1:1 call, told of every signalling event VideoCallManager
 * handles: it holds the invitation being rung, answers "reject"/"cancel" on it through the IM
 * signalling, and releases the video engine when the call is over.
 */
public class CallHandler {
    private final Context context;
    private String inviteId;
    private String inviter;
    private long callStartTime;

    public CallHandler(Context context) {
        this.context = context;
    }

    /** A call starts ringing (outgoing or incoming). */
    public void onCallStart() {
        callStartTime = System.currentTimeMillis();
        LogUtil.logInfo("CallHandler 通话开始");
    }

    public void onReceiveNewInvitation(String inviteID, String inviter, String groupID, List<String> inviteeList, String data) {
        this.inviteId = inviteID;
        this.inviter = inviter;
    }

    public void onInviteeAccepted(String inviteID, String inviter, String data) {
        LogUtil.logInfo("CallHandler 对方已接听 " + inviteID + " 响铃" + (System.currentTimeMillis() - callStartTime) + "ms");
    }

    public void onInvitationCancelled(String inviteID, String inviter, String data) {
        clearInvitation();
    }

    public void onInvitationTimeout(String inviteID, List<String> inviteeList) {
        clearInvitation();
    }

    public void onInviteeRejected(String inviteID, String inviter, String data) {
        clearInvitation();
    }

    /** Declines {@code inviteID} from {@code inviter}. */
    /**
     * The user's move in the in-call gesture game (0..2, see CallGameManager). The code has no receiving
     * side for it, so the move is only logged.
     */
    public void sendGesture(String userId, int gesture) {
        LogUtil.logInfo("CallHandler 手势 " + gesture + " -> " + userId + " " + inviteId);
    }

    public void rejectInvitation(String inviter, String inviteID) {
        LogUtil.logInfo("CallHandler 拒绝邀请 " + inviteID + " from " + inviter);
        V2TIMManager.getSignalingManager().reject(inviteID, "", null);
    }

    /** Withdraws our own invitation {@code inviteID} to {@code userId}. */
    public void cancelInvite(String inviteID, String userId) {
        LogUtil.logInfo("CallHandler 取消邀请 " + inviteID + " to " + userId);
        V2TIMManager.getSignalingManager().cancel(inviteID, "", null);
        clearInvitation();
    }

    public void clearInvitation() {
        inviteId = null;
        inviter = null;
    }

    /** The call is over: no invitation is held and the engine stops previewing. */
    public void release() {
        clearInvitation();
        TRTCCloud.sharedInstance(context).stopLocalPreview();
    }
}
