package listener;

import topbar.TopViewAction;

/**
 * Click callback of the title bar set up by AppUtil.initBackView: the back button or the right
 * icon/text.
 */
public interface AuthCallback {
    void callback(TopViewAction action);
}
