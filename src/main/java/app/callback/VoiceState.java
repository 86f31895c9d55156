package app.callback;

import com.jaltavel.baselibrary.bean.LoginRequest;

/**
 * Receives the login request once LoginPageManager has built it.
 */
public interface VoiceState {
    void accept(LoginRequest request);
}
