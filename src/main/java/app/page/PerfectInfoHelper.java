/*
 * Runs the profile-completion screen: the invite code box and the submission of nickname, sex,
 * birth date and invite code. initInviteCode sets the box's hint and title depending on
 * isInviteCodeRequired, prefills any stored invite info and records a tracking event on focus
 * changes. submitPerfect later reads the same box, builds a Perfect request from cached user data
 * plus the caller's nickname and age, and uploads it. On success it goes either to the home page
 * or to IconActivity. Both methods rely on isInviteCodeRequired, which treats the code as optional
 * until app init info is available.
 */
package app.page;

import android.app.Activity;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.talvevio.ydd.R;
import com.jaltavel.baselibrary.bean.AppInitResult;
import com.jaltavel.baselibrary.bean.Perfect;
import com.jaltavel.baselibrary.bean.PerfectRespond;

import app.api.ProfileUploader;
import app.util.AppHelper;
import app.util.ErrorToast;
import app.util.LogUtil;
import app.util.UserState;

import tracking.DialogEvent;
import tracking.EventTracker;

import zyxd.ycm.live.data.CacheData;
import zyxd.ycm.live.ui.activity.IconActivity;
import zyxd.ycm.live.utils.AppInit;
import zyxd.ycm.live.utils.MFGT;

/** 完善资料页逻辑：邀请码输入框的初始化与个人资料的提交。*/
public class PerfectInfoHelper {

    /**
     * Lazily created shared instance; the private constructor is only called from getInstance.
     */
    private static PerfectInfoHelper instance;

    private PerfectInfoHelper() {
    }

    /**
     * The first call creates the instance, and every later call returns that same object.
     */
    public static PerfectInfoHelper getInstance() {
        if (instance == null) {
            synchronized (PerfectInfoHelper.class) {
                instance = new PerfectInfoHelper();
            }
        }
        return instance;
    }

    /**
     * 收集用户输入并向服务器提交个人资料
     *
     * @param gotoHome 完成后是否跳转到主页
     */
    public void submitPerfect(Activity activity, String nickname, String ageStr, boolean gotoHome) {
        // Stays empty when nothing is typed and the code is optional, so Perfect is then sent with
        // an empty invite id.
        String inviteUserId = "";
        // The input box is read whether the code is required or optional. An empty required code
        // shows a toast and stops before any upload.
        EditText promoteEdit = activity.findViewById(R.id.promoteInputTwo);
        String typedCode = AppHelper.getEditTextString(promoteEdit);
        // A typed code is used even when the code is optional, and it is also cached as the invite
        // user id.
        if (!TextUtils.isEmpty(typedCode)) {
            inviteUserId = typedCode;
            CacheData.INSTANCE.setMInviteUserId(inviteUserId);
        } else if (isInviteCodeRequired()) {
            ErrorToast.showError("请填写邀请码");
            return;
        }
        // Arguments in order: cached user id, an empty string, the given nickname, cached sex, a
        // birth date computed from the age text, and the invite id.
        Perfect perfect = new Perfect(
                CacheData.INSTANCE.getMUserId(),
                "",
                nickname,
                CacheData.INSTANCE.getMSex(),
                AppHelper.birthDateFromAge(ageStr),
                inviteUserId
        );
        ProfileUploader.getInstance().uploadProfile(perfect, (data, errMsg, code, retry) -> {
            if (code == 0) {// 成功

                // The auth tag is stored only when the response carries data and the cached sex is
                // 1; otherwise the verify type is left unchanged.
                if (null!=data && CacheData.INSTANCE.getMSex() == 1) {
                    CacheData.INSTANCE.setVerifyType(((PerfectRespond)data).getAuthTag());
                }

                // With gotoHome true, this opens home and finishes this activity; otherwise it
                // opens IconActivity and does not finish this activity here.
                if (gotoHome) {
                    try {
                        MFGT.INSTANCE.gotoHomeActivity(activity);
                        activity.finish();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    AppHelper.startPage(activity, IconActivity.class, false);
                }

            } else if (code != 2 && code != 7) {
                // Failure codes 2 and 7 show no toast here; any other non-zero code shows the
                // server's message.
                ErrorToast.showError(errMsg);
            }
        });
    }

    /**
     * 初始化邀请码输入框，根据必填/选填设置邀请码 Hint;
     */
    public void initInviteCode(Activity activity) {
        TextView inviteCodeTitle = activity.findViewById(R.id.inviteCodeTitle);
        EditText promoteEdit = activity.findViewById(R.id.promoteInputTwo);
        // If the code is required, the title shows as real text and the input hint reads "必填". If
        // optional, the title becomes a grey hint and its text is cleared.
        if (isInviteCodeRequired()) {
            promoteEdit.setHint("必填");
            inviteCodeTitle.setHint("");
            inviteCodeTitle.setText("邀请码");
        } else {
            promoteEdit.setHint("选填");
            inviteCodeTitle.setHint("邀请码");
            inviteCodeTitle.setText("");
            inviteCodeTitle.setTextColor(Color.parseColor("#333333"));
        }
        // Stored invite info overwrites the box and is cached, so it is submitted unless the user
        // edits it.
        String inviteInfo = UserState.INSTANCE.getInviteInfo();
        LogUtil.debug("初始化要情报参数,name:" + inviteInfo);
        if (!TextUtils.isEmpty(inviteInfo)) {
            promoteEdit.setText(inviteInfo);
            CacheData.INSTANCE.setMInviteUserId(inviteInfo);
        }
        promoteEdit.setOnFocusChangeListener((v, hasFocus) -> trackInviteFocus(v, hasFocus));
    }

    /**
     * hasFocus is not checked, so both gaining and losing focus record one event each.
     */
    private static void trackInviteFocus(View v, boolean hasFocus) {
        EventTracker.getInstance().track(DialogEvent.click_InvitationCode_InNicknamePage.getEventName());
    }

    /**
     * 根据初始化信息判断是否要求填写邀请码 返回:是否必填(true/false)
     */
    public boolean isInviteCodeRequired() {
        AppInitResult initInfo = AppInit.getInstance().getInitInfo();
        // With no init info loaded yet, the code is treated as optional.
        if (initInfo == null) {
            return false;
        }
        return initInfo.getA();
    }
}
