// Stand-in for the one-key carrier login SDK (com.shlogin, not served by Maven Central): result listener.
package com.shlogin.sdk.listener;

public interface GetPhoneInfoListener {
    void getPhoneInfoStatus(int code, String result);
}
