package event;

/**
 * Posted after the user's balance was reloaded.
 */
public class UserMoneyChangedEvent {
}
