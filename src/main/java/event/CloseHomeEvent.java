package event;

/**
 * Closes pages opened from a notification (the dynamic detail page finishes).
 */
public class CloseHomeEvent {
}
