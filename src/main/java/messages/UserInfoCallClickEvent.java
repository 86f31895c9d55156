package messages;

/**
 * Posted when the call button of a user info card is clicked; the persona page opens the video page.
 */
public class UserInfoCallClickEvent {
}
