package event;

/**
 * Posted when the first-recharge dialog is closed without paying.
 */
public class RechargeAbandonEvent {
}
