package timer;

/**
 * One tick of the app-wide one-second timer.
 */
public class TimeEvent {
}
