package com.talvevio.ydd;

import static org.junit.Assert.assertEquals;

import java.util.Collections;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import app.chat.LogoutHelper;
import app.schedule.UserSession;
import zyxd.ycm.live.ui.activity.LoginActivityNew;

/**
 * The screens a user reaches by taps from the start fit a phone of 360 x 740 dp: no control on them is 0 px, off the
 * screen, or a tap with neither word nor picture.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h740dp-xhdpi")
public class PhoneScreenTest {
    @BeforeClass
    public static void backend() throws Exception {
        Backend.start();
    }

    @After
    public void close() {
        Session.logout();
    }

    static void fits(RunApp.Screen s, String page) {
        s.idle(300);
        assertEquals(page + ": " + s.title(), Collections.emptyList(), s.misfits());
    }

    /** Checks the pop-ups that show over the page, closing each as a user does, then the page. */
    static void fitsClosingPopUps(RunApp.Screen s, String page) {
        // a page's pop-up comes with its answers from the server
        s.waitFor(() -> s.dialog() != null, 3000);
        while (s.dialog() != null) {
            fits(s, "a pop-up on " + page);
            s.click(RunApp.Screen.find(s.root(), "关闭") != null ? "关闭" : "closeDialogIv");
        }
        fits(s, page);
    }

    @Test
    public void theWayInFromTheStartFitsAPhone() {
        LogoutHelper.logout(null);
        UserSession.INSTANCE.setAgreementAccepted(false);
        UserSession.INSTANCE.setAgreed(false);
        RunApp.Screen s = RunApp.Screen.launch();
        fits(s, "the agreement");
        s.click("同意并继续");
        s.waitFor(() -> s.activity instanceof LoginActivityNew, 5000);
        fits(s, "the login page");
        s.click("loginByPhone");
        fits(s, "the login terms");
        s.click("同意");
        fits(s, "the phone login page");

        RunApp.Screen main = Session.loginAs("13800000002");
        fitsClosingPopUps(main, "the home tab");
        for (String tab : new String[] {"动态", "视频", "聊天", "我的"}) {
            Session.tab(main, tab);
            fitsClosingPopUps(main, tab);
        }
        main.click("mineSetIv");
        fits(main, "the settings");
    }
}
