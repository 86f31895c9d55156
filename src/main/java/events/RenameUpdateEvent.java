package events;

/**
 * Posted after a remark name changed; the persona page allows its next refresh.
 */
public class RenameUpdateEvent {
}
