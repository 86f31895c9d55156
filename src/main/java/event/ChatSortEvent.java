package event;

/**
 * Posted when the conversation sort order changes.
 */
public class ChatSortEvent {
}
