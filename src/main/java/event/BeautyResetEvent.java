package event;

/**
 * Posted when the user confirms a beauty-filter reset; the beauty page resets its settings.
 */
public class BeautyResetEvent {
}
