package message;

/**
 * Closes the phone login page.
 */
public class CloseEvent {
}
