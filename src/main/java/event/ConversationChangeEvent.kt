package event

import com.tencent.imsdk.conversation.Conversation

/**
 * Conversations changed while the conversation page is showing.
 */
class ConversationChangeEvent(val list: List<Conversation>)
