// Stand-in for the Aliyun OSS Android SDK (the brief has uploads go to the backend stand-in, not Aliyun): a local failure (file unreadable, stand-in unreachable).
package com.alibaba.sdk.android.oss;

public class ClientException extends Exception {
    public ClientException(String message) {
        super(message);
    }

    public ClientException(String message, Throwable cause) {
        super(message, cause);
    }
}
