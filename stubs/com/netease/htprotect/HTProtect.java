// Stand-in for the NetEase Yidun HTProtect anti-cheat SDK (not served by Maven Central): no protection runs;
// init reports success and tokens are empty strings (the backend stand-in does not check them).
package com.netease.htprotect;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.netease.htprotect.callback.GetTokenCallback;
import com.netease.htprotect.callback.HTPCallback;
import com.netease.htprotect.result.AntiCheatResult;

public class HTProtect {
    public static void init(Context context, String productId, HTPCallback callback, Object config) {
        if (callback != null) {
            new Handler(Looper.getMainLooper()).post(() -> callback.onReceive(200, "init ok"));
        }
    }

    public static void getTokenAsync(int timeoutMs, String businessId, GetTokenCallback callback) {
        new Handler(Looper.getMainLooper()).post(() -> {
            AntiCheatResult result = new AntiCheatResult();
            result.code = AntiCheatResult.NOT_AVAILABLE;
            result.codeStr = "not available";
            result.token = "";
            callback.onResult(result);
        });
    }
}
