package events;

/**
 * Posted after a story was edited; the web page switches tab or closes.
 */
public class StoryEditEvent {
}
