package event;

/**
 * Posted after WeChat authorisation; the income web page reloads.
 */
public class WxAuthEvent {
}
