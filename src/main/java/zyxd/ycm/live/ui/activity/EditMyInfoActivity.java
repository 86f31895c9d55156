/*
 * Drives the screen where the logged-in user edits their own profile. onCreate sizes the top bar,
 * shows a placeholder avatar and starts a chain: getEditUserDetail first, then requestUserInfo
 * fetches the persona and, alongside it, the completion progress, and hands both results to
 * EditInfoManager to fill each section. onResume re-runs that chain when AppConstants flags report
 * a change, and on every resume it reloads the album and the introduction check state. An avatar
 * change uploads an image, submits the built URL as field "c" and then re-requests the data.
 * Leaving goes through backShowNoGetDialog, which may show a dialog before EditInfoManager is
 * released.
 */
package zyxd.ycm.live.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.talvevio.ydd.R;
import com.jaltavel.baselibrary.bean.EditUserDetailInfo;
import com.jaltavel.baselibrary.bean.EditUserDetailRequest;
import com.jaltavel.baselibrary.bean.IntroduceState;
import com.jaltavel.baselibrary.bean.PersonInfoCompletion;
import com.jaltavel.baselibrary.bean.PersonaInfoProgressRequest;
import com.jaltavel.baselibrary.bean.PersonaRequest;
import com.jaltavel.baselibrary.bean.PersonaRespond;
import com.jaltavel.baselibrary.callback.CallbackString;

import org.greenrobot.eventbus.Subscribe;

import app.api.ApiCallback;
import app.api.ApiRequests;

import app.util.AppConstants;
import app.util.AppHelper;
import app.util.LogUtil;
import app.util.ActivityCache;
import app.util.ErrorToast;
import app.util.UploadIconManager;
import app.util.ImageLoader2;

import app.chat.EditInfoManager;
import app.chat.PersonaInfoManager;
import app.chat.PickerDialogHelper;

import com.luck.picture.lib.basic.PictureSelector;

import event.EventMessage;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.ThreadMode;

import zyxd.fish.chat.widget.TreasureProgressBar;
import zyxd.ycm.live.base.MyBaseActivity;
import zyxd.ycm.live.data.CacheData;
import zyxd.ycm.live.mvp.presenter.FindPresenter;
import zyxd.ycm.live.ui.view.IntroduceView;
import zyxd.ycm.live.utils.AppUtil;
import zyxd.ycm.live.utils.DataUtil;
import zyxd.ycm.live.utils.DialogHelper;
import zyxd.ycm.live.utils.SettingUtil;
import zyxd.ycm.live.utils.UploadListener;
import zyxd.ycm.live.utils.UploadUtils;

public class EditMyInfoActivity extends MyBaseActivity {
    /**
     * Request code checked in onActivityResult; only results with this code and RESULT_OK reach
     * loadIcon.
     */
    private final int ICON_CODE = 10000;  // 设置头像请求code
    /**
     * Shared by the persona request and the completion-progress request.
     */
    FindPresenter presenter = new FindPresenter();
    /**
     * Read from CacheData in onCreate before requestEditInfo runs, because every request and the
     * uploaded avatar URL are built from it; reset to 0 in onDestroy.
     */
    private long myId;
    /**
     * Copied from the persona response; it stays zero until one arrives, so onPause does not try
     * to stop playback before then.
     */
    private int voiceTime;
    /**
     * Set by updateIntroduceCheckCode when the check returns both a text and a voice path. While
     * it is true, requestUserInfo leaves the introduction view alone, so the check result stays on
     * screen whichever callback arrives first.
     */
    private boolean initIntroduce = false;

    @Override
    public boolean useEventBus() {
        return true;
    }

    /**
     * Any EventMessage posted on the bus, whatever its content, refreshes only the completion
     * progress, on the main thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void UpdatePersonalEve(EventMessage eventMessage) {
        LogUtil.log("pageHome 刷新页面数据 UpdatePersonalEve EditMyInfoActivity");
        requestCompleteInfo();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ydd_activity_eidt_user_base_info_layout);
        // Cleared here; onResume treats a true value as a reason to reload, and backClearData sets
        // it to true again.
        AppConstants.editInfoExited = false;
        ActivityCache.setMainActivity(this);
        initTopView();
        initAvatarView();
        // Must be set before requestEditInfo below, since the request is built from it.
        myId = CacheData.INSTANCE.getMUserId();

        requestEditInfo();
    }

    /**
     * Final exit path: runs the default back handling, marks the editor as exited, releases the
     * shared EditInfoManager state and finishes.
     */
    private void backClearData() {
        EditMyInfoActivity.super.onBackPressed();
        AppConstants.editInfoExited = true;
        EditInfoManager.getInstance().release();
        finish();
    }

