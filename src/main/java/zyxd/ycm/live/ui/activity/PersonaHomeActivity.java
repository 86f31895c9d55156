/*
 * Shows another user's profile page. onCreate reads the viewer id and the target id from the
 * intent, and onResume calls requestData unless a click-video flag is pending. requestData fetches
 * a role report and, unless personaHelper.animating is set, the profile data that
 * initUserInfoValue hands section by section to PersonaCentreHelper. EventBus subscribers patch
 * the cached PersonaRespond, toggle animating or trigger a new request. The next-user list lives
 * in CacheData as JSON, an index and a page count, which resetRes clears before finishing. backOut
 * is the exit path for both the system back key and the on-screen back view.
 */
package zyxd.ycm.live.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import androidx.lifecycle.ViewModelProvider;

import app.api.ApiCallback;
import app.api.ApiRequests;
import app.chat.GuardManager;
import app.chat.PickerDialogHelper;
import app.page.LikeBubbleManager;
import app.page.PersonaCentreHelper;
import app.schedule.UserSession;
import app.util.ActivityCache;
import app.util.AnalyticsHelper;
import app.util.AppConstants;
import app.util.AppHelper;
import app.util.DynamicBannerAdapter;
import app.util.LogUtil;
import app.util.UserConfig;

import com.google.gson.Gson;
import com.talvevio.ydd.R;
import com.jaltavel.baselibrary.bean.HttpResult;
import com.jaltavel.baselibrary.bean.LaunchPersonHomeEvent;
import com.jaltavel.baselibrary.bean.MapLocation;
import com.jaltavel.baselibrary.bean.NextUserList;
import com.jaltavel.baselibrary.bean.PersonaDynamicSimpleRespond;
import com.jaltavel.baselibrary.bean.PersonaRespond;
import com.jaltavel.baselibrary.bean.Test;
import com.jaltavel.baselibrary.bean.UserCoReportReq;
import com.jaltavel.baselibrary.bean.UserCoReportRes;

import org.greenrobot.eventbus.Subscribe;

import java.util.List;

import org.greenrobot.eventbus.ThreadMode;

import events.GuardRefreshEvent;
import event.LikeEvent;
import event.OpenGiftEvent;
import events.RenameUpdateEvent;

import event.EventMessage;
import messages.LikeChangeEvent;
import messages.PersonaEvent;
import messages.UserInfoCallClickEvent;

import event.EventBusHelper;
import event.EventReceiver;

import contract.ImSendTracker;

import zyxd.ycm.live.base.BasePage;
import zyxd.ycm.live.data.CacheData;
import zyxd.ycm.live.mvp.presenter.FindPresenter;
import zyxd.ycm.live.ui.family.giftwall.FamilyGiftWallViewModel;
import zyxd.ycm.live.ui.view.BaseLayoutDialog;
import zyxd.ycm.live.utils.AppUtil;
import zyxd.ycm.live.utils.DataUtil;
import zyxd.ycm.live.utils.DialogHelper;
import zyxd.ycm.live.utils.DialogUtil;
import zyxd.ycm.live.utils.SoundPoolUtils;

public class PersonaHomeActivity extends BasePage implements ImSendTracker, EventReceiver {


