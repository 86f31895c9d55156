/*
 * Shows a seven-day sign-in dialog, sends today's claim to the server, and then shows a reward
 * confirmation dialog. Control runs from showDailySign, through an optional task-info fetch, to
 * displaySignDialog and fillSignDialog, which build the dialog. A tap on the confirm button goes
 * to onConfirmClick, then requestDailySign, then onSignSuccess on the main handler, then
 * showAwardDialog and its close or confirm handlers. Static fields hold the state these steps
 * share: the showing flag blocks a second dialog, selectedDay and selectedReward are set while
 * filling and read on claim, and the callbacks are fired from the close paths. The resource
 * getters pick layouts, drawables and colours from AppSettings flags, and the first flag that
 * matches wins.
 */
package app.chat;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.api.ApiCallback;
import app.api.ApiRequests;
import app.util.ActivityCache;
import app.util.AppHelper;
import app.util.LogUtil;
import app.util.ViewHelper;

import com.talvevio.ydd.R;
import com.jaltavel.baselibrary.bean.SignInfo;
import com.jaltavel.baselibrary.bean.TaskResponds;
import com.jaltavel.baselibrary.callback.CallbackInt;

import tracking.DialogEvent;
import tracking.EventTracker;

import config.AppSettings;
import config.UiStyle;

import java.util.ArrayList;
import java.util.List;

import dialog.CommonDialog;

import zyxd.ycm.live.ui.activity.DailyRewardActivity;
import zyxd.ycm.live.utils.AppUtil;
import zyxd.ycm.live.utils.SettingUtil;

/**
 * Every member is static, so callers use showDailySign directly and no instance is needed.
 */
public abstract class DailySignHelper {

    /**
     * Prefix for every debug line this class logs, so sign-dialog logs can be filtered together.
     */
    private static String logTag = "签到弹框--";
    /**
     * Day number (1 to 7) of the item fillSignDialog picked as today's or the last signed day, or
     * -1 when none matched. showAwardDialog reads it to choose the day-7 layout.
     */
    private static int selectedDay;
    /**
     * Reward text for selectedDay, taken from the parsed reward list. It is empty when no day
     * matched or the list is too short. onConfirmClick reads it when the button is tapped.
     */
    private static String selectedReward;
    /**
     * dismissCallback is stored by showDailySign, called with 0 when the flow closes, and then
     * cleared so it fires at most once. awardCallback is called with 1 from the award dialog
     * buttons and is not cleared.
     */
    private static CallbackInt dismissCallback, awardCallback;
    /**
     * Set true only after the sign dialog shows without error. It is reset by the dismiss
     * listener, by the close button, or when showing fails. showDailySign returns early while it
     * is true.
     */
    private static boolean showing;

    /**
     * Sends one of three click events. getI() is tested before getH(), so when both are true only
     * the _SVIP event is sent.
     */
    private static void trackSignInClick(Activity act, TaskResponds taskInfo) {
        if (act == null || taskInfo == null) {
            return;
        }

        if (taskInfo.getI()) {
            AppUtil.trackEvent(act, "click_SignInBT_SVIP");
        } else if (taskInfo.getH()) {
            AppUtil.trackEvent(act, "click_SignInBT_VIP");
        } else {
            AppUtil.trackEvent(act, "click_SignInBT");
        }
    }

    /**
     * Returns early for a null or finishing activity, because showing a dialog on a dying window
     * fails. The dialog cannot be cancelled by back or outside taps, so only the close or claim
     * paths end it.
     */
    private static void displaySignDialog(Activity context, TaskResponds taskInfo) {
        if (context == null || context.isFinishing()) {
            return;
        }
        CommonDialog dialog = new CommonDialog
                .DialogBuilder(context, R.style.theme_dialog)
                .layout(getDialogLayout())
                .cancelable(false)
                .applyTheme()
                .build();
        try {
            // Views are filled before show() so the first frame already has the right state. If
            // filling or showing throws, showing is reset so a later call can try again.
            fillSignDialog(context, dialog, taskInfo);
            dialog.show();
            showing = true;
            EventTracker.getInstance().track(DialogEvent.pop_SignIn.getEventName());
        } catch (Exception e) {
            e.printStackTrace();
            showing = false;
        }

        // Set after the try block, so it is installed even when filling failed. Any dismissal,
        // including dialog.dismiss() in onSignSuccess, resets showing through it.
        dialog.setOnDismissListener(dialogInterface -> onDialogDismiss(dialogInterface)
        );
    }

