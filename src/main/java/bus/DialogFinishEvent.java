package bus;

/**
 * Posted by the web page to close the web dialog shown over the main page.
 */
public class DialogFinishEvent {
}
