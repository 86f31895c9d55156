package com.talvevio.ydd;

import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import org.robolectric.RuntimeEnvironment;

import app.api.ApiCallback;
import app.api.ApiRequests;
import app.chat.LogoutHelper;
import app.page.LoginHelper;
import app.schedule.UserSession;
import com.jaltavel.baselibrary.bean.PhoneCodeRequest;
import zyxd.ycm.live.ui.activity.LoginActivityNew;
import zyxd.ycm.live.ui.main.MainActivity;

/**
 * A seeded user's session for the tests of the jobs behind the login: logged out first (the app keeps static state
 * between tests), then the launcher, the login page, and the login with the phone's SMS code through the app's own
 * LoginHelper, as the phone page does, up to the main page.
 */
final class Session {
    private Session() {
    }

    /**
     * Closes the dialogs and pages this test opened, newest first, as the system does when a user leaves them (their
     * listeners go with them), and logs out as the settings page does: a logged-in start skips the login page.
     */
    static void logout() {
        java.util.List<android.app.Activity> open = new java.util.ArrayList<>(com.blankj.utilcode.util.ActivityUtils.getActivityList());
        open.removeIf(android.app.Activity::isDestroyed);
        // answers still on their way (IM sends, requests) land while the pages that wait for them are open
        for (long end = open.isEmpty() ? 0 : System.currentTimeMillis() + 300; System.currentTimeMillis() < end; ) {
            org.robolectric.shadows.ShadowLooper.idleMainLooper(50, java.util.concurrent.TimeUnit.MILLISECONDS);
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
        }
        // the user closes what is still open on top (dialogs keep "showing" flags of the app until they are dismissed)
        for (android.app.Dialog d : org.robolectric.shadows.ShadowDialog.getShownDialogs()) {
            if (d.isShowing()) d.dismiss();
        }
        android.app.Instrumentation system = androidx.test.platform.app.InstrumentationRegistry.getInstrumentation();
        for (android.app.Activity page : open) {
            system.callActivityOnPause(page);
            system.callActivityOnStop(page);
            system.callActivityOnDestroy(page);
            View window = page.getWindow().peekDecorView();
            if (window != null && window.isAttachedToWindow()) page.getWindowManager().removeViewImmediate(window);
        }
        org.robolectric.shadows.ShadowLooper.idleMainLooper();
        // the chat tab's IM conversation listener (one slot) goes with the page that set it
        com.tencent.imsdk.conversation.MyIMManager.getConversationManager().setConversationListener(null);
        // Robolectric restarts the device clock for each test; the album picker's double-tap guard would keep the
        // clock reading of a tap in an earlier test and refuse the next test's first tap
        try {
            java.lang.reflect.Field last = com.luck.picture.lib.utils.DoubleUtils.class.getDeclaredField("lastClickTime");
            last.setAccessible(true);
            last.setLong(null, 0L);
            // the app's guards against quick repeated taps (AppHelper.passedInterval*, ClickThrottle) keep the wall-clock
            // time of the last tap: tests tap faster than a user who starts the app again, so an earlier test's tap must
            // not count
            java.lang.reflect.Field click = app.util.ClickThrottle.class.getDeclaredField("lastClickTime");
            click.setAccessible(true);
            click.setLong(null, 0L);
            // the call float window keeps the window manager of the application that showed it, and its guard against a
            // second tap is lifted by a task 5 s later, which goes with the test: neither outlives the app's process
            app.chat.CallFloatWindow.release();
            java.lang.reflect.Field launching = app.chat.CallFloatWindow.class.getDeclaredField("launching");
            launching.setAccessible(true);
            launching.setBoolean(null, false);
            for (java.lang.reflect.Field f : app.util.AppHelper.class.getDeclaredFields()) {
                if (f.getName().startsWith("lastTime") && f.getType() == long.class && java.lang.reflect.Modifier.isStatic(f.getModifiers())) {
                    f.setAccessible(true);
                    f.setLong(null, 0L);
                }
            }
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        LogoutHelper.logout(RuntimeEnvironment.getApplication());
    }

    static RunApp.Screen loginAs(String phone) {
        // the app's preference delegates open their file once per process, while Robolectric gives each test a new
        // application and data directory: they keep this test's file, as the pages reading it directly do
        try {
            java.lang.reflect.Field delegate = app.util.PreferenceDelegate.class.getDeclaredField("prefs$delegate");
            delegate.setAccessible(true);
            Object prefs = delegate.get(null);
            java.lang.reflect.Field value = prefs.getClass().getDeclaredField("_value");
            value.setAccessible(true);
            value.set(prefs, RuntimeEnvironment.getApplication().getSharedPreferences("kotlin_demo_file", android.content.Context.MODE_PRIVATE));
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        logout();
        UserSession.INSTANCE.setAgreementAccepted(true);
        RunApp.Screen screen = RunApp.Screen.launch();
        screen.waitFor(() -> screen.activity instanceof LoginActivityNew, 5000);
        boolean[] sent = {false};
        ApiRequests.getTelCode(new PhoneCodeRequest(phone, "ui7_ydd_huawei"), new ApiCallback() {
            @Override
            public void onSuccess(Object data, String msg, int code, int type) {
                sent[0] = true;
            }
        });
        // an earlier test's code for this phone is no longer valid: wait for this one
        screen.waitFor(() -> sent[0], 5000);
        new LoginHelper().login((FragmentActivity) screen.activity, 1, phone, Backend.server.smsCode(phone), 0L, new ApiCallback() { });
        screen.waitFor(() -> screen.activity instanceof MainActivity, 10000);
        if (!(screen.activity instanceof MainActivity)) throw new AssertionError("no main page after login: " + screen.activity);
        return screen;
    }

    /** Taps the main page's tab bar button with this word (the pages may show the same word) and returns its page. */
    static Fragment tab(RunApp.Screen screen, String label) {
        View tab = RunApp.Screen.find(screen.activity.findViewById(R.id.btmNavLayout), label);
        ((View) tab.getParent()).performClick();
        screen.idle(500);
        return shown((FragmentActivity) screen.activity);
    }

    /** The page the main pager shows: the one fragment the pager marked visible to the user. */
    static Fragment shown(FragmentActivity activity) {
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (f.getUserVisibleHint() && f.isVisible()) return f;
        }
        return null;
    }
}
