package com.talvevio.ydd;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import app.dialog2.VipPaySuccessDialog;
import org.greenrobot.eventbus.EventBus;
import zyxd.fish.chat.data.bean.CryptolaliaBuyStarClickEvent;
import zyxd.ycm.live.ui.activity.RechargeActivity;
import zyxd.ycm.live.ui.cryptolalia.CryptolaliaActivity;
import zyxd.ycm.live.ui.vip.VipActivity;
import zyxd.fish.chat.ui.SingleChatActivity;
import zyxd.ycm.live.ui.activity.PersonaHomeActivity;

/**
 * Gifts and purchases: the shop's lists come from the backend stand-in, orders are made there and handed to the pay
 * stand-in, which answers not paid (Alipay: cancelled), so every order stays unpaid.
 */
@RunWith(RobolectricTestRunner.class)
public class ShopTest {
    @BeforeClass
    public static void backend() throws Exception {
        Backend.start();
    }

    /** The user's orders of these goods as the stand-in keeps them. */
    static JsonArray orders(String phone, int goods) {
        JsonArray found = new JsonArray();
        for (JsonElement e : Backend.server.shop(phone).getAsJsonArray("orders")) {
            if (e.getAsJsonObject().get("goods").getAsInt() == goods) found.add(e);
        }
        return found;
    }

    @Test
    public void vipFromTheMineTabOrdersThePackageAndStaysUnpaid() {
        String phone = "13800000003";
        int before = orders(phone, 312).size();
        RunApp.Screen screen = Session.loginAs(phone);
        Session.tab(screen, "我的");
        tap(screen, "会员特权");
        screen.waitFor(() -> screen.activity instanceof VipActivity && onTop("省26元") != null, 5000);
        assertEquals(VipActivity.class, screen.activity.getClass());
        android.graphics.Rect shown = new android.graphics.Rect();
        assertTrue("the pay button is on the screen", screen.activity.findViewById(R.id.vipPayButtonLL).getGlobalVisibleRect(shown) && shown.height() > 0);
        // a user with no membership lands on the SVIP tab: the stand-in's SVIP packages; picking one prices the pay button
        assertNotNull(onTop("30天"));
        assertNotNull(onTop("省26元"));
        // its privileges show their titles
        assertTrue(onTop("VIP身份标识").getHeight() > 0);
        tap(screen, "省26元");
        assertEquals("￥178成为SVIP会员", text(screen, "vipPayPriceTv"));

        tap(screen, "payAliLayout");
        tap(screen, "vipPayButtonLL");
        screen.waitFor(() -> orders(phone, 312).size() > before
                && "cancelled".equals(last(orders(phone, 312)).get("state").getAsString()), 5000);
        JsonObject order = last(orders(phone, 312));
        assertEquals(15, order.get("channel").getAsInt());
        assertEquals("178", order.get("price").getAsString());
        assertEquals("cancelled", order.get("state").getAsString());
        screen.waitFor(() -> LoginPageTest.toastShows("支付取消"), 3000);
        assertTrue(LoginPageTest.toastShows("支付取消"));
        // the success dialog is only for a paid order
        assertFalse(screen.dialog() instanceof VipPaySuccessDialog);
    }