    /**
     * 返回显示资料没领取弹窗
     */
    private void backShowNoGetDialog() {
        // With the manager's unfinished-profile flag set, the dialog comes first and backClearData
        // runs from its callback whatever button was chosen; otherwise the screen exits at once.
        if (EditInfoManager.getInstance().hasUnfinishedProfile) {
            new DialogHelper().showPersonalNoGetDialog(EditMyInfoActivity.this, which -> backClearData());
        } else {
            backClearData();
        }
    }

    @Override
    public void onBackPressed() {
        // System back goes through the same check as the top-bar back arrow.
        backShowNoGetDialog();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Stops a playing voice sign when the screen leaves the foreground and swaps the play icon
        // for the pause view.
        if (voiceTime > 0 && AppConstants.isVoicePlaying) {
            ImageView editVoidPlay = findViewById(R.id.editVoidPlay);
            View editVoidPause = findViewById(R.id.editVoidPause);
            editVoidPlay.setVisibility(View.GONE);
            editVoidPause.setVisibility(View.VISIBLE);
            PickerDialogHelper.getInstance().stopVoicePlayback((TextView) findViewById(R.id.editVoiceLength), voiceTime, editVoidPlay);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        ActivityCache.setMainActivity(this);
        EditInfoManager.getInstance().refreshPendingViews();
        // The screen reloads only when a flag reports a change, and each of the two change flags
        // is cleared so one change gives one reload. editInfoExited is not cleared here.
        if (AppConstants.personalInfoChanged || AppConstants.taskRewardChanged || AppConstants.editInfoExited) {
            if (AppConstants.personalInfoChanged) {
                AppConstants.personalInfoChanged = false;
            }
            if (AppConstants.taskRewardChanged) {
                AppConstants.taskRewardChanged = false;
                // After a task-reward change, the persona and edit-info reload waits 1000 ms on
                // the main handler; any other change reloads at once.
                ActivityCache.mainHandler.postDelayed(() -> {
                    LogUtil.log("任务奖励--编辑用户成功后更新资料--" + AppConstants.taskRewardChanged);
                    PersonaInfoManager.getInstance().requestPersona(CacheData.INSTANCE.getMUserId());
                    requestEditInfo();
                }, 1000);
            } else {
                LogUtil.log("任务奖励--编辑用户成功后更新资料--进入2--" + AppConstants.editInfoExited);
                PersonaInfoManager.getInstance().requestPersona(CacheData.INSTANCE.getMUserId());
                requestEditInfo();
            }
        }
        // Album and introduction state refresh on every resume, including the first one after
        // onCreate.
        initAlbum();
        introduceCheck();
    }

    /**
     * The status bar is made transparent, so the top bar is padded to the status-bar height. The
     * back arrow uses the same exit check as system back.
     */
    private void initTopView() {
        AppHelper.setTransparentStatusBar(this);
        LinearLayout mTopBarLayout = findViewById(R.id.topStatuesBar);
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) mTopBarLayout.getLayoutParams();
        layoutParams.height = AppHelper.getStatusBarHeightCached(this);
        mTopBarLayout.setLayoutParams(layoutParams);

        AppUtil.initBackView(this, "编辑资料", null, 0, false, action -> backShowNoGetDialog());
    }

    private void initAvatarView() {
        ImageView mAvatar = findViewById(R.id.editIcon);
        // Placeholder avatar shown until initIcon loads the real one.
        ImageLoader2.loadResImage(mAvatar, R.mipmap.ydd_lib_iv_bg_loading_avatar);
    }

    /**
     * First step of the load chain: the persona request starts only after this returns an
     * EditUserDetailInfo, and that object is passed on to the section binders.
     */
    private void requestEditInfo() {
        LogUtil.log("请求用户编辑信息 requestEditInfo");
        EditUserDetailRequest request = new EditUserDetailRequest(myId);

        ApiRequests.getEditUserDetail(request, null, new ApiCallback() {
            @Override
            public void onSuccess(Object response, String msg, int code, int event) {
                super.onSuccess(response, msg, code, event);
                if (response instanceof EditUserDetailInfo) {
                    requestUserInfo((EditUserDetailInfo) response);
                }
            }
        });
    }

