package payment;

/**
 * Posted after a recharge succeeded: 0 from the balance dialog, 1 from the first-recharge dialog.
 */
public class RechargeSuccessEvent {
    private final int type;

    public RechargeSuccessEvent(int type) {
        this.type = type;
    }
}
