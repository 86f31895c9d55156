package app.event;

/**
 * Posted when a guard was bought from an invitation card (entry type 2) with the invite message.
 */
public class GuardSuccessEvent {
    private final int entryType;
    private final com.tencent.imsdk.v2.V2TIMMessage inviteMessage;

    public GuardSuccessEvent(int entryType, com.tencent.imsdk.v2.V2TIMMessage inviteMessage) {
        this.entryType = entryType;
        this.inviteMessage = inviteMessage;
    }

    public com.tencent.imsdk.v2.V2TIMMessage getInviteMessage() {
        return inviteMessage;
    }
}
