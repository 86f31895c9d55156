/*
 * Robolectric tests of the first launch, run against a Backend started once for the class. Each
 * test clears the agreement flag so that the SplashActivity opens with its dialog, then taps one
 * of the dialog's two buttons. One test checks that the login page follows, the other that the
 * splash page finishes. Session.logout runs after each test.
 */
package com.talvevio.ydd;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.chat.LogoutHelper;
import app.schedule.UserSession;
import zyxd.ycm.live.ui.activity.LoginActivityNew;
import zyxd.ycm.live.ui.activity.SplashActivity;

/** The start: the launcher shows the privacy agreement on first start; agreeing opens the login page. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {
    @BeforeClass
    public static void backend() throws Exception {
        Backend.start();
    }

    /** Closes the pages this test opened: their listeners would answer later tests. */
    @After
    public void close() {
        Session.logout();
    }

    @Test
    public void agreeingToThePrivacyAgreementOpensTheLoginPage() {
        // Signs out any account left from an earlier test, so the page reached after agreeing does
        // not depend on test order.
        LogoutHelper.logout(null);
        // With the flag cleared the dialog shows; once accepted, the splash page would skip it.
        UserSession.INSTANCE.setAgreementAccepted(false);
        RunApp.Screen screen = RunApp.Screen.launch();
        assertTrue(screen.activity instanceof SplashActivity);
        assertNotNull("the agreement dialog shows", screen.dialog());
        screen.click("同意并继续");
        // Polls for up to 5000 ms, since the login page may not have opened by the time the click
        // returns.
        screen.waitFor(() -> screen.activity instanceof LoginActivityNew, 5000);
        assertEquals(LoginActivityNew.class, screen.activity.getClass());
    }

    @Test
    public void refusingTheAgreementClosesTheApp() {
        UserSession.INSTANCE.setAgreementAccepted(false);
        RunApp.Screen screen = RunApp.Screen.launch();
        screen.click("不使用并退出");
        // isFinishing is true once the splash page has called finish.
        assertTrue(screen.activity.isFinishing());
    }
}
