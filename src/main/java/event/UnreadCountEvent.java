package event;

/**
 * Total unread count (messages, visitors and system messages) shown on the chat tab.
 */
public class UnreadCountEvent {
    private final long count;

    public UnreadCountEvent(long count) {
        this.count = count;
    }

    public long getCount() {
        return count;
    }
}
