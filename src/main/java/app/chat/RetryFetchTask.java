/*
 * Repeats the detail request for the failed callback's user; fetchUserDetail creates a new
 * callback, and the retry count stays on the manager.
 */
package app.chat;

class RetryFetchTask implements Runnable {
    final PersonaFetchCallback callback;

    RetryFetchTask(PersonaFetchCallback callback) {
        this.callback = callback;
    }

    @Override
    public void run() {
        PersonaFetchCallback personaFetchCallback = callback;
        personaFetchCallback.manager.fetchUserDetail(personaFetchCallback.userId);
    }
}
