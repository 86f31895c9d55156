package app.message;

/**
 * Posted when the persona page opens its dynamics list.
 */
public class DynamicOpenEvent {
}