    /**
     * Styles one day item. Callers pass tag 0 for days already signed, 1 for today's claimable day
     * and 2 for later days. The top frame is visible only for tag 0, and the day and gold texts
     * share one colour per tag.
     */
    private static void updateDayItemState(Activity ctx, TaskResponds tr, View topFl, View newSignView, TextView tvSignGold, TextView tvSignDay, int tag) {
        if (ctx == null || tr == null || topFl == null || newSignView == null || tvSignGold == null) {
            return;
        }

        LogUtil.debug(logTag + "更新签到状态UI--tag= " + tag);

        // With UI8 and either flag true, tags 0 and 1 both use the ydd_shape_bg_sign_item4
        // background. Tag 2 always takes the future background.
        boolean bgBySVIP = (tr.getI() || tr.getH()) && AppSettings.isUi8();

        switch (tag) {
            case 0:
                LogUtil.debug(logTag + "更新已签到状态UI--");

                topFl.setVisibility(View.VISIBLE);

                if (bgBySVIP) {
                    newSignView.setBackgroundResource(R.drawable.ydd_shape_bg_sign_item4);
                } else {
                    newSignView.setBackgroundResource(getSignedItemBg());
                }
                tvSignGold.setTextColor(ctx.getColor(getSignedTextColor()));
                tvSignDay.setTextColor(ctx.getColor(getSignedTextColor()));
                break;
            case 1:
                LogUtil.debug(logTag + "更新可签到状态UI--");

                topFl.setVisibility(View.GONE);

                if (bgBySVIP) {
                    newSignView.setBackgroundResource(R.drawable.ydd_shape_bg_sign_item4);
                } else {
                    newSignView.setBackgroundResource(getTodayItemBg());
                }
                tvSignGold.setTextColor(ctx.getColor(getTodayTextColor()));
                tvSignDay.setTextColor(ctx.getColor(getTodayTextColor()));
                break;
            case 2:
                LogUtil.debug(logTag + "更新未签到状态UI--");

                topFl.setVisibility(View.GONE);

                newSignView.setBackgroundResource(getFutureItemBg());
                tvSignGold.setTextColor(ctx.getColor(getFutureTextColor()));
                tvSignDay.setTextColor(ctx.getColor(getFutureTextColor()));
                break;
            // Any other tag leaves the item unchanged.
            default:
                break;
        }
    }

    /**
     * When getD() is true the button shows the "come tomorrow" text at 0.6 alpha and gets no
     * listener here. Otherwise it is wired to onConfirmClick with the same dialog, task data and
     * SignInfo.
     */
    private static void bindConfirmButton(Activity ctx, CommonDialog dialog, TaskResponds tr) {

        if (ctx == null || dialog == null || tr == null) {
            return;
        }
        SignInfo signInfo = tr.getB();
        boolean hasSign = signInfo.getD();
        TextView tvConfirm = dialog.findViewById(R.id.dailySignConfirm);

        if (hasSign) {
            tvConfirm.setText("明日再来");
            tvConfirm.setAlpha(0.6f);
        } else {
            tvConfirm.setText("立即签到");
            tvConfirm.setOnClickListener(v -> onConfirmClick(ctx, tr, dialog, tvConfirm, signInfo, v));
        }
    }

    private static void requestDailySign(Activity ctx, Dialog dialog, TaskResponds tr, TextView tvConfirm, SignInfo signInfo, String reward) {
        // Disabled before the request so repeated taps cannot send more reports while one is
        // pending.
        tvConfirm.setClickable(false);
        ApiRequests.reportDailySign(new ApiCallback() {
            @Override
            public void onFail(String msg, int code, int tag) {
                super.onFail(msg, code, tag);
                // Re-enabled only on failure, so the user can retry. On success it stays disabled,
                // and onSignSuccess dims it.
                tvConfirm.setClickable(true);

                // Error handling and the success path are posted to the main handler because they
                // touch views and dialogs.
                ActivityCache.mainHandler.post(() -> showError(code, msg));
            }

            @Override
            public void onSuccess(Object data, String msg, int code, int tag) {
                super.onSuccess(data, msg, code, tag);
                ActivityCache.mainHandler.post(() -> onSignSuccess(tvConfirm, dialog, ctx, tr, signInfo, reward));
            }
        });
    }

    /**
     * Checks UI11, UI8, UI10, UI14 and Fjcl in that order, so with both UI11 and UI8 set the UI11
     * layout wins. With none set it falls back to ydd_daily_sign_confirm.
     */
    private static int getConfirmLayout() {
        int layout = R.layout.ydd_daily_sign_confirm;//默认
        if (AppSettings.isUi11()) {
            //UI11
            layout = R.layout.ydd_daily_sign_confirm_ui11;
        } else if (AppSettings.isUi8()) {
            //UI8
            layout = R.layout.ydd_daily_sign_confirm_ui8;
        } else if (AppSettings.isUi10()) {
            //ui10
            layout = R.layout.ydd_daily_sign_confirm_ui10;
        } else if (AppSettings.isUi14()) {
            //ui14
            layout = R.layout.ydd_daily_sign_confirm_ui14;
        } else if (AppSettings.isFjcl()) {
            layout = R.layout.ydd_daily_sign_confirm_fjcl;
        }
        return layout;
    }