    /**
     * 请求数据
     */
    private void requestUserInfo(EditUserDetailInfo editInfo) {
        LogUtil.log("请求用户信息");
        // The own user id fills both id slots of the request.
        PersonaRequest request = new PersonaRequest(myId, myId);
        // Progress is requested alongside the persona, so the progress bar can update even when
        // the persona call fails.
        requestCompleteInfo();
        presenter.getPersonaInfo(request, new ApiCallback() {
            @Override
            public void onFail(String error, int code, int reqId) {
                super.onFail(error, code, reqId);
                AppUtil.showToast(error);
            }

            @Override
            public void onSuccess(Object response, String msg, int code, int t) {
                super.onSuccess(response, msg, code, t);
                try {
                    PersonaRespond respond = null;
                    if (response != null) {
                        respond = (PersonaRespond) response;
                    }
                    // Code 1 with no body falls back to the locally parsed persona; any other null
                    // result shows a toast and stops.
                    if (code == 1 && respond == null) {  // 加载本地数据
                        respond = PersonaInfoManager.getInstance().parsePersonaRespond(EditMyInfoActivity.this, null);
                    }
                    if (respond == null) {
                        AppUtil.showToast("网络异常，请重试4！");
                        return;
                    }
                    LogUtil.log("请求用户信息成功赋值---" + respond);
                    // Bindings run in this order. An exception in any of them is caught and
                    // printed, and the remaining steps are skipped.
                    iconClick(respond);  // 设置点击
                    initIcon(respond);  // 加载设置图片
                    initAlbum();// 加载相册信息
                    EditInfoManager.getInstance().bindInfoSections(EditMyInfoActivity.this, respond, editInfo);
                    EditInfoManager.getInstance().bindCharacterAndHobby(EditMyInfoActivity.this, respond, editInfo);
                    EditInfoManager.getInstance().bindTrueLove(EditMyInfoActivity.this, respond);
                    EditInfoManager.getInstance().showRewardTips(EditMyInfoActivity.this, editInfo);
                    EditInfoManager.getInstance().updateIncompleteFlag(editInfo);
                    EditInfoManager.getInstance().bindVoiceSign(EditMyInfoActivity.this, respond);
                    voiceTime = respond.getVoiceTime();
                    // Skipped once the introduction check has supplied both text and voice, so the
                    // checked values are not overwritten.
                    if (!initIntroduce) {
                        ((IntroduceView) findViewById(R.id.mIntroduceView)).setIntroduce(respond.getIc(), respond.getIm(), true, true);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * 请求数据
     */
    private void requestCompleteInfo() {
        PersonaInfoProgressRequest personaInfoProgressRequest = new PersonaInfoProgressRequest(myId);
        presenter.getInfoProgress(personaInfoProgressRequest, new ApiCallback() {
            @Override
            public void onFail(String error, int code, int reqId) {
                super.onFail(error, code, reqId);
            }

            @Override
            public void onSuccess(Object data, String msg, int code, int type) {
                super.onSuccess(data, msg, code, type);
                // A null payload or a failure leaves the progress bar as it was.
                if (data != null) {
                    PersonInfoCompletion info = (PersonInfoCompletion) data;
                    initCompleteInfo(info);
                }
            }
        });
    }

    private void initCompleteInfo(PersonInfoCompletion info) {
        TreasureProgressBar mProgress = findViewById(R.id.treasureView_progress);
        mProgress.setProgress(info.getProgress());
        //奖励领取布局
        LinearLayout mRewardLayout = findViewById(R.id.reward_container);
        final ImageView medalIv = findViewById(R.id.medal_iv);
        // At exactly 100 the reward area is hidden; any lower value shows it and loads the medal
        // image.
        if (info.getProgress() == 100) {
            mRewardLayout.setVisibility(View.GONE);
        } else {
            mRewardLayout.setVisibility(View.VISIBLE);
            ImageLoader2.loadImage(medalIv, "https://resource.example/server/public/media/个人勋章-小有名气-点亮.png");
        }
    }

    private void initIcon(PersonaRespond respond) {
        if (respond == null) {
            return;
        }
        // The icon is cached before the view check, so the cache updates even when editReviewImg
        // is absent.
        DataUtil.cacheIcon(this, respond.getL());  // 存储头像信息
        ImageView editReviewImg = findViewById(R.id.editReviewImg);
        if (editReviewImg == null) {
            return;
        }
        //显示审核中头像，否则显示当前头像
        if (!TextUtils.isEmpty(respond.getX())) {
            EditInfoManager.getInstance().loadIcon(this, respond.getX());
            editReviewImg.setVisibility(View.VISIBLE);
        } else {
            EditInfoManager.getInstance().loadIcon(this, respond.getL());
            editReviewImg.setVisibility(View.GONE);
        }
    }

    private void iconClick(PersonaRespond respond) {
        LogUtil.log("编辑资料--性别--" + respond.getB() + "--审核中头像--" + respond.getX() + "--当前头像--" + respond.getL());
        LinearLayout mChangeLayout = findViewById(R.id.editIconLayout);
        // The listener captures the response it was set with, and each persona load sets it again.
        // While getX() is non-empty, a tap only shows an error toast. Otherwise UploadIconManager
        // runs, and a non-empty path it returns goes to loadIcon2.
        mChangeLayout.setOnClickListener(v -> {
            if (TextUtils.isEmpty(respond.getX())) {
                CallbackString callbackString = data -> {
                    if (!TextUtils.isEmpty(data)) {
                        loadIcon2(data);
                    }
                };
                new UploadIconManager().uploadIcon(EditMyInfoActivity.this, callbackString, true);
            } else {
                ErrorToast.showError("当前头像正在审核中，请耐心等待");
            }
        });
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Resets the ids and clears the listeners held by the two singleton managers.
        myId = 0;
        voiceTime = 0;
        PersonaInfoManager.getInstance().clearListener();
        PickerDialogHelper.getInstance().clearListener();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK && requestCode == ICON_CODE) {
            loadIcon(data);
        }
    }

    /**
     * Handles a PictureSelector result. An empty selection returns without uploading; otherwise
     * only the first path is uploaded.
     */
    private void loadIcon(final Intent data) {
        final ImageView mAvatar = findViewById(R.id.editIcon);
        // 图片选择结果回调
        ArrayList selectList = PictureSelector.obtainSelectorList(data);
        List<String> pics = SettingUtil.INSTANCE.getPicPath(selectList);
        if (pics.size() == 0) {
            return;
        }

        mAvatar.setAdjustViewBounds(true);
        UploadListener listener = new UploadListener() {
            @Override
            public void uploadSuccess(String result, int what) {
                LogUtil.log("头像上传成功:" + result);
                // For user 42 and an upload result r, this gives the source domain +
                // "client/head/img/42_r".
                final String url = DataUtil.getSourceDomain(EditMyInfoActivity.this) + "client/head/img/" + myId + "_" + result;
                // The avatar is cached, redrawn and the data re-requested only inside the submit
                // callback, after the server has accepted the URL.
                EditInfoManager.getInstance().submitEditInfoWithCallback(EditMyInfoActivity.this, "c", url, -1, () -> {
                    LogUtil.log("请求用户信息--头像上传服务器成功--更新信息--");
                    ImageView mAvatar = EditMyInfoActivity.this.findViewById(R.id.editIcon);
                    //开始刷新用户头像
                    DataUtil.cacheIcon(EditMyInfoActivity.this, url);  // 存储头像
                    // The placeholder follows CacheData sex: 0 uses the girl image, any other
                    // value the boy image.
                    if (CacheData.INSTANCE.getMSex() == 0) {
                        ImageLoader2.loadImageWithPlaceholder(mAvatar, url, R.mipmap.ydd_lib_iv_bg_circle_girl);
                    } else {
                        ImageLoader2.loadImageWithPlaceholder(mAvatar, url, R.mipmap.ydd_lib_iv_bg_circle_boy);
                    }
                    //刷新服务器数据
                    PersonaInfoManager.getInstance().requestPersona(CacheData.INSTANCE.getMUserId());
                    requestEditInfo();  // 请求编辑用户信息
                });
            }

            @Override
            public void uploadProgress(long currentSize, long totalSize) {

            }

            @Override
            public void uploadFail(String error) {

            }
        };
        String path = "client/head/img/";
        // The file name is the current time in milliseconds plus ".png", and the folder matches
        // the one used to build the URL.
        String name = System.currentTimeMillis() + ".png";
        UploadUtils.INSTANCE.upload(path, name, pics.get(0), 1, listener, this, myId);
    }

    /**
     * Same upload-and-submit flow as loadIcon, but for a file path handed back by
     * UploadIconManager instead of an Intent.
     */
    private void loadIcon2(String pics) {
        final ImageView mAvatar = findViewById(R.id.editIcon);
        if (TextUtils.isEmpty(pics)) {
            return;
        }

        mAvatar.setAdjustViewBounds(true);
        UploadListener listener = new UploadListener() {
            @Override
            public void uploadSuccess(String result, int what) {
                LogUtil.log("头像上传成功:" + result);
                final String url = DataUtil.getSourceDomain(EditMyInfoActivity.this) + "client/head/img/" + myId + "_" + result;
                EditInfoManager.getInstance().submitEditInfoWithCallback(EditMyInfoActivity.this, "c", url, -1, () -> {
                    LogUtil.log("请求用户信息--头像上传服务器成功--更新信息--");
                    ImageView mAvatar = EditMyInfoActivity.this.findViewById(R.id.editIcon);
                    //开始刷新用户头像
                    DataUtil.cacheIcon(EditMyInfoActivity.this, url);  // 存储头像
                    if (CacheData.INSTANCE.getMSex() == 0) {
                        ImageLoader2.loadImageWithPlaceholder(mAvatar, url, R.mipmap.ydd_lib_iv_bg_circle_girl);
                    } else {
                        ImageLoader2.loadImageWithPlaceholder(mAvatar, url, R.mipmap.ydd_lib_iv_bg_circle_boy);
                    }
                    //刷新服务器数据
                    PersonaInfoManager.getInstance().requestPersona(CacheData.INSTANCE.getMUserId());
                    requestEditInfo();  // 请求编辑用户信息
                });
            }

            @Override
            public void uploadProgress(long currentSize, long totalSize) {

            }

            @Override
            public void uploadFail(String error) {

            }
        };
        String path = "client/head/img/";
        String name = System.currentTimeMillis() + ".png";
        UploadUtils.INSTANCE.upload(path, name, pics, 1, listener, this, myId);
    }

    /**
     * 初始化相册
     */
    private void initAlbum() {
        // Only a callback value of 1 updates the views and attaches the album click listeners; any
        // other value leaves both unchanged.
        EditInfoManager.getInstance().loadAlbum(EditMyInfoActivity.this, data -> {
            LogUtil.log("我的相册数据回调--" + data);
            if (data == 1) {
                List photos = EditInfoManager.getInstance().getAlbumUrls();
                LogUtil.log("我的相册数据赋值--" + photos);
                ImageView editUserAlbumAdd = findViewById(R.id.editUserAlbumAdd);
                LinearLayout editUserAlbumContainer = findViewById(R.id.editUserAlbumContainer);
                //加载相册图片信息
                if (photos != null && photos.size() > 0) {
                    LogUtil.log("相册图片：" + photos.size());
                    editUserAlbumAdd.setVisibility(View.GONE);
                    editUserAlbumContainer.setVisibility(View.VISIBLE);
                    EditInfoManager.getInstance().showAlbum(EditMyInfoActivity.this, photos);
                } else {
                    editUserAlbumAdd.setVisibility(View.VISIBLE);
                    editUserAlbumContainer.setVisibility(View.GONE);
                }
                //相册点击跳转
                albumClick();
            }
        });
    }

    /**
     * All four album views open the same page; running this on each album load replaces the
     * earlier listeners.
     */
    private void albumClick() {
        findViewById(R.id.editAlbumTitle).setOnClickListener(v -> jumpToAlbumOwnPage());
        findViewById(R.id.editUserAlbumAdd).setOnClickListener(v -> jumpToAlbumOwnPage());
        findViewById(R.id.editUserAlbumContainer).setOnClickListener(v -> jumpToAlbumOwnPage());
        findViewById(R.id.editUserAlbumRight).setOnClickListener(v -> jumpToAlbumOwnPage());
    }

    private void introduceCheck() {
        addDisposable(ApiRequests.checkIntroduce(new ApiCallback() {
            @Override
            public void onSuccess(Object response, String msg, int code, int event) {
                super.onSuccess(response, msg, code, event);
                // Responses that are not an IntroduceState are ignored.
                if (response instanceof IntroduceState) {
                    updateIntroduceCheckCode((IntroduceState) response);
                }
            }
        }));
    }

    private void updateIntroduceCheckCode(IntroduceState state) {
        IntroduceView mIntroduceView = findViewById(R.id.mIntroduceView);
        if (mIntroduceView != null) {
            String text = state.getContent();
            String voice = state.getImagePath();
            // Only true when both the text and the voice path are non-empty; the view is updated
            // in either case.
            initIntroduce = !TextUtils.isEmpty(text) && !TextUtils.isEmpty(voice);
            mIntroduceView.setCheckState(state, true, true);
            mIntroduceView.setIntroduce(text, voice, true, true);
        }
    }

    private void jumpToAlbumOwnPage() {
        LogUtil.log("编辑页面跳转编辑相册页面--");
        // Opens the album page without finishing this screen, so the album reloads in onResume on
        // return.
        AppHelper.startPage(this, AlbumOwnActivity.class, false);
    }
}
