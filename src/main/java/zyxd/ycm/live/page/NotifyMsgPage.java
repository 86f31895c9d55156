/*
 * Notification settings page. After the layout is set, MessageSettingManager sets up the title bar
 * and the notify, push and float switches.
 */
package zyxd.ycm.live.page;

import app.page.MessageSettingManager;

import android.os.Bundle;
import android.provider.Settings;

import com.talvevio.ydd.R;

import zyxd.ycm.live.base.BasePage;

public class NotifyMsgPage extends BasePage {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ydd_notify_msg_layout);
        MessageSettingManager.getInstance().initTitleBar(this);
        MessageSettingManager.getInstance().bindNotifySwitch(this);
        MessageSettingManager.getInstance().bindPushSwitch(this);
        MessageSettingManager.getInstance().bindFloatSwitch(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Checked on every resume because the overlay permission can change in system settings
        // while the page is hidden; Settings.canDrawOverlays reports the current grant.
        MessageSettingManager.getInstance().applyFloatSwitch(this, Settings.canDrawOverlays(NotifyMsgPage.this));
    }
}
