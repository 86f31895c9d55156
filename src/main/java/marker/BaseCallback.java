package marker;

/**
 * Declares no members of its own; a marker type for callbacks.
 */
public interface BaseCallback {
}
