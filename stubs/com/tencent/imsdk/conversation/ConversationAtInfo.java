// Stand-in for the Tencent IM SDK (not served by Maven Central): an unread @ of the logged-in user in a group conversation.
package com.tencent.imsdk.conversation;

public class ConversationAtInfo {
    public static final int AT_TYPE_AT_ME = 1;
    public static final int AT_TYPE_AT_ALL = 2;
    public static final int AT_TYPE_AT_ALL_AT_ME = 3;

    private final int atType;
    private final long atMessageSequence;

    public ConversationAtInfo(int atType, long atMessageSequence) {
        this.atType = atType;
        this.atMessageSequence = atMessageSequence;
    }

    public int getAtType() {
        return atType;
    }

    public long getAtMessageSequence() {
        return atMessageSequence;
    }
}
