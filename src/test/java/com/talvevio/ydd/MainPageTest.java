package com.talvevio.ydd;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.api.ApiCallback;
import app.api.ApiRequests;
import app.chat.LogoutHelper;
import app.page.LoginHelper;
import app.schedule.UserSession;
import com.jaltavel.baselibrary.bean.PhoneCodeRequest;
import zyxd.ycm.live.ui.activity.LoginActivityNew;
import zyxd.ycm.live.ui.main.MainActivity;
import zyxd.ycm.live.ui.main.chat.ChatFragment;
import zyxd.ycm.live.ui.main.dynamic.DynamicFragment;
import zyxd.ycm.live.ui.main.home.MainFragment;
import zyxd.ycm.live.ui.main.mine.MineFragment;
import zyxd.ycm.live.ui.main.video.VideoIndexFragment;

/**
 * After a login (a seeded user's phone + SMS code through the app's own LoginHelper, as the phone page does) the app
 * routes to the main page; each of its five tab bar buttons shows its page.
 */
@RunWith(RobolectricTestRunner.class)
public class MainPageTest {
    @BeforeClass
    public static void backend() throws Exception {
        Backend.start();
    }

    @Test
    public void loggedInTheMainPageShowsEachTab() {
        logout();
        UserSession.INSTANCE.setAgreementAccepted(true);
        RunApp.Screen screen = RunApp.Screen.launch();
        screen.waitFor(() -> screen.activity instanceof LoginActivityNew, 5000);
        String phone = "13800000002";
        ApiRequests.getTelCode(new PhoneCodeRequest(phone, "ui7_ydd_huawei"), new ApiCallback() { });
        screen.waitFor(() -> Backend.server.smsCode(phone) != null, 5000);
        new LoginHelper().login((FragmentActivity) screen.activity, 1, phone, Backend.server.smsCode(phone), 0L, new ApiCallback() { });
        screen.waitFor(() -> screen.activity instanceof MainActivity, 10000);
        assertEquals(MainActivity.class, screen.activity.getClass());

        String[] labels = {"动态", "视频", "聊天", "我的", "ydd"};
        Class<?>[] pages = {DynamicFragment.class, VideoIndexFragment.class, ChatFragment.class, MineFragment.class, MainFragment.class};
        for (int i = 0; i < labels.length; i++) {
            // the tab bar's button with this word (the pages may show the same word)
            View tab = RunApp.Screen.find(screen.activity.findViewById(R.id.btmNavLayout), labels[i]);
            ((View) tab.getParent()).performClick();
            screen.idle(500);
            assertEquals(labels[i], pages[i], shown((FragmentActivity) screen.activity).getClass());
        }
        // the home list: the seeded users of the other sex
        assertNotNull(RunApp.Screen.find(shown((FragmentActivity) screen.activity).getView(), "晴天"));
    }

    /** Logs out (as the settings page does) before and after: a logged-in start skips the login page. */
    @After
    public void logout() {
        LogoutHelper.logout2(RuntimeEnvironment.getApplication());
    }

    /** The page the main pager shows: the one fragment the pager marked visible to the user. */
    private static Fragment shown(FragmentActivity activity) {
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (f.getUserVisibleHint() && f.isVisible()) return f;
        }
        return null;
    }
}
