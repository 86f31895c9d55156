/*
 * Only wires the profile-completion layout to one ChatLauncher, which holds the page's state and
 * logic; each setup call is handed this activity to find its views.
 */
package zyxd.ycm.live.register;

import android.os.Bundle;

import com.talvevio.ydd.R;

import app.register.ChatLauncher;
import zyxd.ycm.live.base.BasePage;

/**
 * 注册页（完善资料）：性别、生日、头像、昵称、邀请码，下一步提交；页面逻辑在 ChatLauncher。
 * 返回键与左上角返回一样走二次挽留。
 */
public class RegisterPageStyle2 extends BasePage {
    private final ChatLauncher pageManager = new ChatLauncher();

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.ydd_register_page_style2);
        pageManager.fetchChannelCode();
        pageManager.initBackButton(this);
        pageManager.initGender(this);
        pageManager.initBirthday(this);
        pageManager.initAvatar(this);
        pageManager.initNickname(this);
        pageManager.bindRandomNameButton(this);
        pageManager.initInviteCode(this);
        pageManager.initNextButton(this);
    }

    @Override
    public void onBackPressed() {
        // super.onBackPressed is never called here, so whether the page closes depends entirely on
        // checkSecondStay.
        pageManager.checkSecondStay(this);
    }
}
