package com.talvevio.ydd;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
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
import zyxd.ycm.live.ui.vip.VipActivity;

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
        // a user with no membership lands on the SVIP tab: the stand-in's SVIP packages; picking one prices the pay button
        assertNotNull(onTop("30天"));
        assertNotNull(onTop("省26元"));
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
        // the main page offers the star pack when a whisper needs stars
        EventBus.getDefault().post(new CryptolaliaBuyStarClickEvent(false));
        screen.waitFor(() -> onTop("立即购买") != null, 5000);
        tap(screen, "立即购买");
        screen.waitFor(() -> onTop("购买成功") != null, 5000);
        assertNotNull(onTop("购买成功"));
        assertEquals(coins - 100, Backend.server.user(phone).get("coins").getAsLong());
        assertEquals(stars + 10, Backend.server.shop(phone).get("stars").getAsLong());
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
