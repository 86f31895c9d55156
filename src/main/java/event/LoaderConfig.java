package event;

/**
 * Posted when the verify dialog is closed, so its config is loaded again.
 */
public class LoaderConfig {
}
