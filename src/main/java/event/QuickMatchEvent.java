package event;

/**
 * Quick-match video message for pages based on BasePage.
 */
public class QuickMatchEvent {
}
