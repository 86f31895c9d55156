/*
 * Wraps the HTProtect SDK so callers can ask for a risk-control token by position id, starting the
 * SDK first when needed. init() starts the SDK up front and records success in initialized.
 * getToken() either fetches at once or goes through initAndFetchToken, which races SDK init
 * against a 3-second main-thread timer so that path makes at most one fetch. Tokens come back
 * through HTProtect.getTokenAsync and are handed to the caller's CallbackString in onTokenResult.
 */
package app.cache;

import android.util.Log;

import com.netease.htprotect.HTProtect;
import com.netease.htprotect.callback.HTPCallback;
import com.netease.htprotect.result.AntiCheatResult;
import com.jaltavel.baselibrary.callback.CallbackString;

import app.util.ActivityCache;
import app.util.AppGlobals;
import app.util.LogUtil;
import util.NetworkUtil;
import app.util.RomUtils;

import java.util.concurrent.atomic.AtomicBoolean;

public class AntiCheatTokenManager {

    private static AntiCheatTokenManager instance;

    /**
     * Written only from SDK init callbacks and read by getToken to choose between fetching
     * directly and initialising first; a failed init sets it back to false.
     */
    private boolean initialized;

    public static AntiCheatTokenManager getInstance() {
        if (instance == null) {
            synchronized (AntiCheatTokenManager.class) {
                instance = new AntiCheatTokenManager();
            }
        }
        return instance;
    }

    private AntiCheatTokenManager() {

    }

    private void initSdk(HTPCallback callback) {
        String appKey = "YOUR_HTPROTECT_APP_ID";
        HTProtect.init(AppGlobals.INSTANCE.getApplication().getApplicationContext(), appKey, callback, null);
    }

    public void init() {
        // Disabled ROMs skip the SDK entirely; getToken then answers every caller with an empty
        // string.
        if (RomUtils.isDisabled()) return;

        // Without a network the SDK is not started here; initialized stays false, so a later
        // getToken still goes through initAndFetchToken.
        if (!NetworkUtil.isNetworkAvailable(AppGlobals.INSTANCE.getContext().getApplicationContext())) {
            LogUtil.debug("月光明媚 no net");
            return;
        }
        initSdk((code, msg) -> onInitResult(code, msg));

    }

    private void onInitResult(int code, String msg) {
        Log.e("风控sdk", "Init, code = " + code + " msg = " + msg);
        LogUtil.info("MyCheckAgent_Init, code = " + code + " msg = " + msg);
        LogUtil.debug("月光明媚 o");
        // Only code 200 counts as success; any other code leaves initialized false, so the next
        // getToken runs initialisation again.
        if (code == 200) {
            initialized = true;
            LogUtil.debug("月光明媚 o1");
            LogUtil.info("MyCheckAgent_" + "初始化成功！");
        } else {
            initialized = false;
            LogUtil.debug("月光明媚 o2");
        }

    }

    /**
     * On a disabled ROM the callback gets an empty string at once, and a null callback makes the
     * call do nothing. Before a successful init the request goes through initAndFetchToken,
     * otherwise straight to fetchToken.
     */
    public void getToken(CallbackString tokenCallback, String positionId) {
        if (RomUtils.isDisabled()) {
            if (tokenCallback != null) tokenCallback.onBack("");
            return;
        }
        if (tokenCallback == null) {
            return;
        }
        if (!initialized) {
            initAndFetchToken(tokenCallback, positionId);
            return;
        }
        fetchToken(tokenCallback, positionId);
    }

    private void initAndFetchToken(CallbackString tokenCallback, String positionId) {
        // Shared by the SDK callback and the timer: whichever wins the compareAndSet owns the
        // single token fetch.
        final AtomicBoolean fetched = new AtomicBoolean(false);
        HTPCallback callback = (code, msg) -> {
            // Success after the timer has already fetched only records the init; success first
            // wins fetched and fetches through onResInitResult. A failure code skips the
            // compareAndSet, so fetched stays free for the timer.
            if (code == 200 && !fetched.compareAndSet(false, true)) {
                initialized = true;
                return;
            }
            onResInitResult(tokenCallback, positionId, code, msg);
        };

        // 3 秒后若仍未初始化，直接获取一次 token
        ActivityCache.mainHandler.postDelayed(() -> {
            // Example: init fails with code 500 at 1 s, leaving fetched false and initialized
            // false, so the token is fetched here at 3 s.
            if (!initialized && fetched.compareAndSet(false, true)) fallbackFetchToken(tokenCallback, positionId);
        }, 3000);

        // The timer is posted before init starts, so it is already pending even if the SDK answers
        // at once.
        initSdk(callback);
    }

    private void onResInitResult(CallbackString tokenCallback, String positionId, int code, String msg) {
        LogUtil.debug("月光明媚 p1");
        LogUtil.info("MyCheckAgent_" + "ResInit, code = " + code + " msg = " + msg);
        if (code == 200) {
            initialized = true;
            LogUtil.debug("月光明媚 p2");
            // Re-enters getToken rather than fetchToken, so the ROM check runs again; with
            // initialized now true it goes straight to fetchToken.
            getToken(tokenCallback, positionId);
        } else {
            initialized = false;

            LogUtil.debug("月光明媚 p3");
        }
    }

    private void fallbackFetchToken(CallbackString tokenCallback, String positionId) {
        // Checks initialized again in case init succeeded after the timer's own check.
        if (!initialized) {
            fetchToken(tokenCallback, positionId);
        }
    }

    private void fetchToken(CallbackString tokenCallback, String positionId) {
        final long startTime = System.currentTimeMillis();
        // startTime feeds the elapsed-time log in onTokenResult.
        HTProtect.getTokenAsync(3000, positionId, result -> onTokenResult(tokenCallback, startTime, result));
    }

    private static void onTokenResult(CallbackString tokenCallback, long startTime, AntiCheatResult result) {
        // The token is forwarded exactly as the SDK returned it, whatever result.codeStr says; a
        // failure shows only in the log.
        String token = result.token;
        if (tokenCallback != null) tokenCallback.onBack(token);
        LogUtil.debug("易盾获取耗时：" + (System.currentTimeMillis() - startTime));
        LogUtil.debug("易盾获取耗时：" + token + "CodeStr:" + result.codeStr);
    }
}
