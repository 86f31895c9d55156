package event;

/**
 * Posted on every resume of a page based on BasePage.
 */
public class RefreshEvent {
}
