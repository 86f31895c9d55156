// Stand-in for the Tencent IM SDK (not served by Maven Central): one page of the conversation list.
package com.tencent.imsdk.conversation;

import java.util.ArrayList;
import java.util.List;

public class ConversationResult {
    private final List<Conversation> conversationList = new ArrayList<>();
    private boolean finish;
    private long nextSeq;

    public ConversationResult(List<Conversation> page, boolean finish, long nextSeq) {
        this.conversationList.addAll(page);
        this.finish = finish;
        this.nextSeq = nextSeq;
    }

    public List<Conversation> getConversationList() {
        return conversationList;
    }

    public boolean isFinish() {
        return finish;
    }

    public long getNextSeq() {
        return nextSeq;
    }
}
