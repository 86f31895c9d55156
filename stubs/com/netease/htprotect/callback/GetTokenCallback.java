// Stand-in for the NetEase Yidun HTProtect SDK (not served by Maven Central): token result listener.
package com.netease.htprotect.callback;

import com.netease.htprotect.result.AntiCheatResult;

public interface GetTokenCallback {
    void onResult(AntiCheatResult result);
}
