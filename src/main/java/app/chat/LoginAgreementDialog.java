/*
 * Shows the login privacy and agreement dialogs and turns the user's choice into a
 * CallbackBoolean. showAgreementDialog builds a DialogBean for DialogManager, fills in the
 * agreement text and makes the agreement names clickable through setAgreementLinks.
 * showStartAgreement builds its own non-cancelable dialog in one of two layouts, chosen by
 * isNewStyle. On re-login it can also show an operator protocol link, and it wires agree, disagree
 * and link clicks to the static handlers below. Agreeing records acceptance in UserSession and
 * reports true; refusing records false and reports nothing.
 */
package app.chat;

import app.page.LoginPageManager;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.blankj.utilcode.util.KeyboardUtils;
import com.talvevio.ydd.R;
import com.jaltavel.baselibrary.bean.DialogBean;
import com.jaltavel.baselibrary.bean.OperatorInfoRep;
import com.jaltavel.baselibrary.callback.CallbackBoolean;

import app.cache.DialogManager;

import tracking.DialogEvent;
import tracking.EventTracker;

import config.AppSettings;

import app.util.ViewHelper;
import app.util.LogUtil;
import app.schedule.UserSession;

import app.chat.family.WebNavigator;
import app.mine.menu.ViewFactory;

import dialog.CommonDialog;

import zyxd.ycm.live.utils.AppUtil;
import zyxd.ycm.live.utils.MFGT;

public class LoginAgreementDialog {

    private boolean isNewStyle() {
        // True when any of the three AppSettings style flags is set. In that case
        // showStartAgreement uses the bottom-sheet layout.
        return AppSettings.isBottomAgreementStyle() || AppSettings.isCompactAgreementStyle() || AppSettings.isLightAgreementStyle();
    }

    public void showAgreementDialog(Activity activity, String left, String right, final CallbackBoolean callback) {
        // The left text labels the confirm button and the right text labels the cancel button. A
        // confirm click dismisses the dialog, and back presses cannot cancel it.
        DialogBean bean = new DialogBean();
        bean.setLayoutId(R.layout.ydd_login_agreement_dialog_layout);
        bean.setConfirmDesc(left);
        bean.setConfirmId(R.id.loginAgreementConfirm);
        bean.setCancelDesc(right);
        bean.setCancelId(R.id.loginAgreementCancel);
        bean.setClickConfirmDismiss(true);
        bean.setCancelable(false);
        DialogManager.getInstance().showDialog(activity, bean, result -> onAgreementResult(callback, result));
        // The content text and button colour are set only if the bean holds a Dialog once
        // showDialog returns.
        Dialog dialog = bean.getDialog();
        if (dialog != null) {
            TextView contentTv = dialog.findViewById(R.id.loginAgreementContent);
            if (contentTv != null) {
                String content = "感谢您使用遇多多，欢迎您点击查看《用户服务协议》和《隐私政策》。如您同意，请点击“同意并进入”接受我们的服务，感谢您的信任！\n"
                        + "1.为更好地帮助您找到心仪的朋友，会根据您的资料来向您做推荐；\n"
                        + "2.为了查看附近的用户，我们需要使用您的位置信息，您可以随时开启或关闭此项授权；\n"
                        + "3.在实名认证过程中，您需要提供面部特征信息进行相关的认证工作。如果您不提供以上信息，您将可能无法获得相关服务，但将不会影响您使用我们产品或服务的基本功能。\n"
                        + "4.为了更好地提供服务和保障账号安全，在您使用APP的过程中，我们需要申请IMEI、IMSI、设备MAC地址、软件列表、传感器列表、设备序列号、AndroidID、日志信息、读取WIFI的BSSID、OAID，您可以随时开启或关闭此项授权；\n"
                        + "5.您可以随时访问、更正、删除您的个人信息，我们也提供了注销和反馈的渠道；\n"
                        + "6.为了您能便捷登录及内容分享，我们将申请您的剪贴板权限。\n"
                        + "7.未经您同意，我们不会从第三方获取、共享或向其提供您的信息;点击同意并进入即表示您已阅读并同意全部条款。我们非常重视您的隐私和个人信息保护。详情您可以点击《用户服务协议》和《隐私政策》进行了解。";
                // The text must be set before setAgreementLinks, which reads it back from the
                // TextView to find where each agreement name sits.
                contentTv.setText(content);
                setAgreementLinks(activity, contentTv);
            }
            TextView confirmTv = dialog.findViewById(R.id.loginAgreementConfirm);
            if (confirmTv != null) {
                if (AppSettings.isLightAgreementStyle()) {
                    confirmTv.setTextColor(Color.BLACK);
                }
            }
        }

    }

