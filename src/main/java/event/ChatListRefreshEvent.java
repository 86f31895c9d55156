package event;

/**
 * Posted after a conversation row changed from its menu, so the chat list refreshes.
 */
public class ChatListRefreshEvent {
}