    /**
     * Each UI flag has three images, picked by getI() first, then getH(), then the plain one. When
     * no listed flag is set it returns 0, and that 0 goes straight to the caller's setter.
     */
    private static int getTopBgRes(TaskResponds tr) {
        int imageRes = 0;
        if (AppSettings.isUi9()) {
            if (tr.getI()) {
                imageRes = R.mipmap.ydd_lib_bg_sign_top_svip_ui9;
            } else if (tr.getH()) {
                imageRes = R.mipmap.ydd_lib_bg_sign_top_vip_ui9;
            } else {
                imageRes = R.mipmap.ydd_lib_bg_sign_top_ui9;
            }
        } else if (AppSettings.isUi7()) {
            if (tr.getI()) {
                imageRes = R.mipmap.ydd_lib_bg_sign_top_svip_ui7;
            } else if (tr.getH()) {
                imageRes = R.mipmap.ydd_lib_bg_sign_top_vip_ui7;
            } else {
                imageRes = R.mipmap.ydd_lib_bg_sign_top_ui7;
            }
        } else if (AppSettings.isUi11()) {
            if (tr.getI()) {
                imageRes = R.mipmap.ydd_lib_bg_sign_top_svip_ui11;
            } else if (tr.getH()) {
                imageRes = R.mipmap.ydd_lib_bg_sign_top_vip_ui11;
            } else {
                imageRes = R.mipmap.ydd_lib_bg_sign_top_ui11;
            }
        } else if (AppSettings.isUi12()) {
            if (tr.getI()) {
                imageRes = R.mipmap.ydd_lib_bg_sign_top_svip_ui12;
            } else if (tr.getH()) {
                imageRes = R.mipmap.ydd_lib_bg_sign_top_vip_ui12;
            } else {
                imageRes = R.mipmap.ydd_lib_bg_sign_top_ui12;
            }
        } else if (AppSettings.isUi8()) {
            if (tr.getI()) {
                imageRes = R.mipmap.ydd_ic_bg_sign_top_svip_ui8;
            } else if (tr.getH()) {
                imageRes = R.mipmap.ydd_ic_bg_sign_top_vip_ui8;
            } else {
                imageRes = R.mipmap.ydd_ic_bg_sign_top_ui8;
            }
        } else if (AppSettings.isUi6()) {
            if (tr.getI()) {
                imageRes = R.mipmap.ydd_lib_bg_sign_top_svip_ui6;
            } else if (tr.getH()) {
                imageRes = R.mipmap.ydd_lib_bg_sign_top_vip_ui6;
            } else {
                imageRes = R.mipmap.ydd_lib_bg_sign_top_ui6;
            }
        } else if (AppSettings.isUi10()) {
            //ui10
            if (tr.getI()) {
                imageRes = R.mipmap.ydd_lib_bg_sign_top_svip_ui10;
            } else if (tr.getH()) {
                imageRes = R.mipmap.ydd_lib_bg_sign_top_vip_ui10;
            } else {
                imageRes = R.mipmap.ydd_lib_bg_sign_top_ui10;
            }
        } else if (AppSettings.isUi14()) {
            //ui14
            if (tr.getI()) {
                imageRes = R.mipmap.ydd_lib_bg_sign_top_svip_ui14;
            } else if (tr.getH()) {
                imageRes = R.mipmap.ydd_lib_bg_sign_top_vip_ui14;
            } else {
                imageRes = R.mipmap.ydd_lib_bg_sign_top_ui14;
            }
        } else if (AppSettings.isFjcl()) {
            if (tr.getI()) {
                imageRes = R.mipmap.ydd_lib_bg_sign_top_svip_fjcl;
            } else if (tr.getH()) {
                imageRes = R.mipmap.ydd_lib_bg_sign_top_vip_fjcl;
            } else {
                imageRes = R.mipmap.ydd_lib_bg_sign_top_fjcl;
            }
        }
        return imageRes;
    }

