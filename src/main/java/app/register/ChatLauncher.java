/*
 * Drives a multi-step registration page: it binds the nickname, gender, birthday, avatar,
 * invite-code, next and back controls, and keeps every entry in the static fields of RegisterCache
 * so the values survive across calls and screens. The next button and the "stay" dialog both run
 * the same chain: uploadAvatar sends a local avatar file and builds its remote URL, then calls
 * back with 1, and the callback runs submitProfile, which posts the profile and opens the main
 * page. registerFlag holds the chosen gender (-1 unset, 0 set by the female button, 1 by the male
 * button), and most steps branch on it. fetchChannelCode should run before submission so
 * channelCode is filled in for the request.
 */
package app.register;

import app.api.ApiCallback;
import app.api.ApiRequests;
import app.api.OssDomainManager;
import app.cache.AntiCheatTokenManager;
import app.chat.AppInitManager;
import app.chat.ChannelFeatures;
import app.chat.ImBootstrap;
import app.chat.PageJumpHelper;
import config.AppSettings;
import loading.LoadingManager;
import app.mine.menu.ViewFactory;
import app.util.AnalyticsHelper;
import app.util.AppGlobals;
import app.util.AppHelper;
import app.util.CornerType;
import app.util.ErrorToast;
import app.util.ImageLoader2;
import app.util.LogUtil;
import app.util.RomUtils;
import app.util.UploadIconManager;
import app.util.UserConfig;
import app.schedule.UserSession;
import app.util.UserState;

import android.app.Activity;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talvevio.ydd.R;
import com.jaltavel.baselibrary.bean.PerfectNew;
import com.jaltavel.baselibrary.bean.PerfectRespond;
import com.jaltavel.baselibrary.callback.CallbackInt;
import com.jaltavel.baselibrary.track.TrackAgent2;

import java.io.File;
import java.util.HashMap;

import zyxd.ycm.live.data.CacheData;
import zyxd.ycm.live.ui.main.MainActivity;
import zyxd.ycm.live.ui.view.BirthdayPickerDialog;
import zyxd.ycm.live.utils.AppInit;
import zyxd.ycm.live.utils.AppUtil;
import zyxd.ycm.live.utils.OaidUtil;
import zyxd.ycm.live.utils.UploadListener;
import zyxd.ycm.live.utils.UploadUtils;

public class ChatLauncher {
    private final String tag = "RegisterPageManager2_";

    /**
     * Filled asynchronously by fetchChannelCode's token callback and sent in the PerfectNew
     * request; stays null until that callback arrives.
     */
    private String channelCode;



    // 头像上传
    public void pickAvatar(Activity context, ImageView ivBigHead){
        // The picked image's local path becomes RegisterCache.avatarUrl; uploadAvatar later treats
        // any value without "http" as a local file to upload.
        new UploadIconManager().uploadIcon( context, path -> {
            RegisterCache.avatarUrl = path;
            LogUtil.logInfo(tag+"本地头像路径："+RegisterCache.avatarUrl);
            ImageLoader2.loadTopHomeImage(ivBigHead, RegisterCache.avatarUrl, CornerType.ALL, 12);
        }, true);
    }

    // 随机昵称
    public void bindRandomNameButton(Activity activity) {
        // The click re-fetches a generated nickname through randomizeNickname.
        View flName = activity.findViewById(R.id.registerRandomName2);
        flName.setOnClickListener(it -> onRandomNameClick(activity, it));
    }

