package events;

/**
 * Posted when an order was not paid (cancelled), so the web page reports the failure.
 */
public class OrderReportEvent {
    private final String orderNo;

    public OrderReportEvent(String orderNo) {
        this.orderNo = orderNo;
    }
}
