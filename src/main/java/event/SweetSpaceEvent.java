package event;

/**
 * Asks the single chat page to open the intimacy (sweet space) view.
 */
public class SweetSpaceEvent {
}