    @Test
    public void coinRechargeFromTheMineTabOrdersThePackAndStaysUnpaid() {
        String phone = "13800000001";
        int before = orders(phone, 103).size();
        RunApp.Screen screen = Session.loginAs(phone);
        long coins = Backend.server.user(phone).get("coins").getAsLong();
        Session.tab(screen, "我的");
        screen.click("充值");
        screen.waitFor(() -> screen.activity instanceof RechargeActivity && RunApp.Screen.find(screen.root(), "980") != null, 5000);
        // the stand-in's coin packs
        screen.find("60");
        screen.find("300");

        screen.click("980");
        screen.click("rechargePayAli");
        // the chosen pay option is marked apart from the other
        assertNotEquals(fill(screen.find("rechargePayWx")), fill(screen.find("rechargePayAli")));
        screen.click("立即充值");
        screen.waitFor(() -> orders(phone, 103).size() > before
                && "cancelled".equals(last(orders(phone, 103)).get("state").getAsString()), 5000);
        JsonObject order = last(orders(phone, 103));
        assertEquals(15, order.get("channel").getAsInt());
        assertEquals("98", order.get("price").getAsString());
        screen.waitFor(() -> LoginPageTest.toastShows("支付取消"), 3000);
        assertTrue(LoginPageTest.toastShows("支付取消"));
        // not paid: no coins arrive
        assertEquals(coins, Backend.server.user(phone).get("coins").getAsLong());
    }

    /**
     * The shop offers 老陈 nothing for a while: the recharge page's pay button answers "充值异常，请重新选择" and the VIP
     * page's "请选择VIP套餐", and no order is made.
     */
    @Test
    public void withNothingOnOfferRechargeAndVipOrderNothing() {
        String phone = "13900014002";
        int before = Backend.server.shop(phone).getAsJsonArray("orders").size();
        Backend.server.withdrawOffers(phone, true);
        try {
            RunApp.Screen screen = Session.loginAs(phone);
            Session.tab(screen, "我的");
            screen.waitFor(() -> RunApp.Screen.find(screen.activity.getWindow().getDecorView(), "充值") != null, 5000);
            // the mine tab's own pop-up (a hint for the avatar), if it shows, is closed first
            if (screen.dialog() != null) screen.dialog().dismiss();
            screen.click("充值");
            // the packs have arrived (empty) once the page shows its pay channel
            screen.waitFor(() -> screen.activity instanceof RechargeActivity && !"".equals(text(screen, "rechargePayType")), 5000);
            assertEquals(RechargeActivity.class, screen.activity.getClass());
            assertEquals(null, onTop("980"));
            tap(screen, "rechargeGotoPay");
            assertTrue(LoginPageTest.toastShows("充值异常，请重新选择"));
            screen.activity.finish();
            screen.idle(0);

            tap(screen, "会员特权");
            screen.waitFor(() -> screen.activity instanceof VipActivity
                    && screen.activity.findViewById(R.id.mPlaceholderView).getVisibility() == View.GONE, 5000);
            assertEquals(View.GONE, screen.activity.findViewById(R.id.mPlaceholderView).getVisibility());
            assertEquals(null, onTop("30天"));
            // the pay button shows its word before a package is chosen
            tap(screen, "立即开通");
            assertTrue(LoginPageTest.toastShows("请选择VIP套餐"));
            screen.idle(500);
            assertEquals(before, Backend.server.shop(phone).getAsJsonArray("orders").size());
        } finally {
            Backend.server.withdrawOffers(phone, false);
        }
    }