    // 头像上传、提交用户信息
    public void uploadAvatar(Activity context, CallbackInt callback) {
        // With no avatar, female (flag 0) is blocked with a toast, while any other flag reports
        // success so the profile is submitted without an avatar.
        if (TextUtils.isEmpty(RegisterCache.avatarUrl)) {
            if (RegisterCache.registerFlag == 0) {
                ErrorToast.showError("请上传头像");
            } else {
                if (callback != null) {
                    callback.onBack(1);
                }
            }
            return;
        }
        // A male profile whose avatar is already a remote URL (for example the default boy icon)
        // needs no upload, so it goes straight to submitProfile.
        if (RegisterCache.registerFlag == 1 && RegisterCache.avatarUrl.contains("http")) {
            submitProfile(context);
            return;
        }
        AppUtil.trackEvent( context, "oss_portrait_inRegisterPage_Style2_UI1zyq_np");
        UploadListener uploadListener = new UploadListener() {
            @Override
            public void uploadFail(String excuse) {
                AppUtil.trackEvent( context, "ossf_portrait_inRegisterPage_Style2_UI1zyq_np");
                ErrorToast.showError("头像上传失败：" + excuse);
                LoadingManager.getInstance().dismiss();
            }

            @Override
            public void uploadProgress(long currentSize, long totalSize) {
            }

            @Override
            public void uploadSuccess(String ossPath, int speedTime) {
                // The upload returns only a file path, so the remote domain is fetched first; an
                // empty domain counts as a failed upload.
                OssDomainManager.getInstance().fetchDomain( context, AppHelper.getCachedUserId(), isAffect -> {
                    if (TextUtils.isEmpty(isAffect)) {
                        AppUtil.trackEvent( context, "ossf_portrait_inRegisterPage_Style2_UI1zyq_np");
                        ErrorToast.showError("图片上传异常");
                        LoadingManager.getInstance().dismiss();
                    } else {
                        // Domain + "client/head/img/" + user id + "_" + ossPath is stored in
                        // RegisterCache.phone, and that field is what submitProfile sends as the
                        // avatar and what decides isAlterAvatar.
                        RegisterCache.phone = isAffect + "client/head/img/" + UserConfig.INSTANCE.getMUserId() + "_" + ossPath;
                        LogUtil.logInfo(tag + "头像上传链接：" + RegisterCache.phone);
                        AppUtil.trackEvent( context, "osss_portrait_inRegisterPage_Style2_UI1zyq_np");
                        callback.onBack(1);
                    }
                });
            }
        };
        // The millisecond timestamp gives each upload a distinct file name under the same folder.
        String fileName = System.currentTimeMillis() + ".png";
        LogUtil.logInfo(tag + "开始上传头像");
        UploadUtils.INSTANCE.upload("client/head/img/", fileName, RegisterCache.avatarUrl, 1,
                uploadListener,
                context, AppHelper.getCachedUserId());
    }

