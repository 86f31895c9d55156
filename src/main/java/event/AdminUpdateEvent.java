package event;

/**
 * Posted when the admin (authorisation) state changes; the account page marks itself admin and the income page reloads its WeChat auth info.
 */
public class AdminUpdateEvent {
}
