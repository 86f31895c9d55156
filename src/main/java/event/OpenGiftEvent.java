package event;

/**
 * Posted when the gift panel is opened from a profile page; the page shows its pending dialog on the next resume.
 */
public class OpenGiftEvent {
}