    /**
     * Colour of text on signed days. UI9, UI10, UI11 and UI12 share 666666; any style without a
     * listed flag (UI7 or UI8, for example) gets white.
     */
    private static int getSignedTextColor() {
        int color;
        if (AppSettings.isUi9()) {
            //ui9
            color = R.color.color_666666;
        } else if (AppSettings.isUi10()) {
            //ui10
            color = R.color.color_666666;
        } else if (AppSettings.isUi11()) {
            //ui11
            color = R.color.color_666666;
        } else if (AppSettings.isUi12()) {
            //ui12
            color = R.color.color_666666;
        } else if (AppSettings.isUi6()) {
            //ui6
            color = R.color.color_9C9C9C;
        } else if (AppSettings.isUi14()) {
            //ui14
            color = R.color.color_F04833;
        } else if (AppSettings.isFjcl()) {
            color = R.color.color_FF6F00;
        } else {
            color = R.color.white;
        }
        return color;
    }

    /**
     * Colour of text on today's item, chosen in the same flag order as getSignedTextColor, with
     * white as the fallback.
     */
    private static int getTodayTextColor() {
        int color;
        if (AppSettings.isUi9()) {
            //ui9
            color = R.color.color_FF556D;
        } else if (AppSettings.isUi10()) {
            //ui10
            color = R.color.color_8A5EFF;
        } else if (AppSettings.isUi11()) {
            //ui11
            color = R.color.color_FF5973;
        } else if (AppSettings.isUi12()) {
            //ui12
            color = R.color.color_FF5973;
        } else if (AppSettings.isUi6()) {
            //ui6
            color = R.color.color_FF556D;
        } else if (AppSettings.isUi14()) {
            //ui14
            color = R.color.color_F04833;
        } else if (AppSettings.isFjcl()) {
            color = R.color.color_FF6F00;
        } else {
            color = R.color.white;
        }
        return color;
    }

    /**
     * Colour of text on later days. The seven listed styles share 666666, UI8 has its own, and any
     * other style (UI7, for example) falls to FF2B4D.
     */
    private static int getFutureTextColor() {
        int color;
        if (AppSettings.isUi12() || AppSettings.isUi6() || AppSettings.isUi11() || AppSettings.isUi9() || AppSettings.isUi10() || AppSettings.isUi14() || AppSettings.isFjcl()) {
            color = R.color.color_666666;
        } else if (AppSettings.isUi8()) {
            //ui8
            color = R.color.color_1D2129;
        } else {
            color = R.color.color_FF2B4D;
        }
        return color;
    }

    /**
     * Tests UI8 first, unlike getConfirmLayout which tests UI11 first. When no flag matches it
     * uses the UI7 layout.
     */
    private static int getDialogLayout() {
        int layout;
        if (AppSettings.isUi8()) {
            layout = R.layout.ydd_daily_sign_dialog_ui8;
        } else if (AppSettings.isUi9()) {
            //ui9
            layout = R.layout.ydd_daily_sign_dialog_ui9;
        } else if (AppSettings.isUi10()) {
            //ui10
            layout = R.layout.ydd_daily_sign_dialog_ui10;
        } else if (AppSettings.isUi11()) {
            //ui11
            layout = R.layout.ydd_daily_sign_dialog_ui11;
        } else if (AppSettings.isUi12()) {
            //ui12
            layout = R.layout.ydd_daily_sign_dialog_ui12;
        } else if (AppSettings.isUi6()) {
            //ui6
            layout = R.layout.ydd_daily_sign_dialog_ui6;
        } else if (AppSettings.isUi14()) {
            //ui14
            layout = R.layout.ydd_daily_sign_dialog_ui14;
        } else if (AppSettings.isFjcl()) {
            layout = R.layout.ydd_daily_sign_dialog_fjcl;
        } else {
            //ui7默认
            layout = R.layout.ydd_daily_sign_dialog_ui7;
        }
        return layout;
    }

    /**
     * Background for signed days. UI10, UI11 and UI12 share the item3_ui12 drawable, and UI8 uses
     * the same drawable as today's item.
     */
    private static int getSignedItemBg() {
        int bg;//已签到
        if (AppSettings.isUi8()) {
            //ui8
            bg = R.drawable.ydd_bg_sign_item_ui8;
        } else if (AppSettings.isUi9()) {
            //ui9
            bg = R.drawable.ydd_bg_sign_item3_ui9;
        } else if (AppSettings.isUi10()) {
            //ui10
            bg = R.drawable.ydd_bg_sign_item3_ui12;
        } else if (AppSettings.isUi11()) {
            //ui11
            bg = R.drawable.ydd_bg_sign_item3_ui12;
        } else if (AppSettings.isUi12()) {
            //ui12
            bg = R.drawable.ydd_bg_sign_item3_ui12;
        } else if (AppSettings.isUi6()) {
            //ui6
            bg = R.drawable.ydd_bg_sign_item3_ui6;
        } else if (AppSettings.isUi14()) {
            //ui14
            bg = R.drawable.ydd_bg_sign_item_ui14;
        } else if (AppSettings.isFjcl()) {
            bg = R.drawable.ydd_bg_sign_item3_fjcl;
        } else {
            //ui7默认
            bg = R.drawable.ydd_bg_sign_item_ui7;
        }
        return bg;
    }