    private static void onAgreementResult(CallbackBoolean callback, int result) {
        // A result of 2 reports true and a result of 1 reports false. Any other result, or a null
        // callback, produces no call.
        if (result == 2 && callback != null) {
            callback.onBack(true);
        }
        if (result == 1 && callback != null) {
            callback.onBack(false);
        }
    }

    public void showStartAgreement(Activity activity, boolean isReLogin, final CallbackBoolean callback) {
        // A null, finishing or destroyed activity aborts before any view work, so no dialog is
        // created.
        if (activity == null || activity.isFinishing() || activity.isDestroyed()) {
            LogUtil.log("LoginAgreementDialog_show agreement dialog fail ,activity null");
            return;
        }
        KeyboardUtils.hideSoftInput(activity);
        LogUtil.log("LoginAgreementDialog_start show agreement");
        Dialog dialog;
        // Both branches build a dialog with setCancelable(false), so the user has to press agree
        // or disagree. The new style is pinned to the bottom at full width, with a slide
        // animation.
        if (isNewStyle()) {
            dialog = new Dialog(activity, R.style.theme_dialog);
            dialog.setContentView(ViewFactory.getAgreementLayout());
            dialog.setCancelable(false);
            Window window = dialog.getWindow();
            if (window != null) {
                window.setGravity(Gravity.BOTTOM);
                window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
                window.setWindowAnimations(R.style.dialog_from_bottom_anim);
            }
        } else {
            CommonDialog.DialogBuilder builder = new CommonDialog.DialogBuilder(activity, R.style.theme_dialog);
            dialog = builder.setLayout(R.layout.ydd_login_agreement_start_dialog_layout).setCancelable(false).fullWidth().build();
        }

        TextView operatorAgreeTv = null;
        String protocolName = null;
        OperatorInfoRep operatorInfo = LoginPageManager.getOperatorInfo();
        // The operator link is filled in only on re-login when operator info exists. The protocol
        // name is wrapped in 《》 and tapping it opens the operator's protocol URL.
        if (operatorInfo != null && isReLogin) {
            protocolName = operatorInfo.getProtocolName();
            operatorAgreeTv = dialog.findViewById(R.id.loginOperatorAgreeTv);
            operatorAgreeTv.setText("《" + protocolName + "》");
            operatorAgreeTv.setOnClickListener(v -> openOperatorProtocol(operatorInfo, v));
        }
        // The link is shown only when the protocol name is non-empty. On a first login
        // protocolName stays null, so the link stays hidden.
        boolean showOperatorAgree = operatorInfo != null && !TextUtils.isEmpty(protocolName);
        ViewHelper.INSTANCE.setVisible(operatorAgreeTv, showOperatorAgree);

        dialog.findViewById(R.id.loginAgreeContinue).setOnClickListener(v -> onAgreeClick(callback, activity, dialog, v));

        dialog.findViewById(R.id.loginDisagree).setOnClickListener(v -> onRefuseClick(activity, dialog, v));

        try {
            // The exposure event is tracked only when show() does not throw. A failed show is just
            // logged, and the method goes on to wire the link listeners.
            dialog.show();
            EventTracker.getInstance().track(DialogEvent.pop_tyyhxytk_Register.getEventName());
        } catch (Exception e) {
            e.printStackTrace();
            LogUtil.log("LoginAgreementDialog_start show error");
        }
        TextView userAgree = dialog.findViewById(R.id.loginUserAgree);
        TextView privateTv = dialog.findViewById(R.id.loginPrivate);
        // These use the same page codes as the clickable spans: 2 for the user agreement and 1 for
        // the privacy policy.
        userAgree.setOnClickListener(v -> openUserAgreement(activity, v));
        privateTv.setOnClickListener(v -> openPrivacyPolicy(activity, v));
        LogUtil.log("LoginAgreementDialog_show agreement end");
    }

