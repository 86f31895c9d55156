package event;

/**
 * Posted after the avatar was uploaded; the mine page refreshes the user info.
 */
public class FileUtil2 {
}