    /**
     * Created in onCreate; loadFamilyGiftWall does nothing while it is null.
     */
    private FamilyGiftWallViewModel modelProvider;
    private long userId;
    private long myId;
    /**
     * Set by OpenGiftEvent and consumed once by the next onResume, which then shows the refuse
     * dialog.
     */
    private boolean showDialog;
    /**
     * Clip length from the last rendered response; onPause stops voice playback only when it is
     * above 0.
     */
    private int voiceTime;
    /**
     * Last response passed to initUserInfoValue; like and dynamic events update it in place, and
     * both handlers ignore events until it is set.
     */
    private PersonaRespond personaRespond;
    private final PersonaCentreHelper personaHelper = new PersonaCentreHelper();
    private final FindPresenter findPresenter = new FindPresenter();

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Resets animating so a later page does not skip its profile refresh, and releases the
        // singletons this page configured.
        SoundPoolUtils.getInstance(this, false, true).release();
        personaHelper.animating = false;
        DynamicBannerAdapter.release();
        PersonaHomePageData.getInstance().onDestroy();
        PickerDialogHelper.getInstance().clearListener();
        LikeBubbleManager.getInstance().dismissBubble();
    }

    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {

    }

    @Override
    public void showError(int code, int type, String msg) {

    }

    public void startFilter(int state, int from) {

    }

    @Override
    public void getNextUserListSuccess(NextUserList datas) {
        LogUtil.logTag("nextuserid", "1111111111   " + datas.getA().size());
        //个人页面数据
        CacheData.INSTANCE.setUseranim_num(-1);
        String s = new Gson().toJson(datas);
        CacheData.INSTANCE.setUseranim_msg(s);
        CacheData.INSTANCE.setUseranim_page(datas.getA().size());
        LogUtil.logTag("getNextUserList", CacheData.INSTANCE.getUseranim_msg());
        if (CacheData.INSTANCE.getUseranim_num() >= CacheData.INSTANCE.getUseranim_page() - 1) {
            LogUtil.logTag("acaca", "隐藏" + CacheData.INSTANCE.getUseranim_num());
            findViewById(R.id.next_user).setVisibility(View.GONE);
        } else {
            LogUtil.logTag("acaca", "显示" + CacheData.INSTANCE.getUseranim_num());
            if (!UserSession.isCurrentUser(userId)) {
                findViewById(R.id.next_user).setVisibility(View.VISIBLE);
            } else {
                findViewById(R.id.next_user).setVisibility(View.GONE);
            }
        }
    }

    public void getLocationSuccess(MapLocation mapLocation) {

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Opengift_(OpenGiftEvent event) {
        // Only raises the flag; the dialog appears on the next onResume.
        showDialog = true; //禁止弹窗
        LogUtil.log("pageHome " + "Opengift_");
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUserInfoCallClick(UserInfoCallClickEvent event) {
        // Opens the call page from whatever activity is on top, for the target userId.
        personaHelper.openVideoPage(com.blankj.utilcode.util.ActivityUtils.getTopActivity(), userId);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void personaEvent(PersonaEvent event) {
    }

    /**
     * 更新 守护数量
     *
     * @param event 守护信息
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void GuardOpenEvent(GuardRefreshEvent event) {
        LogUtil.log("pageHome " + "刷新守护数据 GuardOpenEvent");
        // Only type 0 refreshes, by running the whole onResume body: the dialog check, the
        // click-video check or requestData, and the call-page restart.
        if (event.getType() == 0) {
            onResume();
        }
    }

    /**
     * 更新 个人信息页面
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void UpdatePersonalEve(EventMessage event) {
        //个人页面数据
        LogUtil.log("pageHome " + "刷新页面数据 UpdatePersonalEve");
        if (event.getType() == 0) { //刷新数据
            // Clearing animating first keeps requestData from skipping the profile fetch.
            if (event.isReset()) {
                personaHelper.animating = false;
            }
            requestData();
        }

    }

    /**
     * 动态点赞事件
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDynamicLikeEvent(LikeEvent event) {
        // Only acts while animating. Each cached dynamic whose non-empty id equals the event's id
        // gets the event's like count and liked flag, and the helper then updates the view.
        if (personaRespond != null && personaHelper.animating) {
            Iterable<PersonaDynamicSimpleRespond> q3 = personaRespond.getQ3();
            if (q3 != null) {
                q3.forEach(respond -> {
                    String a = respond.getA();
                    if (!TextUtils.isEmpty(a)) {
                        if (a.equals(event.getDynamicId())) {
                            boolean c = event.isLiked();
                            int num = event.getLikeCount();
                            respond.setH(num);
                            respond.setI(c);
                        }
                    }
                });
            }
            personaHelper.updateDynamicInfo(event);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLaunchPersonHomeEvent(LaunchPersonHomeEvent event) {
        resetRes(); //直接销毁个人主页
    }

    /**
     * 更新喜欢/排斥按钮状态
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLikeEventChange(LikeChangeEvent eventMessage) {
        // Ignored until a response has arrived; otherwise the new like state is written into the
        // response before the button is redrawn from it.
        if (personaRespond != null) {
            personaRespond.setZ(eventMessage.getLikeState());
            personaHelper.updateLikeButton(this, userId, personaRespond);
        }
    }

    /**
     * 个人信息界面恢复
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUpdateRename(RenameUpdateEvent event) {
        // With animating cleared, the next requestData fetches profile data again.
        personaHelper.animating = false;
    }

    //对外忽略
    public void onReceiver(EventMessage data) {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(personaHelper.getLayoutId());
        // Starts at 0 and only becomes the response's M value for viewers whose getMSex() is 1.
        AppConstants.personaM = 0; //个人页面数据
        modelProvider = new ViewModelProvider(this).get(FamilyGiftWallViewModel.class); //初始化个人页面mvvm
        LikeBubbleManager.getInstance().setBubble(personaHelper); //初始化【喜欢/排斥】气泡
        findPresenter.attachView(this);
        ActivityCache.setMainActivity(this);
        AnalyticsHelper.trackEvent("load_Personal_Page");

        findViewById(R.id.personaBanner)
                .setBackgroundResource(R.drawable.ydd_bg_personal_default);

        //未查询过用户信息情况下，查询用户信息
        if (CacheData.INSTANCE.getMSex() == 1 && "".equals(CacheData.INSTANCE.getUseranim_msg())) {
            Test test = new Test(getPageUserId());
            findPresenter.getNextUserList(test);
        }
        back(); //返回
        // Must run before bindNextPrev and showNextPrev, because it sets userId.
        initBaseData(); //获取数据
        personaHelper.bindNextPrev(this, userId, 0); //更新对方有关内容
        personaHelper.showNextPrev(this, userId, 0); //刷新
        personalSvListener(); //渐变效果
    }

    private void back() {
        findViewById(R.id.personaBack)
                .setOnClickListener(view -> backOut());
    }

    /**
     * 本地获取用户Id
     */
    private long getPageUserId() {
        SharedPreferences sp = getSharedPreferences("kotlin_demo_file",
                Context.MODE_PRIVATE);
        // Returns 0 when no id has been stored.
        return sp.getLong("user_id", 0);
    }

    private void initUserInfoValue(PersonaRespond respond) {
        personaRespond = respond;

        if (CacheData.INSTANCE.getMSex() == 1) {
            AppConstants.personaM = respond.getM();
        }

        // A banned account (1) or a deregistered one (2) shows a notice and returns before any
        // section renders, so the gift wall, voiceTime and the mix flag keep their previous
        // values.
        if (respond.getBan() == 1) { //封禁状态
            DialogHelper dhp = new DialogHelper();
            dhp.showForbidView(this, "对方违反平台相关规定，已被封号。谨防受骗！");
            return;
        }
        if (respond.getLogout() == 2) {
            DialogHelper dhp = new DialogHelper();
            dhp.showForbidView(this, "对方已注销账号。");
            return;
        }

        // The response's L value is passed on as the gift wall's uid argument.
        loadFamilyGiftWall(respond.getL());
        AppConstants.blacklisted = respond.getY();
        personaHelper.showTopActions(this, respond, userId, 0); //导航栏
        personaHelper.showChatButtons(this, respond, userId); //底部按钮栏
        personaHelper.updateLikeButton(this, userId, respond);//喜欢按钮
        personaHelper.showDynamic(this, respond, userId, 0); //动态
        personaHelper.showAlbumSection(this, respond, userId, 0); //相册快照状态
        personaHelper.showBannerData(this, respond, userId, 0);  //封面（录播）

        personaHelper.showLove(this, respond, userId, 0); //交友
        personaHelper.showVoiceSection(this, respond, userId, 0);//语音
        voiceTime = respond.getVoiceTime(); //声音长度
        personaHelper.showUserInfo(this, respond, userId, 0); //【昵称、年龄、相遇点】
        personaHelper.showFamily(this, respond); //家族（公会）
        personaHelper.showIntroduce(this, respond, userId, 0); //自我介绍
        personaHelper.showLike(this, respond, userId, 0); //【喜欢*000】
        new GuardManager().updatePersonGuardEntrance(this, respond, (int) userId);
        personaHelper.showBasicInfo(this, respond, userId, 0); //【基本资料】
        DialogUtil.showVideoTips(this, respond.getCallGiveGold(), respond.getM()); //向你打招呼按钮价格


        LogUtil.logTag("混流开关：", respond.getMixedFlow() + "");
        UserConfig.INSTANCE.setIsMixVideo(respond.getMixedFlow());
        personaHelper.showCertify(this, respond, userId); //真人认证类型
        personaHelper.showOfficialTip(this, respond, userId, 0); //官方提示
    }

    private void loadFamilyGiftWall(String uid) {
        if (modelProvider != null) {
            //个人中心礼物显示
            modelProvider.getGiftWall(userId)
                    .observe(this, given -> {
                        // Only successful results are drawn; the data is cast to a raw List and
                        // given to the helper together with userId and uid.
                        if (given.isSuccess()) { //服务器返回存在回调
                            List bean = (List) given.getData();
                            personaHelper.showGiftWall(this, userId, uid, bean);
                        }
                    });
        }
    }

    private void personalSvListener() {
        findViewById(R.id.personalSv).setOnScrollChangeListener(
                (view, scrollX, newY, oldScrollX, oldY) -> {
                    // Scroll offset becomes top-bar alpha, capped at 255: newY 120 gives 120, and
                    // newY 400 gives 255.
                    int alphaY = newY;
                    if (alphaY > 255) alphaY = 255;
                    if (alphaY >= 0) {
                        personaHelper.updateTopBar(this, alphaY);
                    }
                });
    }

    private void initBaseData() {
        myId = CacheData.INSTANCE.getMUserId();
        // Falls back to the preference id; if that is also 0, a toast shows and the method returns
        // before reading the intent, so userId stays 0.
        if (myId == 0) { //双重校验
            myId = getPageUserId();
            if (myId == 0) { //通通都是0
                AppUtil.showToast("应用异常，请退出重新登录！");
                return;
            } else {
                DataUtil.cacheUserId(this, myId); //缓存用户id
            }
        }
        Intent intent = getIntent();
        if (intent != null) {
            // The target id defaults to 0 when the extra is absent.
            userId = intent.getLongExtra("userId", 0);
            personaHelper.setTargetUserId(userId);
        }
    }

    /**
     * 【获取】个人主页数据
     */
    private void requestData() {
        //外层套一层角色查询，不影响原先逻辑
        addDisposable(ApiRequests.getUserReport2(new UserCoReportReq(CacheData.INSTANCE.getMUserId(),
                userId), new ApiCallback() {
            @Override
            public void onSuccess(Object data, String msg, int code, int type) {
                super.onSuccess(data, msg, code, type);
                if (data instanceof UserCoReportRes) {
                    //用户举报
                    UserCoReportRes datas = (UserCoReportRes) data;
                    personaHelper.showCharacter(PersonaHomeActivity.this, datas);
                }
            }
        }));

        //全屏动画执行时不刷新数据
        if (personaHelper.animating) {
            LogUtil.log("个人主页--不刷新--他人");
        } else {
            PersonaHomePageData.getInstance()
                    .getPersonaHomeData(userId, respond -> {
                        // A null response leaves the current page content unchanged.
                        if (respond != null) {
                            initUserInfoValue(respond);
                        }
                    });
        }
    }

    private void resetRes() {
        CacheData.INSTANCE.setUseranim_msg("");
        CacheData.INSTANCE.setUseranim_num(0);
        CacheData.INSTANCE.setUseranim_page(0);
        // Clears the cached next-user index, page count and JSON, so onCreate refetches the list
        // next time.
        userId = 0; //强制重置
        finish();
    }

    public void backOut() {
        LogUtil.log("销毁页面");
        AppConstants.personaM = 0; //重置数据
        LikeBubbleManager.getInstance().dismissBubble();
        PersonaHomePageData.getInstance().onDestroy();
        EventBusHelper.getInstance().unregister(this);
        // Both branches end in resetRes; a page opened from a notification first starts the home
        // screen so the back stack is not left empty.
        if (AppHelper.checkFromNotify(getIntent())) {
            AppUtil.startHomeFromNotify(PersonaHomeActivity.this, false);
            resetRes();
        } else {
            resetRes();
        }
    }

    @Override
    public void onBackPressed() {
        // super runs first, then backOut clears shared state and calls finish.
        super.onBackPressed();
        backOut();
    }

    @Override
    protected void onResume() {
        super.onResume();
        LogUtil.log("pageHome " + "onResume");
        ActivityCache.setMainActivity(this);
        personaHelper.updateStrikeDisplay(this);
        if (showDialog) {
            showDialog = false; //重置成false
            LogUtil.log("禁止弹窗 " + "personHome");
            BaseLayoutDialog dialog = new BaseLayoutDialog(PersonaHomeActivity.this, R.layout.ydd_dialg_refuse_view);
            dialog.setOnClick(R.id.btn_surec, v -> dialog.dismiss());
            dialog.show();
        }

        // The pending flag is cleared and skips exactly one refresh; every other resume refetches
        // the page data.
        if (PersonaHomePageData.getInstance().isClickVideo()) {
            PersonaHomePageData.getInstance()
                    .setClickVideo(false);
        } else {
            requestData();
        }
        AppUtil.restartCallPage(this); //重新激活电话页面
    }

    @Override
    protected void onPause() {
        super.onPause();
        LogUtil.log("pageHome " + "onPause");
        //停止语音播放
        if (voiceTime > 0 && AppConstants.isVoicePlaying) {
            ImageView voicePause = findViewById(R.id.personaVoicePause);
            ImageView voicePlay = findViewById(R.id.personaVoicePlay);
            voicePause.setVisibility(View.VISIBLE);
            voicePlay.setVisibility(View.GONE);
            PickerDialogHelper.getInstance().stopVoicePlayback(
                    findViewById(R.id.personaVoiceLength), voiceTime, voicePlay);
        }
        // The sound pool is released on every pause, not only in onDestroy.
        SoundPoolUtils.getInstance(this, false, true).release();
    }
}
