/*
 * Clears CallFloatWindow.launching when run, so taps open pages again.
 */
package app.chat;

class ResetFlagTask implements Runnable {
    @Override
    public void run() {
        CallFloatWindow.launching = false;
    }
}