    /**
     * Background for today's claimable item. UI11 and UI12 share a drawable here, while UI10 has
     * its own.
     */
    private static int getTodayItemBg() {
        int bg;//今日可领取
        if (AppSettings.isUi8()) {
            //ui8
            bg = R.drawable.ydd_bg_sign_item_ui8;
        } else if (AppSettings.isUi9()) {
            //ui9
            bg = R.drawable.ydd_bg_sign_item_ui9;
        } else if (AppSettings.isUi10()) {
            //ui10
            bg = R.drawable.ydd_bg_sign_item_ui10;
        } else if (AppSettings.isUi11()) {
            //ui11
            bg = R.drawable.ydd_bg_sign_item_ui12;
        } else if (AppSettings.isUi12()) {
            //ui12
            bg = R.drawable.ydd_bg_sign_item_ui12;
        } else if (AppSettings.isUi6()) {
            //ui6
            bg = R.drawable.ydd_bg_sign_item_ui6;
        } else if (AppSettings.isUi14()) {
            //ui14
            bg = R.drawable.ydd_bg_sign_item_ui14;
        } else if (AppSettings.isFjcl()) {
            bg = R.drawable.ydd_bg_sign_item_fjcl;
        } else {
            //ui7默认
            bg = R.drawable.ydd_bg_sign_item_ui7;
        }
        return bg;
    }

    /**
     * Background for later days. UI14 and Fjcl share item3_ui14, and without a matching flag it
     * uses the UI7 drawable.
     */
    private static int getFutureItemBg() {
        int bg;//未来
        if (AppSettings.isUi8()) {
            //ui8
            bg = R.drawable.ydd_bg_sign_item3_ui8;
        } else if (AppSettings.isUi9()) {
            //ui9
            bg = R.drawable.ydd_bg_sign_item3_ui9;
        } else if (AppSettings.isUi10()) {
            //ui10
            bg = R.drawable.ydd_bg_sign_item3_ui12;
        } else if (AppSettings.isUi11()) {
            //ui11
            bg = R.drawable.ydd_bg_sign_item3_ui12;
        } else if (AppSettings.isUi12()) {
            //ui12
            bg = R.drawable.ydd_bg_sign_item3_ui12;
        } else if (AppSettings.isUi6()) {
            //ui6
            bg = R.drawable.ydd_bg_sign_item3_ui6;
        } else if (AppSettings.isUi14() || AppSettings.isFjcl()) {
            bg = R.drawable.ydd_bg_sign_item3_ui14;
        } else {
            //ui7默认
            bg = R.drawable.ydd_bg_sign_item3_ui7;
        }
        return bg;
    }

