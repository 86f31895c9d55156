package event;

/**
 * Asks the open single chat page to start a call.
 */
public class CallEvent {
}
