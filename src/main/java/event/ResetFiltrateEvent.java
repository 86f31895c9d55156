package event;

/**
 * Asks the chat page to update its do-not-disturb / filter icon.
 */
public class ResetFiltrateEvent {
}
