package event;

/**
 * Posted when a payment succeeds.
 */
public class PaySuccessEvent {
}
