package events;

/**
 * Posted when a quick match is cancelled; the home page refreshes its dating entry.
 */
public class CancelQuickMatchEvent {
}
