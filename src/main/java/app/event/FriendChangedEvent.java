package app.event;

/**
 * Posted after the remark of a friend was saved, so friend lists refresh.
 */
public class FriendChangedEvent {
}