    /** A view showing this text in any window (the activity, a dialog, a popup), the newest window first. */
    static View onTop(String text) {
        List<android.app.Dialog> dialogs = new ArrayList<>(ShadowDialog.getShownDialogs());
        for (int i = dialogs.size() - 1; i >= 0; i--) {
            View found = dialogs.get(i).isShowing() ? RunApp.Screen.find(dialogs.get(i).getWindow().getDecorView(), text) : null;
            if (found != null) return found;
        }
        try {
            Object global = Class.forName("android.view.WindowManagerGlobal").getMethod("getInstance").invoke(null);
            Field views = global.getClass().getDeclaredField("mViews");
            views.setAccessible(true);
            List<?> roots = new ArrayList<>((List<?>) views.get(global));
            for (int i = roots.size() - 1; i >= 0; i--) {
                View found = RunApp.Screen.find((View) roots.get(i), text);
                if (found != null) return found;
            }
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        for (android.app.Activity a : com.blankj.utilcode.util.ActivityUtils.getActivityList()) {
            View found = RunApp.Screen.find(a.getWindow().getDecorView(), text);
            if (found != null) return found;
        }
        return null;
    }

    static void tap(RunApp.Screen screen, String text) {
        View v = onTop(text);
        if (v == null) throw new IllegalStateException("nothing shows \"" + text + "\" on " + screen.title());
        while (!v.isClickable() && v.getParent() instanceof View) v = (View) v.getParent();
        v.performClick();
        screen.idle(0);
    }

    @Test
    public void starsArePaidInCoins() {
        String phone = "13800000004";
        RunApp.Screen screen = Session.loginAs(phone);
        long coins = Backend.server.user(phone).get("coins").getAsLong();
        long stars = Backend.server.shop(phone).get("stars").getAsLong();
        // the home menu's 密语 page shows the stars held; its star entry has the main page offer the star pack
        androidx.fragment.app.Fragment home = Session.tab(screen, "ydd");
        androidx.recyclerview.widget.RecyclerView menus = home.getView().findViewById(R.id.menuListView);
        screen.waitFor(() -> menus.getAdapter().getItemCount() >= 4, 8000);
        // the menu row scrolls sideways to its last card
        menus.scrollToPosition(menus.getAdapter().getItemCount() - 1);
        screen.idle(0);
        HomeTest.tap(RunApp.Screen.find(menus, "密语"));
        screen.idle(0);
        TextView entry = screen.activity.findViewById(R.id.cryptolaliaStars);
        assertTrue(screen.activity instanceof CryptolaliaActivity);
        screen.waitFor(() -> entry.getText().toString().equals("我的星星：" + stars), 5000);
        assertEquals("我的星星：" + stars, entry.getText().toString());
        entry.performClick();
        screen.waitFor(() -> onTop("立即购买") != null, 5000);
        tap(screen, "立即购买");
        screen.waitFor(() -> onTop("购买成功") != null, 5000);
        assertNotNull(onTop("购买成功"));
        assertEquals(coins - 100, Backend.server.user(phone).get("coins").getAsLong());
        assertEquals(stars + 10, Backend.server.shop(phone).get("stars").getAsLong());
        screen.waitFor(() -> entry.getText().toString().equals("我的星星：" + (stars + 10)), 5000);
        assertEquals("我的星星：" + (stars + 10), entry.getText().toString());
    }

    @Test
    public void tooFewCoinsForStarsOpensTheFirstRechargePackWhoseOrderStaysUnpaid() {
        String phone = "13900014001";
        int before = orders(phone, 122).size();
        RunApp.Screen screen = Session.loginAs(phone);
        long coins = Backend.server.user(phone).get("coins").getAsLong();
        assertTrue(coins < 100);
        EventBus.getDefault().post(new CryptolaliaBuyStarClickEvent(true));
        screen.waitFor(() -> onTop("立即购买") != null, 5000);
        tap(screen, "立即购买");
        // no purchase: the first-recharge dialog with the stand-in's first-recharge packs
        screen.waitFor(() -> onTop("320") != null, 5000);
        assertNotNull(onTop("60"));
        assertEquals(coins, Backend.server.user(phone).get("coins").getAsLong());
        tap(screen, "320");
        tap(screen, "rechargeAli");
        tap(screen, "rechargeGotoPay");
        screen.waitFor(() -> orders(phone, 122).size() > before
                && "cancelled".equals(last(orders(phone, 122)).get("state").getAsString()), 5000);
        assertEquals("6", last(orders(phone, 122)).get("price").getAsString());
        screen.waitFor(() -> LoginPageTest.toastShows("支付取消"), 3000);
        assertTrue(LoginPageTest.toastShows("支付取消"));
    }


    /**
     * 老陈 (114002) opens 晴天's chat from the chat tab and gives gifts from the input bar's gift panel: coins pay for a
     * gift and the message shows on both sides; the backpack's roses are used up; a gift the coins can't pay opens the
     * first-recharge offer.
     */
    @Test
    public void giftsFromTheChatDebitTheSenderCreditTheReceiverAndShowOnBothSides() throws Exception {
        String phone = "13900014002", receiver = "13800000001";
        String tag = String.valueOf(System.nanoTime() % 100000);
        ChatTest.send(100001, 114002, "收到礼物了吗" + tag);
        RunApp.Screen screen = Session.loginAs(phone);
        long coins = Backend.server.user(phone).get("coins").getAsLong();
        long income = Backend.server.shop(receiver).get("income").getAsLong();
        int roses = Backend.server.shop(phone).getAsJsonObject("props").get("501").getAsInt();
        View list = Session.tab(screen, "聊天").getView().findViewById(R.id.conversationRl);
        screen.waitFor(() -> RunApp.Screen.find(list, "收到礼物了吗" + tag) != null, 5000);
        ChatTest.tap(list, "晴天");
        screen.waitFor(() -> screen.activity instanceof SingleChatActivity, 5000);
        assertEquals(SingleChatActivity.class, screen.activity.getClass());

        tap(screen, "礼物");
        screen.waitFor(() -> onTop("棒棒糖") != null, 5000);
        // the stand-in's gifts with their prices, the user's coins
        assertNotNull(onTop("玫瑰"));
        assertEquals(String.valueOf(coins), text(screen, "giftCoinsNumTv"));
        tap(screen, "棒棒糖");
        tap(screen, "giftNumTv");
        tap(screen, "十全十美");
        assertEquals("10", text(screen, "giftNumTv"));
        List<String> shownLines = giftLines(screen);
        send(screen);
        // the gift shows on the sender's page (its animation, 3 s, and the message) and reaches 晴天 through the IM stand-in;
        // the display first shows the chat's last gift not yet opened (3 s each, on the looper's clock), so this waits long
        waitForGift(screen, shownLines, "老陈 送出 棒棒糖 x10");
        screen.waitFor(() -> Backend.server.user(phone).get("coins").getAsLong() == coins - 200, 5000);
        assertEquals(coins - 200, Backend.server.user(phone).get("coins").getAsLong());
        assertEquals(income + 200, Backend.server.shop(receiver).get("income").getAsLong());
        screen.waitFor(() -> giftMessages(screen).contains("棒棒糖"), 3000);
        assertTrue(giftMessages(screen).contains("棒棒糖"));
        String[] poll = new String[1];
        screen.waitFor(() -> {
            try {
                poll[0] = ImTest.http("GET", "im/poll?user=100001&since=0", null);
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
            return poll[0].contains("棒棒糖");
        }, 5000);
        assertTrue(poll[0], poll[0].contains("\"from\":\"114002\",\"to\":\"100001\",\"type\":\"custom\"") && poll[0].contains("棒棒糖"));

        // the backpack: giving roses uses them up
        tap(screen, "背包");
        tap(screen, "x" + roses);
        send(screen);
        screen.waitFor(() -> Backend.server.shop(phone).getAsJsonObject("props").get("501").getAsInt() == roses - 1, 5000);
        assertEquals(roses - 1, Backend.server.shop(phone).getAsJsonObject("props").get("501").getAsInt());
        screen.waitFor(() -> LoginPageTest.toastShows("赠送成功"), 3000);
        assertTrue(LoginPageTest.toastShows("赠送成功"));
        // its gift message shows on both sides
        waitForGift(screen, shownLines, "老陈 送出 玫瑰 x1");
        ChatMessageTest.received(screen, 100001, "玫瑰");
        // more roses than are left: the panel's own answer, nothing sent
        // the panel's number (the gift's message on the page shows one too)
        screen.activity.findViewById(R.id.mGiftPanel).findViewById(R.id.giftNumTv).performClick();
        screen.idle(0);
        tap(screen, "三生三世");
        send(screen);
        assertTrue(LoginPageTest.toastShows("数量不足"));
        assertEquals(roses - 1, Backend.server.shop(phone).getAsJsonObject("props").get("501").getAsInt());

        // a gift the balance can't pay opens the recharge offer instead
        tap(screen, "热门");
        tap(screen, "城堡");
        send(screen);
        screen.waitFor(() -> onTop("首充大礼包") != null, 5000);
        assertNotNull(onTop("首充大礼包"));
        assertEquals(coins - 200, Backend.server.user(phone).get("coins").getAsLong());
    }

    /** In a family's chat the gift panel gives to chosen members: with none chosen it answers "请选择赠送对象" and sends nothing. */
    @Test
    public void familyGiftWithNoMemberChosenIsRefused() throws Exception {
        // 大海, a member of 星光家族
        String phone = "13800000004";
        RunApp.Screen screen = FamilyTest.openFamily(Session.loginAs(phone), 15001);
        long coins = Backend.server.user(phone).get("coins").getAsLong();
        tap(screen, "礼物");
        screen.waitFor(() -> onTop("棒棒糖") != null, 5000);
        tap(screen, "棒棒糖");
        send(screen);
        assertTrue(LoginPageTest.toastShows("请选择赠送对象"));
        screen.idle(500);
        assertEquals(coins, Backend.server.user(phone).get("coins").getAsLong());
    }

    /** Opens 晴天's home page the way her avatar (chat page, lists) opens it. */
    static void openHerHomePage(RunApp.Screen screen) {
        while (HomeTest.started() != null) { }
        zyxd.ycm.live.utils.MFGT.INSTANCE.gotoUserInfoActivity(screen.activity, 100001L);
        HomeTest.opens(screen, PersonaHomeActivity.class);
        screen.waitFor(() -> screen.activity.findViewById(R.id.guardEntranceClick).isShown(), 8000);
    }

    /**
     * 老陈 guards 晴天 from her home page: the stand-in's guard tiers show, the coins pay for one, and the stand-in
     * keeps him among her guards.
     */
    @Test
    public void guardFromHerHomePageIsPaidInCoinsAndStored() {
        String phone = "13900014002";
        RunApp.Screen screen = Session.loginAs(phone);
        long coins = Backend.server.user(phone).get("coins").getAsLong();
        openHerHomePage(screen);
        screen.activity.findViewById(R.id.guardEntranceClick).performClick();
        screen.waitFor(() -> onTop("守护她7天") != null, 5000);
        // the stand-in's two tiers (7 days for 300 coins, 30 days for 1000)
        assertNotNull(onTop("300金币"));
        assertEquals(2, ((androidx.recyclerview.widget.RecyclerView) onTop("guardMoneyRv")).getAdapter().getItemCount());
        android.graphics.Rect shown = new android.graphics.Rect();
        assertTrue("both tiers show", onTop("守护她30天").getGlobalVisibleRect(shown) && shown.height() > 0);
        tap(screen, "守护她7天");
        // the balance is enough: the confirmation with the price in coins
        screen.waitFor(() -> onTop("guardPaySureButton") != null, 3000);
        assertEquals("300", text(screen, "guardPayMoney"));
        tap(screen, "guardPaySureButton");
        screen.waitFor(() -> LoginPageTest.toastShows("恭喜！成功开通守护！"), 5000);
        assertTrue(LoginPageTest.toastShows("恭喜！成功开通守护！"));
        assertEquals(coins - 300, Backend.server.user(phone).get("coins").getAsLong());
        assertTrue(Backend.server.relations("13800000001", "guards").contains("114002"));
    }

    /** 小舟's 30 coins can't pay a guard: the recharge offer's order (Alipay) stays unpaid and no guard is stored. */
    @Test
    public void guardTheCoinsCantPayLeavesAnUnpaidOrder() {
        String phone = "13900014001";
        int before = orders(phone, 401).size();
        RunApp.Screen screen = Session.loginAs(phone);
        openHerHomePage(screen);
        screen.activity.findViewById(R.id.guardEntranceClick).performClick();
        screen.waitFor(() -> onTop("守护她7天") != null, 5000);
        tap(screen, "守护她7天");
        screen.waitFor(() -> onTop("guardRechargeButton") != null, 3000);
        assertEquals("300", text(screen, "guardRechargeMoney1"));
        assertEquals("￥30", text(screen, "guardRechargeMoney2"));
        tap(screen, "guardRechargeAli");
        tap(screen, "guardRechargeButton");
        screen.waitFor(() -> orders(phone, 401).size() > before
                && "cancelled".equals(last(orders(phone, 401)).get("state").getAsString()), 5000);
        assertEquals(15, last(orders(phone, 401)).get("channel").getAsInt());
        assertEquals("30", last(orders(phone, 401)).get("price").getAsString());
        assertFalse(Backend.server.relations("13800000001", "guards").contains("114001"));
    }

    /** Taps the panel's send button as a user does, a moment after the last tap (the button ignores a second tap within 1 s). */
    static void send(RunApp.Screen screen) throws InterruptedException {
        Thread.sleep(1100);
        tap(screen, "赠送");
    }

    /** Every line the chat page's gift display shows from now on (each for 3 s of the looper's clock). */
    static List<String> giftLines(RunApp.Screen screen) {
        List<String> lines = new ArrayList<>();
        android.view.ViewGroup display = screen.activity.findViewById(R.id.mGiftDisplayView);
        ((TextView) display.getChildAt(0)).addTextChangedListener(new app.util.SimpleTextWatcher() {
            @Override public void afterTextChanged(android.text.Editable text) {
                lines.add(text.toString());
            }
        });
        return lines;
    }

    /**
     * Waits for the chat's gift display to show this line. It shows each gift 3 s on the looper's clock, which a
     * loaded machine advances more slowly than the wall clock, while the gift's answer comes on the wall clock: this waits
     * 15 s of both clocks (a minute at most). The line counts once the display has shown it, also when it has gone
     * again between two looks.
     */
    static void waitForGift(RunApp.Screen screen, List<String> shown, String line) {
        long end = android.os.SystemClock.uptimeMillis() + 15000, wall = System.currentTimeMillis() + 15000;
        long limit = System.currentTimeMillis() + 60000;
        while (!shown.contains(line) && (android.os.SystemClock.uptimeMillis() < end || System.currentTimeMillis() < wall)
                && System.currentTimeMillis() < limit) {
            screen.waitFor(() -> shown.contains(line), 200);
        }
        assertTrue("the gift display showed " + shown + "; the chat's gifts: " + giftMessages(screen), shown.contains(line));
    }

    /** The custom (gift) messages of the chat page's message list, their data as text. */
    static String giftMessages(RunApp.Screen screen) {
        StringBuilder out = new StringBuilder();
        zyxd.fish.chat.widget.ChatMessageLayout list = screen.activity.findViewById(R.id.msgLayout);
        for (int i = 0; list != null && list.getMessage(i) != null; i++) {
            com.tencent.imsdk.v2.V2TIMMessage m = list.getMessage(i).getImMessage();
            if (m != null && m.getCustomElem() != null) out.append(new String(m.getCustomElem().getData(), java.nio.charset.StandardCharsets.UTF_8));
        }
        return out.toString();
    }

    /** The colour a view's background shows now. */
    static int fill(View v) {
        return ((android.graphics.drawable.GradientDrawable) v.getBackground().getCurrent()).getColor().getDefaultColor();
    }

    static String text(RunApp.Screen screen, String id) {
        View v = onTop(id);
        return v instanceof TextView ? ((TextView) v).getText().toString() : null;
    }

    static JsonObject last(JsonArray list) {
        return list.get(list.size() - 1).getAsJsonObject();
    }

    @After
    public void logout() {
        Session.logout();
    }
}
