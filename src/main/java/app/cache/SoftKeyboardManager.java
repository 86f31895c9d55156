/*
 * Shows and hides the soft keyboard for an EditText and, while it is shown, polls the keyboard
 * height every 200 ms on the main handler. The height is the screen height minus the visible
 * window height minus the status bar height. Screen height starts from a value stored in
 * UserConfig and is replaced by the content view's measured height one second after capture. Each
 * computed height goes to a registered CallbackInt, which gets 0 on stop or hide and is then
 * dropped. All state is static: one weakly held field, one polling task and one callback at a
 * time.
 */
package app.cache;

import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import com.jaltavel.baselibrary.callback.CallbackInt;

import app.util.ActivityCache;
import app.util.AppHelper;
import app.util.LogUtil;
import app.util.StatusBarHelper;
import app.util.UserConfig;

import java.lang.ref.WeakReference;

public abstract class SoftKeyboardManager {
    /**
     * Held weakly so a focused field does not keep its activity alive after it is destroyed.
     */
    private static WeakReference focusedView = null;
    /**
     * The polling task; checkKeyboardHeight reposts it, so it runs until stopListening removes it.
     */
    private static Runnable heightChecker = null;
    /**
     * Set by showKeyboard and cleared in hideKeyboard's finally block; text clearing and hiding
     * only happen while it is set.
     */
    private static boolean isShowRequested = false;
    private static CallbackInt keyboardCallback = null;
    /**
     * Last computed keyboard height; 0 means hidden or reset.
     */
    private static int keyboardHeight;
    private static int screenHeight;
    private static int visibleHeight;