    private static void onAgreeClick(CallbackBoolean callback, Activity activity, Dialog dialog, View v) {
        // Acceptance is stored and the callback receives true before tracking and dismissal. An
        // exception in tracking or dismissal therefore cannot stop the caller from hearing that
        // the user agreed.
        UserSession.INSTANCE.setAgreementAccepted(true);
        if (callback != null) {
            callback.onBack(true);
        }
        try {
            AppUtil.trackEvent(activity, "click_checkbox_Register_Style2_UI1zyq_np");
            dialog.dismiss();
            EventTracker.getInstance().track(DialogEvent.click_tyyhxytk_ty_Register.getEventName());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private static void onRefuseClick(Activity activity, Dialog dialog, View v) {
        // Refusing only stores false and dismisses the dialog. No callback is made, so the caller
        // never hears of a refusal.
        try {
            AppUtil.trackEvent(activity, "app_protocol_popup_refuse");
            UserSession.INSTANCE.setAgreementAccepted(false);
            dialog.dismiss();
            EventTracker.getInstance().track(DialogEvent.click_tyyhxytk_bty_Register.getEventName());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private static void openOperatorProtocol(OperatorInfoRep operatorInfo, View v) {
        // Opens the URL held in the operator info with WebNavigator mode 0.
        WebNavigator.navigate(0, operatorInfo.getProtocolUrl());
    }

    private static void openUserAgreement(Activity activity, View view) {
        LogUtil.log("《用户服务协议》--点击");
        MFGT.INSTANCE.gotoWebAgentActivity(activity, 2);
    }

    private static void openPrivacyPolicy(Activity activity, View view) {
        LogUtil.log("《隐私政策》--点击");
        MFGT.INSTANCE.gotoWebAgentActivity(activity, 1);
    }

    private void setAgreementLinks(final Activity context, TextView textView) {
        // indexOf finds the first occurrence of each name and lastIndexOf finds the last. The text
        // must contain each name, because an index of -1 would make setSpan fail. 《用户服务协议》 is 8
        // characters long and 《隐私政策》 is 6, which sets the span ends below.
        String content = textView.getText().toString();
        int userStart = content.indexOf("《用户服务协议》");
        int userEnd = content.lastIndexOf("《用户服务协议》");
        int privacyStart = content.indexOf("《隐私政策》");
        int privacyEnd = content.lastIndexOf("《隐私政策》");

        // Each agreement name appears twice in the text; both occurrences get their own link
        SpannableString spannableString = new SpannableString(content);
        ClickableSpan userAgreementSpan = new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                LogUtil.log("点击了协议：《用户协议》");
                MFGT.INSTANCE.gotoWebAgentActivity(context, 2);
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                // Every span draws in main_color with no underline, so the links stand out by
                // colour alone.
                ds.setColor(context.getColor(R.color.main_color));
                ds.setUnderlineText(false);
            }
        };
        spannableString.setSpan(userAgreementSpan, userStart, userStart + "《用户服务协议》".length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // This span covers the second user-agreement occurrence and opens page code 2, the same
        // page as the first.
        ClickableSpan userAgreementEndSpan = new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                LogUtil.log("点击了协议：《隐私政策》");
                MFGT.INSTANCE.gotoWebAgentActivity(context, 2);
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                ds.setColor(context.getColor(R.color.main_color));
                ds.setUnderlineText(false);
            }
        };
        spannableString.setSpan(userAgreementEndSpan, userEnd, userEnd + "《用户服务协议》".length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        ClickableSpan privacyPolicySpan = new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                LogUtil.log("点击了协议：《隐私政策》");
                MFGT.INSTANCE.gotoWebAgentActivity(context, 1);
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                ds.setColor(context.getColor(R.color.main_color));
                ds.setUnderlineText(false);
            }
        };
        spannableString.setSpan(privacyPolicySpan, privacyStart, privacyStart + "《隐私政策》".length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        ClickableSpan privacyPolicyEndSpan = new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                LogUtil.log("点击了协议：《隐私政策》");
                MFGT.INSTANCE.gotoWebAgentActivity(context, 1);
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                ds.setColor(context.getColor(R.color.main_color));
                ds.setUnderlineText(false);
            }
        };
        spannableString.setSpan(privacyPolicyEndSpan, privacyEnd, privacyEnd + "《隐私政策》".length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        textView.setText(spannableString);

        // Without LinkMovementMethod, the TextView would not pass taps on to the ClickableSpans.
        textView.setMovementMethod(LinkMovementMethod.getInstance());
    }

}
