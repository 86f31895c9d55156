/*
 * Runs the avatar step of profile setup: the user picks an image, it is uploaded, and the profile
 * is then submitted. A local path set by the album callback in openAlbum is uploaded in submit
 * through UploadUtils. This activity is the listener, so uploadSuccess resolves the base domain,
 * builds iconUrlPath and calls uploadUserInfo. When ProfileUploader reports code 0,
 * doUploadBaseInfoLogic writes the avatar into CacheData and picks the next page from sex and
 * verification state. Sex 0 must pick an image before Next works, while sex 1 may skip through the
 * top bar, which submits the profile with no avatar URL.
 */
package zyxd.ycm.live.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talvevio.ydd.R;
import com.jaltavel.baselibrary.bean.AppInitResult;
import com.jaltavel.baselibrary.bean.Perfect;
import com.jaltavel.baselibrary.callback.CallbackString;
import com.jaltavel.baselibrary.trakerpoint.TrackerPoint;

import app.api.ProfileUploader;
import app.api.OssDomainManager;

import listener.AuthCallback;
import contract.PerfectInfoView;
import topbar.TopViewAction;

import dialog.LoadingDialog;

import app.chat.AppInitManager;
import app.chat.PageJumpHelper;

import contract.MvpView;

import tracking.DialogEvent;
import tracking.EventTracker;

import app.util.ActivityCache;
import app.util.AppConstants;
import app.util.AppHelper;
import app.util.ImageLoader2;
import app.util.LogUtil;
import app.util.SpCache;
import app.util.UploadIconManager;
import app.schedule.UserSession;

import zyxd.ycm.live.base.BaseActivity;
import zyxd.ycm.live.data.CacheData;
import zyxd.ycm.live.mvp.presenter.PerfectInfoPresenter;
import zyxd.ycm.live.utils.AppInit;
import zyxd.ycm.live.utils.AppUtil;
import zyxd.ycm.live.utils.DataUtil;
import zyxd.ycm.live.utils.MFGT;
import zyxd.ycm.live.utils.UploadListener;
import zyxd.ycm.live.utils.UploadUtils;

public class IconActivity extends BaseActivity implements UploadListener, MvpView, View.OnClickListener, PerfectInfoView {
    /**
     * Attached to this view in initView.
     */
    private final PerfectInfoPresenter mPresenter;
    private ImageView iconIv;
    /**
     * Local file chosen in the album; when non-empty, submit uploads it before sending the
     * profile.
     */
    private String iconLocalPath;
    /**
     * Remote avatar URL built in uploadSuccess; stays null when the user skips, and the profile
     * then carries "".
     */
    private String iconUrlPath;
    private TextView next;
    /**
     * At most one loading dialog is tracked: showDialog closes any previous one first, and
     * closeDialog nulls the field.
     */
    private LoadingDialog loadDialog;
    private LinearLayout uploadIcon;

    public IconActivity() {
        mPresenter = new PerfectInfoPresenter();
    }

    /**
     * Clears the avatar-page flag that onResume sets for sex 0 before the page finishes.
     */
    private void back() {
        UserSession.INSTANCE.setOnAvatarPage(false);
        AppUtil.trackEvent(this, "click_ReturnBT_InAvatarPage");
        finish();
    }

