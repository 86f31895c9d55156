// Stand-in for the NetEase Yidun HTProtect SDK (not served by Maven Central): init result listener.
package com.netease.htprotect.callback;

public interface HTPCallback {
    void onReceive(int code, String msg);
}
