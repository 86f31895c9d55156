package app.event;

/**
 * Posted after a dynamic was published, so dynamic lists refresh.
 */
public class DynamicRefreshEvent {
}
