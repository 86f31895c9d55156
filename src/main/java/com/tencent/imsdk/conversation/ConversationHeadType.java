package com.tencent.imsdk.conversation;

/**
 * Fixed rows at the top of the conversation list.
 */
public enum ConversationHeadType {
    NO_REPLY,
    SYSTEM_MESSAGE,
    VISITOR,
    FAMILY
}
