/*
 * Shows the viewer's own profile page. onCreate takes its layout from PersonaCentreHelper,
 * resolves the viewer id and the target user id, and wires the back button and the scroll
 * listener. Each onResume checks the introduction review state, may show a one-shot dialog flagged
 * by an OpenGiftEvent, and calls requestData. requestData fetches the profile through
 * PersonaInfoLoader, whose result arrives in onSuccess and is rendered section by section by the
 * helper, and fetches a report for the character section. EventBus handlers refresh the page after
 * a type-1 message and repaint the like button when the like state changes.
 */
package zyxd.ycm.live.ui.activity;

import app.api.ApiCallback;
import app.api.ApiRequests;
import app.api.PersonaInfoLoader;
import app.chat.PickerDialogHelper;
import app.page.LikeBubbleManager;
import app.page.PersonaCentreHelper;
import app.util.ActivityCache;
import app.util.AppConstants;
import app.util.DynamicBannerAdapter;
import app.util.LogUtil;
import app.util.UserConfig;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProvider;

import com.talvevio.ydd.R;
import com.jaltavel.baselibrary.bean.HttpResult;
import com.jaltavel.baselibrary.bean.IntroduceState;
import com.jaltavel.baselibrary.bean.PersonaRespond;
import com.jaltavel.baselibrary.bean.UserCoReportReq;
import com.jaltavel.baselibrary.bean.UserCoReportRes;

import org.greenrobot.eventbus.Subscribe;

import java.util.LinkedHashMap;
import java.util.List;

import org.greenrobot.eventbus.ThreadMode;

import listener.DeleteResultListener;

import event.OpenGiftEvent;

import event.EventMessage;
import messages.LikeChangeEvent;

import zyxd.ycm.live.base.BasePage;
import zyxd.ycm.live.data.CacheData;
import zyxd.ycm.live.ui.family.giftwall.FamilyGiftWallViewModel;
import zyxd.ycm.live.ui.view.BaseLayoutDialog;
import zyxd.ycm.live.ui.view.IntroduceView;
import zyxd.ycm.live.utils.AppUtil;
import zyxd.ycm.live.utils.DataUtil;
import zyxd.ycm.live.utils.DialogHelper;

public class PersonaHomePage3Own extends BasePage implements DeleteResultListener {

    private static String TAG = "pageHome----";
    /**
     * Target user id taken from the "userId" intent extra, 0 when the extra is absent; resetRes
     * sets it back to 0 before finishing.
     */
    private long userId;
    /**
     * Latest profile delivered to onSuccess; onLikeEventChange edits its like field in place and
     * ignores events while this is still null.
     */
    private PersonaRespond personaRespond;
    /**
     * Viewer id from CacheData, or from shared preferences when CacheData holds 0.
     */
    private long myId;
    /**
     * Cleared in onDestroy and cleared then set to null in resetRes, so both paths check for null
     * first.
     */
    private LinkedHashMap<String, String> detailList = new LinkedHashMap<>();

    // 页面辅助类
    private final PersonaCentreHelper helper = new PersonaCentreHelper();
    private final PersonaInfoLoader personHome = new PersonaInfoLoader();
    private FamilyGiftWallViewModel modelProvider;
    /**
     * Set by an OpenGiftEvent and cleared by the next onResume, so each event shows the dialog at
     * most once.
     */
    private boolean showDialog;
    /**
     * Voice clip length from the last profile; onPause touches the playback controls only when it
     * is greater than 0.
     */
    private int voiceTime;
    private LinearLayout personEditTip; //编辑完善资料，tip

    //注册eventBus
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Opengift_(OpenGiftEvent openGiftEvent) {
        showDialog = true;
        LogUtil.debug("pageHome Opengift_");
    }