    /**
     * Sends the collected profile and, on success, writes it into UserConfig and leaves the
     * registration page for the main page.
     */
    public void submitProfile(Activity context) {
        String birthday = "";
        if (!TextUtils.isEmpty(RegisterCache.birthday)) {
            // The server format uses dashes, e.g. "1995/01/01" becomes "1995-01-01".
            birthday = RegisterCache.birthday.replace("/", "-");
        }
        // An unset gender (-1) is reported as not changed and then submitted as 1, so the request
        // always carries 0 or 1.
        int isAltarSex = RegisterCache.registerFlag == -1 ? 0 : 1; // 是否更改过性别
        if (RegisterCache.registerFlag == -1) {
            RegisterCache.registerFlag = 1;
        }
        int sex = RegisterCache.registerFlag;
        HashMap<String, Object> map = AnalyticsHelper.createParams();
        map.put("sex", sex);
        map.put("isAlterAvatar", !TextUtils.isEmpty(RegisterCache.phone));  // 是否修改头像
        map.put("isAlterSex", isAltarSex != 0);  // 是否修改过性别
        AnalyticsHelper.trackEventWithParams("click_App_Information_CompleteBT", map);
        // The avatar argument is RegisterCache.phone, the remote URL built by uploadAvatar, and
        // signature carries the invite code.
        PerfectNew queryData = new PerfectNew(UserConfig.INSTANCE.getMUserId(), RegisterCache.phone, RegisterCache.nickName, sex, birthday,
                RegisterCache.signature, 0, channelCode, OaidUtil.getId());
        LogUtil.logInfo(tag + "上传用户信息：" + queryData.toString());
        AppUtil.trackEvent( context, "request_inRegisterPage_Style2_UI1zyq_np");
        ApiRequests.completeRegistration(queryData, new ApiCallback() {
            @Override
            public void onFail(String msg, int code, int type) {
                super.onFail(msg, code, type);
                AppUtil.trackEvent( context, "requestf_inRegisterPage_Style2_UI1zyq_np");
                ErrorToast.showError(msg);
                LoadingManager.getInstance().dismiss();
            }

            @Override
            public void onSuccess(Object result, String msg, int code, int type) {
                super.onSuccess(result, msg, code, type);
                AppUtil.trackEvent( context, "requests_inRegisterPage_Style2_UI1zyq_np");
                UserConfig.INSTANCE.setMNick(RegisterCache.nickName);
                UserConfig.INSTANCE.setMSex(sex);
                // A sex-0 user gets the default girl icon as the current avatar, while the
                // submitted one is kept only as the avatar under review on the next line.
                if (UserConfig.INSTANCE.getMSex() == 0) {
                    UserConfig.INSTANCE.setMAvatar(AppInit.getInstance().defaultIconGirl());
                } else {
                    UserConfig.INSTANCE.setMAvatar(RegisterCache.phone);
                }
                CacheData.INSTANCE.setMAvatarReview(RegisterCache.phone);  //先把用户刚注册提交的头像设置进来
                // The IM session starts only after the profile has been accepted.
                ImBootstrap.initImSession();
                LogUtil.logDebug("头像--注册头像= " + RegisterCache.phone);
                LoadingManager.getInstance().dismiss();
                LogUtil.logInfo("上传用户信息--成功参数= " + result);
                // The page is left only when the result is a PerfectRespond; any other result just
                // ends with the loading dialog closed.
                if (result != null) {
                    //跳转
                    if (result instanceof PerfectRespond) {
                        AppInitManager.getInstance().start("register");
                        PerfectRespond perfect = (PerfectRespond) result;
                        UserConfig.INSTANCE.setVerifyType(perfect.getAuthTag());
                        // Sex 1 clears the cached form and opens MainActivity directly; any other
                        // sex sets verify state -1 and opens the main page through PageJumpHelper
                        // with the shown arguments.
                        if (sex == 1) {
                            RegisterCache.reset();
                            AppHelper.startPage(context, MainActivity.class, true);
                        } else {
                            UserSession.INSTANCE.setVerifyState(-1);
                            LogUtil.logInfo("上传用户信息--认证状态信息：" + perfect.toString());

                            LogUtil.logInfo("热云统计 注册");
                            // TrackAgent2 is set up here only when the ROM check passes, and the
                            // registered flag is stored for that case.
                            if (RomUtils.isHuawei()) {
                                LogUtil.logInfo("热云统计 注册1");
                                UserSession.INSTANCE.setReyunRegistered(true);
                                TrackAgent2.init(AppGlobals.INSTANCE.getApplication(), ChannelFeatures.getReyunId(), "ui7_ydd_huawei");
                            }
                            if (RomUtils.isHuawei()) {
                                UserSession.INSTANCE.setReyunRegistered(true);
                            }
                            PageJumpHelper.startMainPage( context, 6, true, 66);
                            LogUtil.logTrace("哈哈哈--进来啦：1");
                        }
                    }
                }
            }
        });
    }

    // 生日
    public void initBirthday(Activity context) {
        // Order of sources: the value already in memory, then the saved birthday, then a
        // gender-based default.
        if (TextUtils.isEmpty(RegisterCache.birthday)) {
            RegisterCache.birthday = RegisterCache.getSavedBirthday();
        }
        LinearLayout llBirthday = context.findViewById(R.id.registerBirth2);
        TextView tvBirthday = context.findViewById(R.id.registerBirthDetail2);

        if (!TextUtils.isEmpty(RegisterCache.birthday)) {
            tvBirthday.setText(RegisterCache.birthday);
        } else {
            // Male defaults to "1990-01-01" and anything else to "1995-01-01"; resetBirthday uses
            // the same pair.
            if (RegisterCache.registerFlag == 1) {
                RegisterCache.birthday = "1990-01-01";
            } else {
                RegisterCache.birthday = "1995-01-01";
            }
            tvBirthday.setText(RegisterCache.birthday);
        }
        llBirthday.setOnClickListener(it -> openBirthdayPicker(context, tvBirthday, it));
    }

