package event;

/**
 * Asks the chat list to toggle the pinned state of a conversation.
 */
public class PinnedChangeEvent {
    private final long userId;

    public PinnedChangeEvent(long userId) {
        this.userId = userId;
    }

    public long getUserId() {
        return userId;
    }
}
