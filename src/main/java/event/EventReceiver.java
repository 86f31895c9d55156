package event;

/**
 * A page that takes {@link EventMessage}s through {@link EventBusHelper} instead of its own
 * EventBus subscription.
 */
public interface EventReceiver {
    void onReceiver(EventMessage event);
}
