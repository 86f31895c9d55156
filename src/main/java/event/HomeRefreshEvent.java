package event;

/**
 * Posted when a call ends, so the home page refreshes.
 */
public class HomeRefreshEvent {
}
