// Stand-in for the Tencent IM SDK (not served by Maven Central): signalling (call invitations), carried by ImStandInStore as "signal" messages.
package com.tencent.imsdk.v2;

public class V2TIMSignalingManager {
    static final V2TIMSignalingManager INSTANCE = new V2TIMSignalingManager();

    private final ImStandInStore store = ImStandInStore.get();

    public void addSignalingListener(V2TIMSignalingListener listener) {
        store.addSignalingListener(listener);
    }

    public void removeSignalingListener(V2TIMSignalingListener listener) {
        store.removeSignalingListener(listener);
    }

    /** Invites invitee; after timeout seconds without an answer both sides get onInvitationTimeout. */
    public String invite(String invitee, String data, boolean onlineUserOnly, V2TIMOfflinePushInfo offlinePushInfo,
                         int timeout, V2TIMCallback callback) {
        return store.invite(invitee, data, timeout, callback);
    }

    public void cancel(String inviteID, String data, V2TIMCallback callback) {
        store.answerInvitation("cancel", inviteID, data, callback);
    }

    public void accept(String inviteID, String data, V2TIMCallback callback) {
        store.answerInvitation("accept", inviteID, data, callback);
    }

    public void reject(String inviteID, String data, V2TIMCallback callback) {
        store.answerInvitation("reject", inviteID, data, callback);
    }
}
