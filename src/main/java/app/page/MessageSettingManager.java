/*
 * Drives the message-notification settings page: a title bar whose back action finishes the page,
 * plus three switches. The in-app push and message-notify switches show and store flags in
 * UserSession. Binding draws the stored state, and each click flips the stored flag rather than
 * the view, so view and session stay in step. The floating-window switch keeps its state only in
 * the view's selected flag, and switching it on also opens the system overlay-permission screen
 * for this package.
 */
package app.page;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;
import android.view.View;
import android.widget.ImageView;

import com.talvevio.ydd.R;

import app.util.CommonUtil;
import app.util.LogUtil;
import app.schedule.UserSession;

import topbar.TopViewAction;

import zyxd.ycm.live.utils.AppUtil;

/**
 * 消息通知
 */
public class MessageSettingManager {

    private static MessageSettingManager instance;

    /**
     * Lazily creates the instance on first use and returns the stored one afterwards.
     */
    public static MessageSettingManager getInstance() {
        if (instance == null) {
            synchronized (MessageSettingManager.class) {
                instance = new MessageSettingManager();
            }
        }
        return instance;
    }

    private MessageSettingManager() {
    }

    /**
     * The back action's argument is ignored; a failure to finish is printed.
     */
    private static void closeActivity(Activity activity, TopViewAction action) {
        try {
            activity.finish();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void initTitleBar(Activity activity) {
        AppUtil.initBackView(activity, "消息通知", 0, true,
                action -> closeActivity(activity, action));
    }

    /**
     * 应用内消息推送点击事件
     */
    private void onPushClick(ImageView pushSwitch, View v) {
        LogUtil.info("应用内消息推送,click");
        CommonUtil.resetGenderCache();
        // The new state comes from UserSession, not the view, then is applied, which writes it
        // back and redraws.
        boolean newState = !UserSession.INSTANCE.isAppPushOpen();
        applyPushSwitch(pushSwitch, newState);
    }

    /**
     * Also runs at bind time, where it rewrites the current value unchanged. The push and notify
     * switches draw through the background resource, while the floating switch uses the image
     * resource.
     */
    private void applyPushSwitch(ImageView pushSwitch, boolean newState) {
        LogUtil.info("应用内消息推送：" + newState);
        UserSession.INSTANCE.setAppPushOpen(newState);
        if (newState) {
            pushSwitch.setBackgroundResource(R.mipmap.ydd_app_ic_setting_open);
        } else {
            pushSwitch.setBackgroundResource(R.mipmap.ydd_app_ic_setting_close);
        }
    }

    public void bindPushSwitch(Activity activity) {
        ImageView pushSwitch = activity.findViewById(R.id.appPushSwitch);
        boolean isOpen = UserSession.INSTANCE.isAppPushOpen();
        applyPushSwitch(pushSwitch, isOpen);

        pushSwitch.setOnClickListener(v -> onPushClick(pushSwitch, v));
    }

    private void onNotifyClick(ImageView switchView, View v) {
        CommonUtil.resetCachedFlagE();
        boolean newState = !UserSession.INSTANCE.isMessageNotifyOpen();
        applyNotifySwitch(switchView, newState);
    }

    private void applyNotifySwitch(ImageView messageSwitch, boolean newState) {
        LogUtil.info("点击啊消息通知：" + newState);
        UserSession.INSTANCE.setMessageNotifyOpen(newState);
        if (newState) {
            messageSwitch.setBackgroundResource(R.mipmap.ydd_app_ic_setting_open);
        } else {
            messageSwitch.setBackgroundResource(R.mipmap.ydd_app_ic_setting_close);
        }
    }

    public void bindNotifySwitch(Activity activity) {
        ImageView messageSwitch = activity.findViewById(R.id.messageNotifySwitch);
        boolean isOpen = UserSession.INSTANCE.isMessageNotifyOpen();
        applyNotifySwitch(messageSwitch, isOpen);
        messageSwitch.setOnClickListener(v -> onNotifyClick(messageSwitch, v));
    }

    /**
     * The next state comes from the view's selected flag. Turning on opens the permission screen
     * with request code 122 and shows on at once, before any result; turning off only redraws. If
     * starting the screen throws, the exception is printed and the switch keeps its old look.
     */
    private void onFloatClick(ImageView messageSwitch, Activity activity, View v) {
        try {
            boolean newState = !messageSwitch.isSelected();
            if (newState) {
                Intent intent = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, Uri.parse("package:" + activity.getPackageName()));
                activity.startActivityForResult(intent, 122);
            }
            applyFloatSwitch(activity, newState);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void applyFloatSwitch(Activity activity, boolean newState) {
        ImageView messageSwitch = activity.findViewById(R.id.floatingWindowIv);
        messageSwitch.setSelected(newState);
        if (newState) {
            messageSwitch.setImageResource(R.mipmap.ydd_app_ic_setting_open);
        } else {
            messageSwitch.setImageResource(R.mipmap.ydd_app_ic_setting_close);
        }
    }

    /**
     * Binding attaches only the click; the initial image is left to a caller of applyFloatSwitch.
     */
    public void bindFloatSwitch(Activity activity) {
        ImageView messageSwitch = activity.findViewById(R.id.floatingWindowIv);
        messageSwitch.setOnClickListener(v -> onFloatClick(messageSwitch, activity, v));
    }
}