    // 性别
    public void initGender(Activity context) {
        LogUtil.logInfo(tag + "choiceGender :" + RegisterCache.registerFlag);
        // An unset gender falls back to the saved one and then to 1, so the gender buttons always
        // show one side as selected.
        if (RegisterCache.registerFlag == -1) {
            RegisterCache.registerFlag = RegisterCache.getSavedGender();
            if (RegisterCache.registerFlag == -1) {
                RegisterCache.registerFlag = 1;
            }
        }
        LogUtil.logInfo("choiceGender onResume:" + RegisterCache.registerFlag);

        View viewBoy = context.findViewById(R.id.registerGenderBoy2);
        View viewGirl = context.findViewById(R.id.registerGenderGirl2);
        refreshGenderUi(context, viewBoy, viewGirl);
        viewBoy.setOnClickListener(it -> onMaleSelected(context, viewBoy, viewGirl, it));
        viewGirl.setOnClickListener(it -> onFemaleSelected(context, viewBoy, viewGirl, it));
    }

    // 头像
    public void initAvatar(Activity context) {
        ImageView ivIcon = context.findViewById(R.id.registerIcon2);
        // Radius 50 is used when the round or circle icon style is on, otherwise 12.
        int radius = isTabletDevice() ? 50 : 12;
        // Without an avatar in memory, the saved local path is tried, then the default icon for
        // the current gender.
        if (TextUtils.isEmpty(RegisterCache.avatarUrl)) {
            RegisterCache.avatarUrl = RegisterCache.getSavedLocalIconPath();
            if (RegisterCache.registerFlag == 1 && TextUtils.isEmpty(RegisterCache.avatarUrl)) {
                RegisterCache.avatarUrl = AppInit.getInstance().defaultIconBoy();
                ImageLoader2.loadTopHomeImage(ivIcon,
                        RegisterCache.avatarUrl, CornerType.ALL, radius);
            }
            if (RegisterCache.registerFlag == 0 && TextUtils.isEmpty(RegisterCache.avatarUrl)) {
                RegisterCache.avatarUrl = AppInit.getInstance().defaultIconGirl();
                ImageLoader2.loadTopHomeImage(ivIcon,
                        RegisterCache.avatarUrl, CornerType.ALL, radius);
            }
        }
        // Only a non-remote path whose file still exists is drawn here, so a stale saved path
        // leaves the image as it is.
        if (!TextUtils.isEmpty(RegisterCache.avatarUrl) &&
                !RegisterCache.avatarUrl.contains("http") && new File(RegisterCache.avatarUrl).exists()) {
            ImageLoader2.loadTopHomeImage(ivIcon,
                    RegisterCache.avatarUrl, CornerType.ALL, radius);
        }
        ivIcon.setOnClickListener(it -> onUploadAvatarClick(context, ivIcon, it));
    }

    // 下一步
    public void initNextButton(Activity context) {
        View registerNextPress = context.findViewById(R.id.registerNextPress);
        FrameLayout flNext = context.findViewById(R.id.registerNextParent);
        // The touch listener only toggles the pressed overlay; the click listener does the work.
        flNext.setOnTouchListener((v, event) -> handleNextPressTouch(registerNextPress, v, event));
        flNext.setOnClickListener(it -> onEnterAppClick(context, it));
    }