    /**
     * 隐藏软键盘
     */
    public static void hideKeyboard(Context context, EditText et) {
        try {
            // The listener gets 0 and is dropped first, even if the rest of hiding fails.
            if (keyboardCallback != null) {
                keyboardCallback.onBack(0);
                keyboardCallback = null;
            }
            // With no EditText given, falls back to the one from the last showKeyboard call if it
            // has not been collected.
            if (et == null && focusedView != null) {
                et = (EditText) focusedView.get();
            }
            stopListening();
            if (et == null || context == null) return;
            // When showKeyboard was not called, only listening stops; the field keeps its text.
            if (isShowRequested) {
                et.setText("");
                InputMethodManager imm = (InputMethodManager) context
                        .getSystemService(Context.INPUT_METHOD_SERVICE);
                LogUtil.log("SoftKeyBoardManager_当前窗口可见高度,展示：");
                imm.hideSoftInputFromWindow(et.getWindowToken(), 0);
                if (focusedView != null) {
                    focusedView.clear();
                    focusedView = null;
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        } finally {
            isShowRequested = false;
        }
    }
    /**
     * 捕获屏幕高度
     */
    public static void captureScreenHeight(Activity activity) {
        // Finishing or window-less activities are skipped. The stored height is used at once, and
        // the measured height replaces it a second later.
        if (activity == null) return;
        if (activity.isFinishing()) return;
        if (activity.getWindow() == null) return;
        screenHeight = UserConfig.INSTANCE.getScreenVisibilityHeight();
        View content = activity.getWindow().getDecorView().findViewById(android.R.id.content);
        // The one-second delay lets layout run first; before measurement getMeasuredHeight can be
        // 0.
        content.postDelayed(() -> updateScreenHeight(content), 1000);
    }
    /**
     * 获取可视区域高度
     */
    private static int getVisibleHeight(Activity activity) {
        if (AppHelper.isActivityInvalid(activity)) return 0;
        Window window = activity.getWindow();
        if (window == null) return 0;
        Rect visibleRect = new Rect();
        window.getDecorView().getWindowVisibleDisplayFrame(visibleRect);
        // The default is the visible frame height. On non-Google devices the virtual key height
        // decides: 100 or less uses height(), which equals bottom minus top, and 0 uses bottom
        // alone. Example: a frame with top 80 and bottom 1500 gives 1420, or 1500 when the key
        // height is 0.
        int result = visibleRect.bottom - visibleRect.top;
        if (!AppHelper.isGoogleBrand(activity)) {
            int vh = AppHelper.getVirtualKeyHeight(activity);
            if (vh <= 100) {
                result = visibleRect.height();
            }
            if (vh == 0) {
                result = visibleRect.bottom;
            }
            LogUtil.log("SoftKeyBoardManager_当前窗口可见高度：" + visibleRect.height() + "_" + visibleRect.bottom + "_viH:" + vh);
        }
        LogUtil.log("SoftKeyBoardManager_当前窗口可见高度：" + visibleRect.height() + "_" + visibleRect.bottom + "_");
        return result;
    }
    public static CallbackInt getKeyboardCallback() {
        return keyboardCallback;
    }
    /**
     * 检查键盘高度
     */
    private static void checkKeyboardHeight(Activity activity) {
        visibleHeight = getVisibleHeight(activity);
        int statusBarHeight = StatusBarHelper.getStatusBarHeight();
        // Example: screen 2340, visible 1400 and status bar 80 give 860.
        int newHeight = (screenHeight - visibleHeight) - statusBarHeight;
        // The first reading is taken as is. A reading below the previous nonzero height resets to
        // 0, and the next reading is then taken as is. Example: 860 then 700 gives 0, and a
        // further 700 gives 700.
        if (keyboardHeight == 0) {
            keyboardHeight = newHeight;
        } else if (newHeight < keyboardHeight) {
            keyboardHeight = 0;
        } else {
            keyboardHeight = newHeight;
        }
        LogUtil.log("SoftKeyBoardManager_当前窗口可见高度,screenH:" + screenHeight + "_visibleHeight:" + visibleHeight + "_软键盘高度" + keyboardHeight);
        // Reposting the same runnable keeps polling and lets removeCallbacks in stopListening
        // cancel it.
        ActivityCache.mainHandler.postDelayed(heightChecker, 200);
        if (keyboardCallback != null) {
            keyboardCallback.onBack(keyboardHeight);
        }
    }

    public static boolean isShowRequested() {
        return isShowRequested;
    }
    /**
     * 更新屏幕高度
     */
    private static void updateScreenHeight(View content) {
        // Measured height of the content view, persisted so the next capture starts from it.
        screenHeight = content.getMeasuredHeight();
        UserConfig.INSTANCE.setScreenVisibilityHeight(screenHeight);
    }
    /**
     * 停止监听键盘高度变化
     */
    public static void stopListening() {
        // Sends a final 0, then removes the pending poll; calling it again when already stopped
        // does nothing.
        if (keyboardCallback != null) {
            keyboardCallback.onBack(0);
            keyboardCallback = null;
        }
        if (heightChecker != null) {
            ActivityCache.mainHandler.removeCallbacks(heightChecker);
            heightChecker = null;
            keyboardCallback = null;
        }
    }
    /**
     * 设置键盘高度监听回调
     */
    public static void setKeyboardCallback(CallbackInt callback) {
        keyboardCallback = callback;
    }

    /**
     * 显示软键盘
     */
    public static void showKeyboard(Activity activity, EditText editText) {
        if (editText == null) return;
        if (activity == null) return;
        try {
            if (focusedView != null) {
                focusedView.clear();
                focusedView = null;
            }
            // Only the newest EditText is remembered; the previous reference is cleared first.
            focusedView = new WeakReference(editText);
            isShowRequested = true;
            // Focus is requested before showSoftInput because the input method is shown for the
            // focused view.
            editText.setFocusableInTouchMode(true);
            editText.requestFocus();
            InputMethodManager imm = (InputMethodManager) activity
                    .getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.showSoftInput(editText, 0);
            startListening(activity);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * 开始监听键盘高度变化
     */
    public static void startListening(Activity activity) {
        // Stopping first keeps at most one poll task, but it also sends 0 to and clears any
        // callback set earlier, so setKeyboardCallback must be called after showKeyboard or
        // startListening.
        stopListening();
        WeakReference<Activity> activityRef = new WeakReference<>(activity);
        heightChecker = () -> {
            Activity current = activityRef.get();
            // The activity is held weakly; once it is gone, finishing or destroyed, polling stops.
            if (current == null || current.isFinishing() || current.isDestroyed()) {
                stopListening();
                return;
            }
            checkKeyboardHeight(current);
        };
        // Zero means no height has been captured yet; captureScreenHeight sets the stored value at
        // once, so the first poll at 200 ms already has a screen height.
        if (screenHeight == 0) {
            captureScreenHeight(activity);
        }
        ActivityCache.mainHandler.postDelayed(heightChecker, 200);
    }
}