    /**
     * showing is cleared before dismiss; the dismiss listener clears it again. The callback gets 0
     * and is cleared, so a later close does not repeat it. Exceptions are printed and dropped.
     */
    private static void onCloseClicked(CommonDialog dialog, View v) {
        try {
            showing = false;
            dialog.dismiss();
            CallbackInt cb = dismissCallback;
            if (cb != null) {
                cb.onBack(0);
                dismissCallback = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Only state 1 opens the dialog, reading the task info just cached by the fetch. Any other
     * state, or a still-null cache, ends without a dialog.
     */
    private static void onSignInfoLoaded(Activity ctx, int state) {
        if (state == 1) {
            TaskResponds taskRespond = TaskInfoHelper.getTaskResponds();
            if (taskRespond != null) {
                displaySignDialog(ctx, taskRespond);
            }
        }
    }

    /**
     * The close path of the award dialog. This is where dismissCallback is finally delivered after
     * a successful claim, because onSignSuccess dismisses the sign dialog without calling it.
     */
    private static void onAwardDialogClose(CommonDialog nextDialog, View v) {
        try {
            nextDialog.dismiss();
            CallbackInt cb = awardCallback;
            if (cb != null) {
                cb.onBack(1);
            }
            CallbackInt dismissCb = dismissCallback;
            if (dismissCb != null) {
                dismissCb.onBack(0);
                dismissCallback = null;
            }
            EventTracker.getInstance().track(DialogEvent.click_closeBT_Award_SignIn.getEventName());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Opens DailyRewardActivity only when the current activity is not already that page, then runs
     * the same callback sequence as the close button but sends a different event.
     */
    private static void onAwardConfirmClick(Activity ctx, CommonDialog nextDialog, View v) {
        try {
            if (!(ctx instanceof DailyRewardActivity)) {
                LogUtil.debug(logTag + "没在每日奖励页面跳转该页面");
                AppHelper.startPage(ctx, DailyRewardActivity.class, false);//跳转到每日奖励页
            }
            nextDialog.dismiss();
            CallbackInt cb = awardCallback;
            if (cb != null) {
                cb.onBack(1);
            }
            CallbackInt dismissCb = dismissCallback;
            if (dismissCb != null) {
                dismissCb.onBack(0);
                dismissCallback = null;
            }
            EventTracker.getInstance().track(DialogEvent.click_BT_Award_SignIn.getEventName());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Installed on every sign dialog, so a dismissal from any path resets the guard.
     */
    private static void onDialogDismiss(DialogInterface dialogInterface) {
        LogUtil.debug(logTag + "重置showing为false");
        showing = false;
    }

    /**
     * selectedReward is read at tap time, so it holds the value set by the latest fillSignDialog
     * run.
     */
    private static void onConfirmClick(Activity ctx, TaskResponds tr, CommonDialog dialog, TextView tvConfirm, SignInfo signInfo, View v) {
        LogUtil.debug(logTag + "领取按钮点击事件");
        //埋点
        trackSignInClick(ctx, tr);
        //领取今日签到奖励
        requestDailySign(ctx, dialog, tr, tvConfirm, signInfo, selectedReward);
    }

    /**
     * Sets the header image, parses the rewards, picks today's item, wires the buttons and styles
     * every day item. The header target depends on the channel style: an image on signTopBg, a
     * background on contentLayout, or an image on signTopIconIv. Any other style leaves the header
     * unchanged.
     */
    private static void fillSignDialog(Activity ctx, CommonDialog dialog, TaskResponds tr) {
        switch (ChannelFeatures.uiStyle) {
            case UI_YDD:
            case UI_LL:
                ImageView signTopBgIv = (ImageView) dialog.findView(R.id.signTopBg);
                signTopBgIv.setImageResource(getTopBgRes(tr));
                break;
            case UI_AY:
            case UI_TCCL:
                View top = dialog.findView(R.id.contentLayout);
                top.setBackgroundResource(getTopBgRes(tr));
                break;
            case UI_MY:
            case UI_HXL:
            case UI_BDXY:
            case UI_FJCL:
                ImageView topIv = (ImageView) dialog.findView(R.id.signTopIconIv);
                topIv.setImageResource(getTopBgRes(tr));
                break;
            default:
                break;
        }

        //今日领取的签到数据
        SignInfo signInfo = tr.getB();

        // Items are taken from row 1 and then row 2, so list index i is day i+1. The capacity of 7
        // only sizes the list; the real count is the children of both rows.
        List<LinearLayout> signList = new ArrayList<>(7);
        LinearLayout l1 = dialog.findViewById(R.id.dailySignLine1);
        LinearLayout l2 = dialog.findViewById(R.id.dailySignLine2);
        for (int i = 0; i < l1.getChildCount(); i++) {
            signList.add((LinearLayout) l1.getChildAt(i));
        }
        for (int i = 0; i < l2.getChildCount(); i++) {
            signList.add((LinearLayout) l2.getChildAt(i));
        }
        // Keeps the text after the colon of each "a:b" entry. Empty entries, or ones that do not
        // split into exactly two parts, are skipped, which moves later rewards forward. For
        // example, ["1:10", "", "3:30"] gives ["10", "30"], so day 2 shows 30.
        List<String> data = signInfo.getB();
        List<String> rewards = new ArrayList<>();
        for (String c : data) {
            if (TextUtils.isEmpty(c))
                continue;
            String[] arr = c.split(":");
            if (arr.length != 2)
                continue;
            rewards.add(arr[1]);
        }

        // Reset before the loop so a value from an earlier showing is not reused. If no item
        // matches (for example signedDay 7 and not yet signed, so today would be day 8), both stay
        // at their reset values.
        selectedReward = "";
        selectedDay = -1;
        //设置已经签到天数
        int signedDay = signInfo.getC();
        boolean hasSign = signInfo.getD();
        TextView tvTop = dialog.findViewById(R.id.dailySignDay);
        // Only UI7, UI6, UI9, UI12, Fjcl and UI14 write the streak count here; other styles keep
        // the layout's text.
        if (AppSettings.isUi7()) {
            //ui7
            tvTop.setText("已连续签到" + signedDay + "天");
        } else if (AppSettings.isUi6()) {
            //ui6
            tvTop.setText(String.valueOf(signedDay));
        } else if (AppSettings.isUi9() || AppSettings.isUi12() || AppSettings.isFjcl() || AppSettings.isUi14()) {
            tvTop.setText(String.valueOf(signedDay));
        }

        bindConfirmButton(ctx, dialog, tr);

        //关闭
        View close = dialog.findViewById(R.id.dailySignClose);
        close.setOnClickListener(v -> onCloseClicked(dialog, v));
        //设置每日签到item样式
        for (int i = 0; i < signList.size(); i++) {
            LinearLayout item = signList.get(i);
            View newSignView = item.findViewById(R.id.llNewSign);
            View signItemTopFl = item.findViewById(R.id.signItemTopFl);//已签到状态会展示此view
            ImageView ivSignIcon = item.findViewById(R.id.signIcon);
            View ivSignedIv = item.findViewById(R.id.signedIv);
            int currentDay = i + 1;
            TextView tvSignDay = item.findViewById(R.id.tvSignDay);
            tvSignDay.setText("第" + currentDay + "天");
            TextView tvSignGold = item.findViewById(R.id.tvSignGold);
            // When there are fewer rewards than items, the extra items keep the layout's default
            // gold text.
            if (i < rewards.size()) {
                tvSignGold.setText("金币x" + rewards.get(i));
            }
            // Days 1 to 4 use one coin icon and days 5 and 6 a second one. Day 7 gets a box icon
            // only for UI7, UI9, UI6 and UI14; other styles keep the layout image.
            if (currentDay <= 4) {
                ivSignIcon.setImageResource(R.mipmap.ydd_lib_icon_coins_sign_item);
            } else if (currentDay == 7) {
                //第七天顶部修改为开启的礼盒
                if (AppSettings.isUi7()) {
                    ivSignIcon.setImageResource(R.mipmap.ydd_app_ic_box_sign_item_ui7);
                } else if (AppSettings.isUi9()) {
                    ivSignIcon.setImageResource(R.mipmap.ydd_app_ic_box_sign_item_ui9);
                } else if (AppSettings.isUi6()) {
                    ivSignIcon.setImageResource(R.mipmap.ydd_app_ic_box_sign_item_ui6);
                } else if (AppSettings.isUi14()) {
                    ivSignIcon.setImageResource(R.mipmap.ydd_app_ic_box_sign_item_ui14);
                }
            } else {
                ivSignIcon.setImageResource(R.mipmap.ydd_lib_icon_coins2_sign_item);
            }

            // Already signed today: the selected item is day signedDay, days up to it get tag 0,
            // and later days get tag 2. For example, signedDay 3 marks days 1 to 3 signed, selects
            // day 3, and styles days 4 to 7 as future.
            if (hasSign) {//已经签到
                if (currentDay == signedDay) {
                    selectedReward = i < rewards.size() ? rewards.get(i) : "";
                    selectedDay = currentDay;
                }
                if (currentDay <= signedDay) {
                    LogUtil.debug(logTag + "已签到的天数状态--hasSign= " + hasSign);
                    //如果用户已经签到
                    markSignedText(tvSignDay);
                    ViewHelper.INSTANCE.show(ivSignedIv);

                    updateDayItemState(ctx, tr, signItemTopFl, newSignView, tvSignGold, tvSignDay, 0);
                } else {
                    LogUtil.debug(logTag + "未签到的天数状态--hasSign= " + hasSign);

                    updateDayItemState(ctx, tr, signItemTopFl, newSignView, tvSignGold, tvSignDay, 2);
                }
            } else {
                //如果用户没有签到
                if (currentDay == 1 && signedDay == 0 || currentDay == (signedDay + 1)) {
                    LogUtil.debug(logTag + "今日未领取天数状态--hasSign= " + hasSign);

                    selectedReward = i < rewards.size() ? rewards.get(i) : "";
                    selectedDay = currentDay;
                    tvSignDay.setText("今天");

                    updateDayItemState(ctx, tr, signItemTopFl, newSignView, tvSignGold, tvSignDay, 1);
                } else {
                    //当天领取奖励前的可以标已签到
                    if (currentDay <= signedDay) {
                        LogUtil.debug(logTag + "今日可签到前面状态--hasSign= " + hasSign);

                        markSignedText(tvSignDay);
                        ViewHelper.INSTANCE.show(ivSignedIv);

                        updateDayItemState(ctx, tr, signItemTopFl, newSignView, tvSignGold, tvSignDay, 0);
                    }
                    if (currentDay > (signedDay + 1)) {
                        LogUtil.debug(logTag + "今日可签到后面状态--hasSign= " + hasSign);

                        updateDayItemState(ctx, tr, signItemTopFl, newSignView, tvSignGold, tvSignDay, 2);
                    }

                }
            }
        }
    }

    /**
     * Replaces the "day N" label only for the UI_YDD style; other styles keep the label set in the
     * loop.
     */
    private static void markSignedText(TextView tvSignDay) {
        if (tvSignDay == null) {
            return;
        }

        if (ChannelFeatures.uiStyle == UiStyle.UI_YDD) {
            tvSignDay.setText("已签到");
        }
    }

    /**
     * 展示签到弹窗
     */
    public static void showDailySign(Activity context, CallbackInt cb) {
        // Returns while a sign dialog is open. The new callback is dropped in that case, because
        // it is stored only after this check.
        if (showing) {
            LogUtil.debug(logTag + "签到弹框正在显示--" + showing);
            return;
        }
        // Stored before any fetch, so the async path still ends with this callback. A later call
        // replaces it.
        dismissCallback = cb;
        TaskResponds taskInfo = TaskInfoHelper.getTaskResponds();
        if (taskInfo == null) {
            LogUtil.debug(logTag + "数据为空重新请求数据--");
            // With no cached task info it fetches first and shows the dialog from the fetch
            // callback. Otherwise it shows at once.
            TaskInfoHelper.fetchTaskInfo(i -> onSignInfoLoaded(context, i));
        } else {
            displaySignDialog(context, taskInfo);
        }
    }

    /**
     * Runs on the main handler after the claim succeeds. It locks the button in the "come
     * tomorrow" state, asks for fresh task info with no callback so the next showing reads new
     * data, closes the sign dialog, and then opens the award dialog.
     */
    private static void onSignSuccess(TextView tvConfirm, Dialog dialog, Activity ctx, TaskResponds tr, SignInfo signInfo, String reward) {
        LogUtil.info("每日签到任务 成功");
        tvConfirm.setText("明日再来");
        tvConfirm.setClickable(false);
        tvConfirm.setAlpha(0.6f);

        LogUtil.info("每日签到任务 更新数据");
        TaskInfoHelper.fetchTaskInfo(null);//更新数据
        try {
            // Dismissal triggers onDialogDismiss, which resets showing, but it does not call
            // dismissCallback; the award dialog buttons do that.
            dialog.dismiss();
        } catch (Exception e) {
            e.printStackTrace();
        }

        LogUtil.info("每日签到任务 展示确认弹窗");
        showAwardDialog(ctx, tr, signInfo, reward);
    }

    private static void showError(int code, String msg) {
        // Errors are shown against the main activity held by ActivityCache, not the activity that
        // opened the dialog.
        SettingUtil.INSTANCE.dealWithError(code, 0, ActivityCache.getMainActivity(), msg);
    }

    /**
     * 展示领取奖励确认弹窗
     */
    private static void showAwardDialog(Activity context, TaskResponds tr, SignInfo signInfo, String reward) {
        // Returns when the activity is gone, so no award dialog or award button handlers run.
        if (context == null || context.isFinishing()) {
            LogUtil.info("每日签到任务 展示确认弹窗，页面被回收");
            return;
        }
        int layout;
        // Day 7 always uses ydd_daily_sign_confirm2, whatever the UI flags. Other days use the
        // flag-based layout from getConfirmLayout.
        if (selectedDay != -1 && selectedDay == 7) {
            layout = R.layout.ydd_daily_sign_confirm2;
        } else {
            layout = getConfirmLayout();
        }
        CommonDialog nextDialog =
                new CommonDialog.
                        DialogBuilder(context, R.style.theme_dialog)
                        .layout(layout)
                        .cancelable(false)
                        .applyTheme()
                        .build();
        TextView tvConfirmReward = nextDialog.findViewById(R.id.dailySignRewardsCoins);

        // The reward is the one captured at tap time; an empty value shows the coin prefix alone.
        tvConfirmReward.setText("金币x" + reward);

        View close = nextDialog.findViewById(R.id.dailySignClose);
        close.setOnClickListener(v -> onAwardDialogClose(nextDialog, v));

        View confirm = nextDialog.findViewById(R.id.dailySignConfirm);
        confirm.setOnClickListener(v -> onAwardConfirmClick(context, nextDialog, v));
        // Show errors are printed and dropped. showing is not set here, so showDailySign can open
        // a new sign dialog while this one is visible.
        try {
            nextDialog.show();
            EventTracker.getInstance().track(DialogEvent.pop_Award_SignIn.getEventName());
            LogUtil.info("每日签到任务 展示确认弹窗，展示中");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
