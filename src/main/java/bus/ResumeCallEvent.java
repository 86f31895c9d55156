package bus;

/**
 * Asks the main page to reopen the answer page of a call that is still going on.
 */
public class ResumeCallEvent {
}