    //注册eventBus
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void UpdatePersonalEve(EventMessage message) {
        LogUtil.debug("pageHome 刷新页面数据 UpdatePersonalEve--own");
        // Only type 1 triggers a refresh; any other message type is only logged.
        if (message.getType() == 1) {
            ActivityCache.mainHandler.postDelayed(() -> {
                //需要延迟1秒刷新，数据入库需要时间
                LogUtil.debug("刷新页面数据--编辑宣言入库需要时间，延迟1秒刷新");
                requestData();
            }, 1000L);
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // resetRes clears detailList and userId and then calls finish, the same path the back
        // button takes.
        resetRes();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Every view looked up by id later in this class has to exist in the layout the helper
        // returns.
        int resId = helper.getLayoutId();
        setContentView(resId);
        ActivityCache.setActivity(this);
        // Activity-scoped ViewModel that loadFamilyGiftWall queries each time a profile arrives.
        modelProvider = new ViewModelProvider(this).get(FamilyGiftWallViewModel.class);
        LikeBubbleManager.getInstance().setBubble(helper); // 注册托管
        // Default banner background shown before any profile data has loaded.
        findViewById(R.id.personaBanner).setBackgroundResource(R.drawable.ydd_bg_personal_default);
        back();
        initBaseData();
        personalSvListener();
    }

    @Override
    public void onSuccess(
            Object data,
            String msg,
            int code,
            int type) {
        // The cast assumes the loader always delivers a PersonaRespond; any other type throws
        // ClassCastException.
        PersonaRespond it = (PersonaRespond) data;
        personaRespond = it;
        initUserInfoValue(it);
    }

    @Override
    public void onFail(String msg, int code, int type) {
        AppUtil.showToast("网络异常：" + msg + " " + code);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears the flag that makes requestData skip refreshes, alongside the bubble cleanup.
        helper.animating = Boolean.FALSE;
        LikeBubbleManager.getInstance().dismissBubble(); // 清理爱心动画
        if (detailList != null) {
            detailList.clear();
        }
        DynamicBannerAdapter.clearCache();
        personEditTip = null;
    }

    @Override
    protected void onPause() {
        super.onPause();
        LogUtil.debug("pageHome onPause");

        // Playback is stopped only when the profile has a clip and the global playing flag is set;
        // the icons are switched before stopVoicePlayback gets the length text, the duration and
        // the play icon.
        if (voiceTime > 0) {
            if (AppConstants.isVoicePlaying) {
                ImageView iv_Pause = findViewById(R.id.personaVoicePause);
                ImageView iv_Play = findViewById(R.id.personaVoicePlay);
                iv_Pause.setVisibility(View.VISIBLE);
                iv_Play.setVisibility(View.GONE);
                TextView tv = findViewById(R.id.personaVoiceLength);
                //关闭播放
                PickerDialogHelper.getInstance().stopVoicePlayback(tv, voiceTime, iv_Play);
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        LogUtil.debug("pageHome onResume");
        // Repeated on every resume, not only in onCreate.
        ActivityCache.setActivity(this);

        introduceCheck(); // 介绍审核状态

        if (showDialog) {
            showDialog = false;
            LogUtil.debug("禁止弹窗 personHome");
            BaseLayoutDialog mBaseLayoutDialog = new BaseLayoutDialog(this, R.layout.ydd_dialg_refuse_view);
            mBaseLayoutDialog.setOnClick(R.id.btn_surec, v -> {
                mBaseLayoutDialog.dismiss();
            });
            mBaseLayoutDialog.show();
        }
        // Runs on every resume, including the first one after onCreate, unless helper.animating is
        // set.
        requestData();
    }

    private void personalSvListener() {
        findViewById(R.id.personalSv).setOnScrollChangeListener((view, scrollX, scrollY, oldScrollX, oldScrollY) -> {
            int yDistance;

            // 按纵向滚动距离更新顶部栏，最大取255
            yDistance = scrollY;
            // The top bar receives the scroll offset capped at 255: scrollY 400 becomes 255,
            // scrollY 120 stays 120, and negative values make no update.
            if (yDistance > 255) {
                yDistance = 255;
            }
            if (yDistance >= 0) {
                helper.updateTopBar(PersonaHomePage3Own.this, yDistance);
            }
        });
    }

    private void initBaseData() {
        // 获取用户ID
        myId = CacheData.INSTANCE.getMUserId();
        // Fallback chain: the CacheData id is tried first, then the stored preference. A value
        // found there is cached, and if both are 0 a toast is shown and the method returns early,
        // leaving userId at 0 and skipping the chat-view and next/prev setup.
        if (myId == 0) {
            myId = getPageUserId();
            if (myId != 0) {
                DataUtil.cacheUserId(this, myId);
            } else {
                AppUtil.showToast("应用异常，请退出重新登录！");
                return;
            }
        }
        // 从意图获取目标用户ID
        if (getIntent() != null) {
            userId = getIntent().getLongExtra("userId", 0);
            helper.setTargetUserId(userId);
        }
        // 隐藏聊天入口
        findViewById(R.id.personChatView).setVisibility(View.GONE);
        helper.showNextPrev(this, userId, 1);
    }

    private long getPageUserId() {
        // Reads key "user_id" from this private preference file, 0 when it is missing.
        SharedPreferences pref = getSharedPreferences("kotlin_demo_file", MODE_PRIVATE);
        return pref.getLong("user_id", 0);
    }

    private void requestData() {
        // While the helper animates, both the profile fetch and the report fetch are skipped.
        if (helper.animating) {
            LogUtil.debug("个人主页--不刷新--自己");
            return;
        }
        personHome.fetchPersona(myId, userId, this);
        // The report request pairs the CacheData viewer id with the target userId; only a
        // UserCoReportRes response is forwarded to the character section.
        addDisposable(ApiRequests.getUserReport2(new UserCoReportReq(CacheData.INSTANCE.getMUserId(), userId), new ApiCallback() {
            @Override
            public void onSuccess(Object data, String msg, int code, int type) {
                super.onSuccess(data, msg, code, type);
                if (data instanceof UserCoReportRes) {
                    helper.showCharacter(PersonaHomePage3Own.this, (UserCoReportRes) data);
                }
            }
        }));
    }

    /**
     * Visibility depends only on the global AppConstants.profileRewardUnfinished flag, and the
     * view is looked up again on each call.
     */
    private void showEditTip(PersonaRespond dataIn) {
        personEditTip = findViewById(R.id.personEditTip);
        LogUtil.debugTag(TAG, "资料奖励未完成：" + AppConstants.profileRewardUnfinished);
        if (AppConstants.profileRewardUnfinished) {
            personEditTip.setVisibility(View.VISIBLE);
        } else {
            personEditTip.setVisibility(View.GONE);
        }
    }


    private void initUserInfoValue(PersonaRespond t) {
        // 封禁用户判断
        if (t.getBan() == 1) {
            new DialogHelper().showForbidView(this, "对方违反平台相关规定，已被封号。谨防受骗！");
            return;
        }

        // 先加载家族礼物墙
        loadFamilyGiftWall(t.getL());

        // Copies the profile's y field into the global blacklisted flag.
        AppConstants.blacklisted = t.getY();

        helper.showTopActions(this, t, userId, 1);

        helper.showVideoPhoto(this, t, userId, 1);

        helper.showDynamic(this, t, userId, 1);

        helper.showAlbumSection(this, t, userId, 1);

        helper.showBannerData(this, t, userId, 1);

        helper.showLove(this, t, userId, 1);

        helper.showVoiceSection(this, t, userId, 1);

        // Kept for onPause, which needs the clip length to stop playback.
        voiceTime = t.getVoiceTime();

        helper.showUserInfo(this, t, userId, 1);

        helper.showFamily(this, t);

        helper.showIntroduce(this, t, userId, 1);

        helper.showLike(this, t, userId, 1);

        helper.showBasicInfo(this, t, userId, 1);

        showEditTip(t); //显示编辑小贴士

        LogUtil.debugTag("混流开关：", t.getMixedFlow() + "");
        // Pushes the profile's mixed-flow switch into the global user config.
        UserConfig.INSTANCE.setIsMixVideo(t.getMixedFlow());
        helper.showCertify(this, t, userId);

        helper.showOfficialTip(this, t, userId, 1);
    }

    private void introduceCheck() {
        addDisposable(ApiRequests.checkIntroduce(new ApiCallback() {
            @Override
            public void onSuccess(Object data, String msg, int code, int type) {
                super.onSuccess(data, msg, code, type);
                if (data instanceof IntroduceState) {
                    updateIntroduceCheckCode((IntroduceState) data);
                }
            }
        }));
    }

    private void updateIntroduceCheckCode(IntroduceState entity) {
        IntroduceView mIntroduceView = findViewById(R.id.mIntroduceView);
        if (mIntroduceView != null) {
            // The last argument is true only when the displayed user is the viewer.
            mIntroduceView.setCheckState(entity, false, userId == CacheData.INSTANCE.getMUserId());
        }
    }

    // 家族礼物墙
    private void loadFamilyGiftWall(String isZhubo) {
        if (modelProvider != null) {
            // Observed with this activity as lifecycle owner; only successful results are
            // rendered, and the data is passed on as a raw List.
            modelProvider.getGiftWall(userId).observe(this, giftRes -> {
                HttpResult result = (HttpResult) giftRes;
                if (result.isSuccess()) {
                    helper.showGiftWall(this, userId, isZhubo, (List) result.getData());
                }
            });
        }
    }

    private void back() {
        findViewById(R.id.personaBack).setOnClickListener(view -> {
            resetRes();
        });
    }

    private void resetRes() {
        if (detailList != null) {
            detailList.clear();
            detailList = null;
        }
        userId = 0;
        finish();
    }

    // 点赞状态变化
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLikeEventChange(LikeChangeEvent event) {
        // Like events that arrive before the first profile loads are dropped.
        if (personaRespond != null) {
            personaRespond.setZ(event.getLikeState());
            helper.updateLikeButton(this, userId, personaRespond);
        }
    }

}
