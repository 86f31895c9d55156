package app.event;

/**
 * Posted when a video item is clicked.
 */
public class VideoClickEvent {
}
