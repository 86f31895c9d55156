package com.talvevio.ydd;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import androidx.fragment.app.FragmentActivity;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import zyxd.ycm.live.ui.main.MainActivity;
import zyxd.ycm.live.ui.main.chat.ChatFragment;
import zyxd.ycm.live.ui.main.dynamic.DynamicFragment;
import zyxd.ycm.live.ui.main.home.MainFragment;
import zyxd.ycm.live.ui.main.mine.MineFragment;
import zyxd.ycm.live.ui.main.video.VideoIndexFragment;

/** After a login the app routes to the main page; each of its five tab bar buttons shows its page. */
@RunWith(RobolectricTestRunner.class)
@org.robolectric.annotation.Config(qualifiers = "w360dp-h1600dp")
public class MainPageTest {
    @BeforeClass
    public static void backend() throws Exception {
        Backend.start();
    }

    @Test
    public void loggedInTheMainPageShowsEachTab() {
        RunApp.Screen screen = Session.loginAs("13800000002");
        assertEquals(MainActivity.class, screen.activity.getClass());

        String[] labels = {"动态", "视频", "聊天", "我的", "ydd"};
        Class<?>[] pages = {DynamicFragment.class, VideoIndexFragment.class, ChatFragment.class, MineFragment.class, MainFragment.class};
        for (int i = 0; i < labels.length; i++) {
            assertEquals(labels[i], pages[i], Session.tab(screen, labels[i]).getClass());
        }
        // the home list: the seeded users of the other sex (the home page keeps the list last chosen; a tall screen leaves room
        // for rows below the banner and the TV wall)
        android.view.View recommended = RunApp.Screen.find(Session.shown((FragmentActivity) screen.activity).getView(), "推荐");
        while (!recommended.isClickable()) recommended = (android.view.View) recommended.getParent();
        recommended.performClick();
        screen.idle(500);
        assertNotNull(RunApp.Screen.find(Session.shown((FragmentActivity) screen.activity).getView(), "晴天"));
    }

    @After
    public void logout() {
        Session.logout();
    }
}