    /**
     * Nulling the field makes repeat calls no-ops, which matters because onFail, uploadFail and
     * the profile callback can each call this; errors from dismiss are swallowed.
     */
    private void closeDialog() {
        try {
            if (loadDialog != null) {
                loadDialog.dismiss();
                loadDialog = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Reached only when the profile upload returns code 0.
     */
    private void doUploadBaseInfoLogic() {
        LogUtil.info("上报用户基础信息成功");
        hideLoadingDialog();
        CacheData mm = CacheData.INSTANCE;
        // For sex 0 the shown avatar is set to the default girl icon while the uploaded URL goes
        // only to the review field; for other sexes the avatar is replaced only when a URL exists,
        // so skipping keeps the old one.
        if (mm.getMSex() == 0)
            mm.setMAvatar(AppInit.getInstance().defaultIconGirl());
        else if (!TextUtils.isEmpty(iconUrlPath))
            mm.setMAvatar(iconUrlPath);
        mm.setMAvatarReview(iconUrlPath);
        AppHelper.setBaseInfoState(this, 1);
        int sex = mm.getMSex();
        LogUtil.debug("本人头像--认证状态= " + mm.getVerifyType() + "--登录认证状态--" + mm.getLoginVerifyState());
        // Sex 1 goes home and this page finishes; every other sex takes a verification page and
        // this page is not finished here.
        if (sex == 1)//男方不管有没有验证
        {
            MFGT.INSTANCE.gotoHomeActivity(this);
            finish();
            return;
        } else//女方，按认证状态跳转
        {
            // Verify type 1: login verify state 0 or 1 is promoted to 6 when a phone number is
            // stored. For example, state 1 with no phone opens the extras verify page; state 1
            // with a phone becomes 6 and opens real-name verification; state 3 opens the flagged
            // verify page with 6.
            if (mm.getVerifyType() == 1) {
                int type = mm.getLoginVerifyState();
                if (!TextUtils.isEmpty(mm.getUserPhoneNumber()) && (type == 1 || type == 0))
                    type = 6;
                if (type == 1 || type == 0) {
                    PageJumpHelper.openVerifyPageWithExtras(this, 1, false, false, "IconActivity");
                } else if (type == 6)
                    AppUtil.goToRealNameVerifyWoman(this, "");
                else
                    PageJumpHelper.openVerifyPageWithFlag(this,6, true, 1);
            } else {
                // Any other verify type picks verify page mode 1 when loginstate is 1, otherwise
                // mode 2.
                if (mm.getLoginstate() == 1)
                    PageJumpHelper.openVerifyPage(this, 1, true);
                else
                    PageJumpHelper.openVerifyPage(this, 2, true);
            }
        }
    }

    /**
     * Resets outLoginPage to false; the sex 1 skip action sets it back to true. A sex other than 0
     * or 1 gets no top-bar setup.
     */
    private void initBackView() {
        SpCache.getInstance().putBoolean("outLoginPage", false);
        int gender = CacheData.INSTANCE.getMSex();
        switch (gender) {
            case 0:
                initGirlBackView();
                break;
            case 1:
                initBoyBackView();
                break;
        }
    }

    /**
     * For sex 1 the preview starts from the image path in the app init info; if that info is null,
     * the preview keeps its layout image. Other sexes show the girl placeholder.
     */
    private void initBaseView() {
        next = findViewById(R.id.icon_page_next);
        iconIv = findViewById(R.id.icon_page_icon);
        int sex = CacheData.INSTANCE.getMSex();
        if (sex == 1) {
            AppInitResult result = AppInit.getInstance().getInitInfo();
            if (result != null) {
                LogUtil.debug("加载后端男号默认图= " + result.getE());
                loadIcon(result.getE());
            }
        } else
            iconIv.setImageResource(R.mipmap.ydd_lib_iv_bg_circle_girl);
        uploadIcon = findViewById(R.id.icon_page_upload);
        next.setOnClickListener(this);
        // Both buttons route into onClick, which switches on the view id.
        uploadIcon.setOnClickListener(this::onClick);
        TextView remind = findViewById(R.id.icon_remind);
        remind.setText(Html.fromHtml("上传清晰露脸头像，<font color='#FF2828'>交友成功率提高200%</font>"));
    }

    /**
     * The right-side "跳过" action marks the avatar as skipped and submits the profile at once, with
     * iconUrlPath still null unless an earlier upload set it; any other top-bar action backs out.
     */
    private void initBoyBackView() {
        AppUtil.initBackView(this, "本人头像", 0, false, "跳过", new AuthCallback() {
            @Override
            public void callback(TopViewAction action) {
                    if (action == TopViewAction.TOP_VIEW_RIGHT_ICON) {
                        AppConstants.iconSkipped = true;
                        SpCache.getInstance().putBoolean("outLoginPage", true);
                        uploadUserInfo();
                        AppUtil.trackEvent(IconActivity.this, "click_JumpOverBT_InAvatarPage");
                        // 用户埋点
                        TrackerPoint.Companion.getInstance().track("UPLOAD_AVATAR_AND_JUMP","上传头像处点击跳过点位",false);
                        EventTracker.getInstance().track(DialogEvent.click_JumpOverBT_InAvatarPage.getEventName());
                    } else {
                        back();
                    }
                }
        });
    }

    /**
     * With verify type 1 the top bar gets a null callback and the local head flag is set;
     * otherwise the top-bar action only backs out.
     */
    private void initGirlBackView() {
        CacheData mm = CacheData.INSTANCE;
        if (mm.getVerifyType() == 1) {
            mm.setNewVerifyGirlHeadLocal(true);
            AppUtil.initBackView(this, "本人头像", 0, false, true, "", "", null);
        } else {
            AppUtil.initBackView(this, "本人头像", 0, false, true, "", "", new AuthCallback() {
                @Override
                public void callback(TopViewAction action) {
                    back();
                }
            });
        }
    }

    private void loadIcon(String path) {
        int sex = CacheData.INSTANCE.getMSex();
        // The placeholder is the girl image only for sex 0; every other value uses the boy image.
        int defaultIcon = sex == 0 ? R.mipmap.ydd_lib_iv_bg_circle_girl : R.mipmap.ydd_lib_iv_bg_circle_boy;
        ImageLoader2.loadRectImageNoPlaceholder(iconIv, path, defaultIcon);
    }

    /**
     * Choosing an image only stores its path and previews it; nothing is uploaded until submit.
     */
    private void openAlbum() {
        CallbackString path = s -> {
            iconLocalPath = s;
            loadIcon(iconLocalPath);
        };
        UploadIconManager uim = new UploadIconManager();
        uim.uploadIcon(this, path, true);
    }

    private void showDialog() {
        try {
            closeDialog();
            loadDialog = new LoadingDialog(IconActivity.this);
            loadDialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Sex 0 with no chosen image stops with a toast. Any sex with an image shows the dialog and
     * uploads first. Otherwise (non-zero sex, no image) the profile is sent directly without an
     * avatar.
     */
    private void submit() {
        if (CacheData.INSTANCE.getMSex() == 0 && TextUtils.isEmpty(iconLocalPath)) {
            AppUtil.showToast("请上传你的头像");
            return;
        }
        if (!TextUtils.isEmpty(iconLocalPath)) {
            showDialog();
            uploadIcon();
        } else {// 跳过逻辑
            uploadUserInfo();
        }
    }

    private void uploadIcon() {
        // A millisecond timestamp name such as "1700.png"; uploadSuccess receives it as url and
        // prefixes the same folder and the user id.
        String uploadName = System.currentTimeMillis() + ".png";
        UploadUtils.INSTANCE.upload("client/head/img/", uploadName, iconLocalPath, 1, this, this, CacheData.INSTANCE.getMUserId());
    }

    /**
     * Caches the icon locally only when a URL exists, then sends id, URL (or ""), nick, sex, a
     * birth date derived from age and inviter id.
     */
    private void uploadUserInfo() {
        if (!TextUtils.isEmpty(iconUrlPath))
            DataUtil.cacheIcon(this, iconUrlPath);
        CacheData mm = CacheData.INSTANCE;
        Perfect perfect = new Perfect(mm.getMUserId(), iconUrlPath == null ? "" : iconUrlPath, mm.getMNick(),
                mm.getMSex(), AppHelper.birthDateFromAge(mm.getMAge()), mm.getMInviteUserId());
        ProfileUploader.getInstance().uploadProfile(perfect, (res, msg, code, subCode) -> {
            // The dialog is closed for every result code; code 0 continues, codes 2 and 7 fail
            // silently, and any other code shows the server message.
            closeDialog();
            if (code == 0)
                doUploadBaseInfoLogic();
            else if (code != 2 && code != 7)
                AppUtil.showToast(msg);
        });
    }

    @Override
    public void hideLoading() {
        hideLoadingDialog();
    }

    @Override
    public void initData() {

    }

    @Override
    public void initView() {
        // The view is attached before the views are built.
        mPresenter.attachView(this);
        initBaseView();
        initBackView();
        AppInitManager.getInstance().start("icon");
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Only sex 1 can leave with the back key; for any other sex the press is ignored because super
     * is not called.
     */
    @Override
    public void onBackPressed() {
        int gender = CacheData.INSTANCE.getMSex();
        LogUtil.debug("头像返回 1,gender:" + gender);
        if (gender == 1) {
            super.onBackPressed();
            UserSession.INSTANCE.setOnAvatarPage(false);
            LogUtil.debug("头像返回 2");
            back();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.icon_page_next://下一步
                // Taps within 3000 ms of the last accepted one do not submit again, but the
                // tracking below still fires on every tap.
                if (AppHelper.passedIntervalI(3000)) {
                    submit();
                }
                AppUtil.trackEvent(IconActivity.this, "click_NextStepBT_InAvatarPage");
                // 用户埋点
                TrackerPoint.Companion.getInstance().track("UPLOAD_AVATAR_AND_JUMP","上传头像处点击下一步点位",false);
                EventTracker.getInstance().track(DialogEvent.click_NextStepBT_InAvatarPage.getEventName());
                break;
            case R.id.icon_page_upload://上传头像
                openAlbum();
                AppUtil.trackEvent(IconActivity.this, "click_UploadAvatar_InAvatarPage");
                EventTracker.getInstance().track(DialogEvent.click_UploadAvatar_InAvatarPage.getEventName());
                break;
        }
    }

    @Override
    protected int attachLayoutRes() {
        return R.layout.ydd_activity_icon_page_layout;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityCache.register(this, "IconActivity");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears the avatar-page flag however the page ends.
        UserSession.INSTANCE.setOnAvatarPage(false);
        LogUtil.debug("当前上传页面销毁");
    }

    /**
     * Dismisses both dialog kinds and shows the failure message.
     */
    @Override
    public void onFail(int method, String msg) {
        hideLoadingDialog();
        closeDialog();
        AppUtil.showToast(msg);
    }

    @Override
    public void onSuccess(int method, String msg) {

    }

    @Override
    protected void onResume() {
        super.onResume();
        int gender = CacheData.INSTANCE.getMSex();
        // Only sex 0 marks the avatar page active; back and onDestroy clear it.
        if (gender == 0) {
            UserSession.INSTANCE.setOnAvatarPage(true);
        }
    }

    public void perfectInfoSuccess() {

    }

    @Override
    public void showError(int errorCode, int subCode, String errorMsg) {
        hideLoadingDialog();
    }

    @Override
    public void showLoading() {

    }

    @Override
    public void start() {

    }

    /**
     * Upload failure dismisses the dialogs without a toast.
     */
    @Override
    public void uploadFail(String msg) {
        hideLoadingDialog();
        closeDialog();
    }

    @Override
    public void uploadProgress(long progress, long total) {
    }

    /**
     * The URL is built from the base address returned by fetchDomain, the folder, the user id
     * and the uploaded name. For example base "B/", user 42 and name "1700.png" give
     * "B/client/head/img/42_1700.png". An empty base stops the flow with a toast.
     */
    @Override
    public void uploadSuccess(String url, int type) {
        CallbackString cb = data -> {
            if (TextUtils.isEmpty(data)) {
                closeDialog();
                AppUtil.showToast("上传头像失败，请重试");
            } else {
                iconUrlPath = data + "client/head/img/" + CacheData.INSTANCE.getMUserId() + "_" + url;
                LogUtil.info("头像上传成功:" + iconUrlPath);
                uploadUserInfo();
            }
        };
        // The domain is fetched after each successful upload; on success the loading dialog stays
        // open until the profile callback closes it.
        OssDomainManager.getInstance().fetchDomain(this, CacheData.INSTANCE.getMUserId(), cb);
    }
}
