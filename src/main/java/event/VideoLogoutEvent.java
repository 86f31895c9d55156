package event;

/**
 * Posted from the settings page on logout, so video pages stop.
 */
public class VideoLogoutEvent {
}