    // 二次挽留
    public void checkSecondStay(Activity context) {
        try {
            // An unset gender is treated as 0 before asking about the stay dialog, so
            // onSecondStayChoice takes the female branches.
            if (RegisterCache.registerFlag == -1) {
                RegisterCache.registerFlag = 0;
            }
            AppUtil.isShowSecondStay(context,
                    RegisterCache.registerFlag, data -> onSecondStayChoice(context, data));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // 邀请码
    public void initInviteCode(Activity context) {
        EditText etInviteCode = context.findViewById(R.id.registerInviteContent2);
        if (TextUtils.isEmpty(RegisterCache.signature)) {
            RegisterCache.signature = RegisterCache.getSavedInviteCode();
        }
        // The saved invite code fills the field first, but a non-empty invite value from UserState
        // overrides both field and cache below.
        if (!TextUtils.isEmpty(RegisterCache.signature)) {
            etInviteCode.setText(RegisterCache.signature);
        }
        // The hint only tells the user whether the code is required; onEnterAppClick enforces it.
        if (AppInit.getInstance().isNeedInviteCode()) {
            etInviteCode.setHint("邀请码(必填)");
        } else {
            etInviteCode.setHint("邀请码(选填)");
        }
        String inviteCodeLocal = UserState.INSTANCE.getInviteInfo();
        LogUtil.logTrace("初始化要情报参数,name:" + RegisterCache.signature);
        if (!TextUtils.isEmpty(inviteCodeLocal)) {
            etInviteCode.setText(inviteCodeLocal);
            RegisterCache.signature = inviteCodeLocal;
        }
        etInviteCode.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Every edit is mirrored into RegisterCache.signature, the field sent as the
                // invite code.
                if (s != null) {
                    RegisterCache.signature = s.toString();
                }
            }
        });
        etInviteCode.setOnFocusChangeListener((v, hasFocus) -> onInviteCodeFocus(context, v, hasFocus));
    }

    // 昵称
    public void initNickname(Activity context) {
        EditText etNickname = context.findViewById(R.id.registerEtName2);
        if (TextUtils.isEmpty(RegisterCache.nickName)) {
            RegisterCache.nickName = RegisterCache.getSavedNickName();
        }
        // An empty name after checking the saved one triggers an asynchronous random nickname.
        if (TextUtils.isEmpty(RegisterCache.nickName)) {
            randomizeNickname(context);
        } else {
            etNickname.setText(RegisterCache.nickName);
        }
        etNickname.setOnFocusChangeListener((v, hasFocus) -> onNicknameFocus(context, v, hasFocus));
        etNickname.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (s != null) {
                    // localIconPath and inviteCode track whether the text is still the generated
                    // name: fillNickname stores the generated name in inviteCode and clears
                    // localIconPath, so when the field shows that same name localIconPath is
                    // cleared again, and a typed name clears inviteCode instead. Example:
                    // generated "Abc" keeps localIconPath empty; typing "Abcd" sets localIconPath
                    // "Abcd" and inviteCode "".
                    RegisterCache.nickName = RegisterCache.localIconPath = s.toString();
                    if (TextUtils.equals(
                            RegisterCache.localIconPath, RegisterCache.inviteCode)
                    ) {
                        RegisterCache.localIconPath = "";
                    } else {
                        RegisterCache.inviteCode = "";
                    }
                }
            }
        });
    }

    // 获取渠道号
    public void fetchChannelCode() {
        // The token is requested only while channelCode is null; a repeat call before the callback
        // returns requests it again.
        if (channelCode == null) {
            String channneId = "YOUR_BUSINESS_ID";
            AntiCheatTokenManager.getInstance().getToken(
                    this::setChannelCode, channneId);
        }
    }

    // 左上角
    public void initBackButton(Activity context) {
        LinearLayout llReturn = context.findViewById(R.id.topBackLeftClick);
        llReturn.setOnClickListener(it -> onReturnClick(context, it));
    }

    /**
     * 是否特殊设备（扁平化）
     */
    private boolean isSpecialDevice() {
        // True for any of the three icon styles; refreshGenderUi then draws the avatar with
        // loadBoyRectImage.
        return AppSettings.isRoundIconStyle() || AppSettings.isCircleIconStyle() || AppSettings.isRectIconStyle();
    }

    /**
     * Only the round and circle styles count here, and they choose the larger corner radius in
     * initAvatar.
     */
    private boolean isTabletDevice() {
        return AppSettings.isRoundIconStyle() || AppSettings.isCircleIconStyle();
    }

    private void randomizeNickname(Activity context) {
        RegisterCache.fetchNickName(nick -> fillNickname(context, nick));
    }

    /**
     * Switching gender always overwrites any chosen birthday with that gender's default.
     */
    private void resetBirthday(Activity context) {

        TextView tvBirthday = context.findViewById(R.id.registerBirthDetail2);
        if (RegisterCache.registerFlag == 1) {
            RegisterCache.birthday = "1990-01-01";
            tvBirthday.setText("1990-01-01");
        } else {
            RegisterCache.birthday = "1995-01-01";
            tvBirthday.setText("1995-01-01");
        }
    }

    private void openBirthdayPicker(Activity context, TextView tvBirthday, View it) {
        AppUtil.trackEvent( context, "click_BirthdayInputBox_inRegisterPage_Style2_UI4");
        BirthdayPickerDialog birthdayPickerDialog = new BirthdayPickerDialog();
        LogUtil.logInfo(tag + "选中生日：" + RegisterCache.birthday);
        birthdayPickerDialog.show(context, RegisterCache.birthday, date -> showBirthday(tvBirthday, date));
    }

    /**
     * An empty date from the picker falls back to AppInit's default birthday, so the field never
     * ends up blank from this path.
     */
    private void showBirthday(TextView tvBirthday, String date) {
        RegisterCache.birthday = date;
        if (TextUtils.isEmpty(RegisterCache.birthday)) {
            RegisterCache.birthday = AppInit.getInstance().birthdayDefault();
        }
        tvBirthday.setText(RegisterCache.birthday);
        LogUtil.logInfo(tag + "选中生日：" + RegisterCache.birthday);
    }

    // 女神
    private void onFemaleSelected(Activity context, View viewBoy, View viewGirl, View it) {
        AppUtil.trackEvent(context, "click_FemaleBT_inRegisterPage_Style2_UI4");
        RegisterCache.registerFlag = 0;
        resetBirthday(context);
        refreshGenderUi(context, viewBoy, viewGirl);
        // The name is re-randomized only while it is still the generated one or empty, so a typed
        // name survives a gender switch (see the nickname watcher).
        if (TextUtils.equals(RegisterCache.inviteCode, RegisterCache.localIconPath) ||
                TextUtils.isEmpty(RegisterCache.localIconPath)) {
            randomizeNickname(context);
        }
    }

    // 暖男
    private void onMaleSelected(Activity context, View viewBoy, View viewGirl, View it) {
        AppUtil.trackEvent( context, "click_MaleBT_inRegisterPage_Style2_UI4");
        RegisterCache.registerFlag = 1;
        resetBirthday(context);
        refreshGenderUi(context, viewBoy, viewGirl);
        if (TextUtils.equals(RegisterCache.inviteCode, RegisterCache.localIconPath) ||
                TextUtils.isEmpty(RegisterCache.localIconPath)) {
            randomizeNickname(context);
        }
    }

    // 显示性别样式
    private void refreshGenderUi(Activity context, View viewBoy, View viewGirl) {
        ImageView ivIcon = context.findViewById(R.id.registerIcon2);
        TextView tvBoyName = context.findViewById(R.id.registerGenderBoyName2);
        ImageView tvBoyIcon = context.findViewById(R.id.registerGenderBoyIcon2);
        TextView tvGirlName = context.findViewById(R.id.registerGenderGirlName2);
        ImageView tvGirlIcon = context.findViewById(R.id.registerGenderGirlIcon2);

        // Both backgrounds depend on the current flag, so they must be read after registerFlag has
        // been updated.
        int genderSelect = ViewFactory.getSelectedBackground(RegisterCache.registerFlag);
        int genderInit = ViewFactory.getUnselectedBackground(RegisterCache.registerFlag);

        if (RegisterCache.registerFlag == 0) {
            tvBoyName.setTextColor(ViewFactory.getUnselectedTextColor());
            tvBoyIcon.setBackgroundResource(ViewFactory.getBoyIconUnselected());
            viewBoy.setBackgroundResource(genderInit);

            tvGirlName.setTextColor(context.getColor(R.color.white));
            tvGirlIcon.setBackgroundResource(ViewFactory.getGirlIconSelected());
            viewGirl.setBackgroundResource(genderSelect);
            // A remote or empty avatar is replaced by the girl default, while a local file the
            // user picked is kept.
            if (TextUtils.isEmpty(RegisterCache.avatarUrl) || RegisterCache.avatarUrl.contains("http")) {
                RegisterCache.avatarUrl = AppInit.getInstance().defaultIconGirl();
            }
        } else {
            tvBoyName.setTextColor(context.getColor(R.color.white));
            tvBoyIcon.setBackgroundResource(ViewFactory.getBoyIconSelected());
            viewBoy.setBackgroundResource(genderSelect);

            tvGirlName.setTextColor(ViewFactory.getUnselectedTextColor());
            tvGirlIcon.setBackgroundResource(ViewFactory.getGirlIconUnselected());
            viewGirl.setBackgroundResource(genderInit);
            // Same rule for the male side: only an empty or remote avatar becomes the boy default.
            if (TextUtils.isEmpty(RegisterCache.avatarUrl) || RegisterCache.avatarUrl.contains("http")) {
                RegisterCache.avatarUrl = AppInit.getInstance().defaultIconBoy();
            }
        }
        if (isSpecialDevice()) {
            ImageLoader2.loadBoyRectImage(ivIcon, RegisterCache.avatarUrl);
        } else {
            ImageLoader2.loadTopHomeImage(ivIcon, RegisterCache.avatarUrl, CornerType.ALL, 12);
        }
    }

    private void fillNickname(Activity context, String nickname) {
        // An empty result is ignored, leaving the current name and both tracking fields unchanged.
        if (!TextUtils.isEmpty(nickname)) {
            RegisterCache.localIconPath = "";
            RegisterCache.inviteCode = nickname;
            RegisterCache.nickName = nickname;
            EditText etName = context.findViewById(R.id.registerEtName2);
            etName.setText(RegisterCache.inviteCode);
        }
    }

    private void onRandomNameClick(Activity context, View it) {
        AppUtil.trackEvent( context, "click_RandomNicknameBT_inRegisterPage_Style2_UI4");
        randomizeNickname(context);
    }

    private void onReturnClick(Activity context, View it) {
        AppUtil.trackEvent( context, "click_ReturnBT_inRegisterPage_Style2_UI1zyq_np");
        AppUtil.trackEvent( context, "click_ReturnBT_inRegisterPage_Style2_UI4");
        // The stay check runs only on a live activity, since the dialog needs a window.
        if (context != null && !context.isFinishing()) {
            checkSecondStay(context);
        }
    }

    private void setChannelCode(String data) {
        channelCode = data;
    }

    private void onNicknameFocus(Activity context, View v, boolean hasFocus) {
        if (hasFocus) {
            AppUtil.trackEvent( context, "click_NicknameInputBox_inRegisterPage_Style2_UI4");
            LogUtil.logInfo(tag+"点击编辑昵称");

        }
    }

    private static void onInviteCodeFocus(Activity context, View v, boolean hasFocus) {
        if (hasFocus) {
            AppUtil.trackEvent( context, "click_InvitationCode_inRegisterPage_Style2_UI4");
        }
    }

    private void onSecondStayChoice(Activity context, int data) {
        LogUtil.logInfo("二次挽留页面：" + data);
        // Choice 0 continues: a male user goes through upload and submit, while a female user only
        // gets the event logged and stays on the page.
        if (data == 0) {
            if (RegisterCache.registerFlag == 1) {
                AppUtil.trackEvent( context, "click_GetBT_Male_inRegisterPage_Style2_UI4");
                LoadingManager.getInstance().show(context);
                uploadAvatar(context, result -> onStayResult(context, result));
            } else {
                AppUtil.trackEvent( context, "click_GetBT_Female_inRegisterPage_Style2_UI4");
            }
        } else if (data == 1) {
            // Choice 1 gives up: a male user's cached form is cleared, and the activity closes for
            // either gender.
            if (RegisterCache.registerFlag == 1) {
                RegisterCache.reset();
            AppUtil.trackEvent( context, "click_GiveUpBT_Male_inRegisterPage_Style2_UI4");
            } else {
                AppUtil.trackEvent( context, "click_GiveUpBT_Female_inRegisterPage_Style2_UI4");
            }
            context.finish();
        }
    }

    /**
     * Only result 1 from uploadAvatar leads to submission; failures are handled inside
     * uploadAvatar.
     */
    private void onStayResult(Activity context, int it) {
        if (it == 1) {
            submitProfile(context);
        }
    }

    private void onEnterAppClick(Activity context, View it) {
        AppUtil.trackEvent( context, "click_EnterAppBT_inRegisterPage_Style2_UI1zyq_np");
        AppUtil.trackEvent( context, "click_EnterAppBT_inRegisterPage_Style2_UI4");
        // Checks run in order (nickname, birthday, invite code when required, avatar for female)
        // and stop at the first failure with a toast.
        if (TextUtils.isEmpty(RegisterCache.nickName)) {
            AppUtil.trackEvent( context, "Enternamef_inRegisterPage_Style2_UI1zyq_np");
            ErrorToast.showError("请填写昵称");
            return;
        }
        if (TextUtils.isEmpty(RegisterCache.birthday)) {
            AppUtil.trackEvent( context, "Enterbrithdayf_inRegisterPage_Style2_UI1zyq_np");
            ErrorToast.showError("请填写生日");
            return;
        }
        if (AppInit.getInstance().isNeedInviteCode() && TextUtils.isEmpty(RegisterCache.signature)) {
            AppUtil.trackEvent( context, "Enteryaoqingmf_inRegisterPage_Style2_UI1zyq_np");
            ErrorToast.showError("请填写邀请码");
            return;
        }
        // Female users must have picked a local image; the remote default icon does not count.
        if (RegisterCache.registerFlag == 0 && (TextUtils.isEmpty(RegisterCache.avatarUrl) || RegisterCache.avatarUrl.contains("http"))) {
            AppUtil.trackEvent( context, "portraitf_inRegisterPage_Style2_UI1zyq_np");
            ErrorToast.showError("请上传头像");
            return;
        }
        HashMap<String, Object> dataMap = AnalyticsHelper.createParams();
        dataMap.put("sex", RegisterCache.registerFlag);  // 用户当前选中的性别
        dataMap.put("avatar", !TextUtils.isEmpty(RegisterCache.avatarUrl));  // 是否上传个人头像
        // This reports true whenever gender is set, whereas submitProfile computes its own
        // isAlterSex.
        dataMap.put("altarSex", RegisterCache.registerFlag != -1);  // 是否修改过性别
        AnalyticsHelper.trackEventWithParams("click_App_Information_CompleteBT", dataMap);

        // The loading dialog is closed by the upload or submit callbacks on failure, or in
        // submitProfile on success.
        LoadingManager.getInstance().show(context);
        uploadAvatar(context, result -> onUploadResult(context, result));
    }

    private void onUploadResult(Activity context, int it) {
        if (it == 1) {
            submitProfile(context);
        }
    }

    private static boolean handleNextPressTouch(View registerNextPress, View v, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            registerNextPress.setVisibility(View.VISIBLE);
        } else if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
            registerNextPress.setVisibility(View.GONE);
        }
        // Returning false leaves the event unconsumed so the click listener on the same view still
        // fires.
        return false;
    }

    private void onUploadAvatarClick(Activity activity, ImageView ivIcon, View it) {
        AppUtil.trackEvent(activity, "click_UploadAvatarBT_inRegisterPage_Style2_UI4");
        pickAvatar(activity, ivIcon);
        AppUtil.trackEvent( activity, "click_UploadAvatarBT_inRegisterPage_Style2_UI1zyq_np");
    }

}
