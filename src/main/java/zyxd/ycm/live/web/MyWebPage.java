/*
 * Hosts an H5 page in an activity: it reads a URL from the launching intent, adds the status-bar
 * height and user ids for some hosts, and loads the result into a WebView built in code and placed
 * under an optional top bar. Scripts call into the app through JsBridge, registered as "android",
 * to open native pages, share, run payment and account-cancellation flows, and show a gift panel.
 * The app replies by loading javascript: URLs such as paySuccess() or successSetUp(). Every back
 * path goes through handleBackPress. @Subscribe methods react to story edits, payment failures and
 * chat page events, and the create, resume and destroy hooks reset CallRouter state.
 */
package zyxd.ycm.live.web;

import loading.LoadingManager;

import chat.message.GiftMessageSender;
import chat.ui.ImRequestCenter;
import chat.ui.ListCallback;
import chat.ui.ResultCallback;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.JsPromptResult;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.header.ClassicsHeader;
import com.tencent.imsdk.v2.V2TIMMessage;
import com.talvevio.ydd.R;
import com.jaltavel.baselibrary.bean.Gift;
import com.jaltavel.baselibrary.bean.GiftListInfo;
import com.jaltavel.baselibrary.bean.Gold;
import com.jaltavel.baselibrary.bean.ResetAccountRequest;
import com.jaltavel.baselibrary.bean.Test;
import com.jaltavel.baselibrary.bean.VideoConfig;

import com.blankj.utilcode.util.ActivityUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import app.api.ApiCallback;
import app.api.ApiRequests;

import browser.IntentKeys;
import webtools.ShareHelper;

import app.util.AppConstants;
import app.util.StatusBarHelper;
import app.util.ViewHelper;
import app.util.GsonHelper;
import app.util.AppHelper;
import app.util.LogUtil;
import app.util.ActivityCache;
import app.util.AnalyticsHelper;
import app.util.SpCache;
import app.util.FileUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import com.scwang.smart.refresh.layout.api.RefreshLayout;

import me.jessyan.autosize.utils.LogUtils;

import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

import listener.DeleteResultListener;

import kotlin.Unit;

import events.OrderReportEvent;
import events.StoryEditEvent;

import app.changenet.ChatMessageSender;

import event.ChatPageEvent;
import bus.DialogFinishEvent;

import app.chat.TaskInfoHelper;
import app.chat.PageJumpHelper;
import app.chat.LogoutHelper;
import app.chat.CallRouter;

import app.chat.family.WebNavigator;

import app.schedule.RxTasks;

import zyxd.fish.chat.data.bean.MsgSendDealErrorEvent;
import zyxd.fish.chat.gift.GiftPanel;
import zyxd.fish.chat.widget.GiftDisplayView;
import zyxd.ycm.live.base.BaseActivity;
import zyxd.ycm.live.data.CacheData;
import zyxd.ycm.live.mvp.presenter.FindPresenter;
import zyxd.ycm.live.ui.activity.DailyRewardActivity;
import zyxd.ycm.live.ui.activity.FateAngelSetActivity;
import zyxd.ycm.live.ui.activity.LoginActivityNew;
import zyxd.ycm.live.ui.main.MainActivity;
import zyxd.ycm.live.ui.story.StoryEditActivity;
import zyxd.ycm.live.utils.AppUtil;
import zyxd.ycm.live.utils.DataUtil;
import zyxd.ycm.live.utils.MFGT;
import zyxd.ycm.live.utils.SettingUtil;
import zyxd.ycm.live.utils.UploadListener;
import zyxd.ycm.live.utils.UploadUtils;

/*
 * 通用的h5加载页面
 * 1.加载url传入wesbite
 * */
public class MyWebPage extends BaseActivity implements GiftPanel.GiftPanelListener, ListCallback {
    /**
     * Prefix passed to LogUtil.logTag by the bridge, the web client and the callbacks, so this
     * page's log lines can be filtered together.
     */
    private String logTag = "通用 WebView：";
    /**
     * Only FateAngelSetActivity is started for a result, so onActivityResult checks this one code
     * and ignores the result code.
     */
    private final int requestCode = 10001;
    private boolean closeOnBlankTitle = false;//是否靠空标题关闭h5页面
    /**
     * Created in initView; familyGroupAdd uses it to check a family group and then to join it.
     */
    private ChatMessageSender presenter;
    /**
     * Filled from the "splashAdvertise" extra. "Home" or "Login" makes back open that screen
     * instead of closing this page.
     */
    private String entryPage = "";//当前页面是从哪个页面进入的
    /**
     * Starts as AppConstants.tagUserId and is replaced whenever the page calls showGiftPanel.
     * loadGiftList uses it as the request key and onGiftSendSuccess uses it as the recipient.
     */
    private String targetUserId;
    private LinearLayout contentLayout;//加载容器
    private WebView mWebView;
    private GiftPanel mGiftPanel;
    private GiftDisplayView mGiftDisplayView;
    ;
    /**
     * Holds the raw intent URL, which initView normalises through AppUtil.getWebUrl and prepareUrl
     * then extends. When it is null, prepareUrl finishes the activity.
     */
    String mWebUrl = "";
    /** The page the web view shows, set as each page starts; only pages of mWebUrl's site read the app's data. */
    volatile String mPageUrl;
    /**
     * Pull-to-refresh wrapper. Refresh is enabled only when the intent asks for it, and load-more
     * is always off.
     */
    private SmartRefreshLayout mRefreshHeaderTwoLevelSrf;
    private TextView titleTv;
    /**
     * Built only when the top bar is not hidden, and kept hidden until onReceivedTitle accepts a
     * first title.
     */
    private View topView;//顶部的viewTop

    @Override
    protected int attachLayoutRes() {
        // The layout must provide the ids that initView and initRefreshLayout look up: mGiftPanel,
        // contentLayout, mGiftDisplayView and mSmartRefreshLayout.
        return R.layout.ydd_activity_nothing_layout;
    }

    @Override
    public void initData() {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Pay state is reset when the page opens; onDestroy resets all CallRouter states when it
        // closes.
        CallRouter.resetPayState();
    }

    @Override
    public void initView() {
        // Only a non-empty extra replaces the "" default, so entryPage is never null when
        // handleBackPress reads it.
        if (!TextUtils.isEmpty(getIntent().getStringExtra("splashAdvertise"))) {
            entryPage = getIntent().getStringExtra("splashAdvertise");
        }

        presenter = new ChatMessageSender(this, this, null);
        StatusBarHelper.setTranslucent(this);
        StatusBarHelper.setLightMode(this, true);
        targetUserId = AppConstants.tagUserId;
        mGiftPanel = findViewById(R.id.mGiftPanel);
        contentLayout = findViewById(R.id.contentLayout);
        mGiftDisplayView = findViewById(R.id.mGiftDisplayView);
        // The gift display is set up before any gift send can call showGift on it.
        mGiftDisplayView.initView();
        //是否靠空标题关闭h5页面
        boolean isAdvert = false;
        closeOnBlankTitle = isAdvert;
        // Building a WebView can throw Resources.NotFoundException. In that case it is built again
        // from a context made with an empty Configuration.
        try {
            mWebView = new WebView(this);
        } catch (Resources.NotFoundException ex) {
            LogUtil.log("MyWebPage 异常：" + ex);
            Configuration configuration = new Configuration();
            Context context = createConfigurationContext(configuration);
            mWebView = new WebView(context);
        }
        // The WebView is attached first, so when a top bar exists it sits above the WebView inside
        // contentLayout.
        addWebView(mWebView);
        IntentKeys.getInstance().initWebView(mWebView);
        setWebClient(mWebView);
        setChromeClient(mWebView);
        //增加js接口调用
        mWebView.addJavascriptInterface(new JsBridge(), "android");
        mWebUrl = getIntent().getStringExtra(IntentKeys.KEY_URL);
        initRefreshLayout();
        // Order matters here: normalisation comes before prepareUrl appends parameters. mPageUrl
        // receives the final URL before loading, so getAppData has a value to compare even before
        // onPageStarted fires.
        mWebUrl = AppUtil.getWebUrl(mWebUrl);
        prepareUrl();
        mPageUrl = mWebUrl;
        mWebView.loadUrl(mWebUrl);
    }

    private void initRefreshLayout() {
        // The extra defaults to false. The listener is still attached, so a pull only triggers
        // onLoadMore when refresh is enabled.
        boolean isRefresh = getIntent().getBooleanExtra(IntentKeys.KEY_ENABLE_REFRESH, false);
        mRefreshHeaderTwoLevelSrf = findViewById(R.id.mSmartRefreshLayout);
        mRefreshHeaderTwoLevelSrf.setEnableRefresh(isRefresh);
        mRefreshHeaderTwoLevelSrf.setOnRefreshListener(this::onLoadMore);
        mRefreshHeaderTwoLevelSrf.setRefreshHeader(new ClassicsHeader(this));
        mRefreshHeaderTwoLevelSrf.setEnableLoadMore(false);
    }

    //重新构建url，判断是否需要拼接头或者用户id
    private void prepareUrl() {
        // A missing URL closes the page instead of loading nothing.
        if (mWebUrl == null) {
            finish();
            return;
        }
        // The height is appended as "h" followed by the number, with no "=". For example, a height
        // of 72 turns a URL with no query into "...?h72", and one that already has "?k=1" into
        // "...?k=1&h72".
        int statusBarLen = AppHelper.getStatusBarHeight();
        boolean needAddStatusBarLen = false;
        // The match runs on the whole URL string, not only the host, so any path or query
        // containing these words also qualifies.
        if (mWebUrl.contains("leliao") || mWebUrl.contains("yidui") || mWebUrl.contains("aiyuan")) {
            needAddStatusBarLen = true;
        }
        if (statusBarLen > 0 && needAddStatusBarLen) {
            if (mWebUrl.contains("?")) {
                mWebUrl += "&h" + statusBarLen;
            } else {
                mWebUrl += "?h" + statusBarLen;
            }
        }
        //需要携带用户数据
        if (needAddStatusBarLen) {
            // With a positive status-bar height, the "h" suffix has already opened the query, so
            // these parameters are joined with "&".
            long myId = CacheData.INSTANCE.getMUserId();
            // The test is a plain substring check, so a URL that already contains "tagUserId" also
            // counts as having "userId".
            if (!mWebUrl.contains("userId")) {
                mWebUrl += "&userId=" + myId;
            }
            if (!TextUtils.isEmpty(AppConstants.tagUserId) && !mWebUrl.contains("tagUserId")) {
                mWebUrl += "&tagUserId=" + AppConstants.tagUserId;
            }
        }
        // "index.htm" also matches "index.html", so the interactive page that
        // onStoryEditSuccessEvent checks is tracked too.
        if (mWebUrl.contains("index.htm")) {
            AnalyticsHelper.trackEvent("load_LoveStoryPage");
        }
        LogUtil.logFull("加载的url链接:" + mWebUrl);
    }

    @Override
    public void start() {

    }

    public class JsBridge {
        @JavascriptInterface
        public void jumpToLoginPage() {
            LogUtil.log("跳转登录注册页 jumpToLoginPage");
            // The values 9 and true are passed through to PageJumpHelper unchanged.
            PageJumpHelper.openVerifyPage(MyWebPage.this, 9, true);
        }


        @JavascriptInterface
        public void setVisualConfig(String info) {
            LogUtil.logInfo("优质女神 H5 设置价格--" + info);
            if (!TextUtils.isEmpty(info)) {
                // Malformed JSON makes Gson throw out of the bridge method. A JSON null yields
                // null, which the else branch below turns into a toast.
                VideoConfig config = new Gson().fromJson(info, VideoConfig.class);
                if (config != null) {
                    LogUtil.logInfo("收到的参数：info= " + info + "--最终结果= " + config);
                    // The request uses the main activity from ActivityCache as its context, while
                    // error handling uses this page.
                    ApiRequests.setVideoConfig2(ActivityCache.getMainActivity(), config, new ApiCallback() {
                        @Override
                        public void onFail(String msg, int code, int errId) {
                            super.onFail(msg, code, errId);
                            SettingUtil.INSTANCE.dealWithError(code, code, MyWebPage.this, msg);
                            LogUtil.logInfo("设置价格失败--code= " + code + "--msg= " + msg);
                        }

                        @Override
                        public void onSuccess(Object response, String msg, int code, int errId) {
                            super.onSuccess(response, msg, code, errId);
                            LogUtil.logInfo("设置价格成功--code= " + code + "--msg= " + msg);
                            // The server message is shown on the main handler, and then the page
                            // is told through successSetUp().
                            ActivityCache.mainHandler.post(() -> AppUtil.showToast(msg));
                            notifySetupSuccess();
                        }
                    });

                } else {
                    AppUtil.showToast("参数为空");
                }
            } else {
                AppUtil.showToast("参数为空");
            }
        }

        /**
         * The first call loads the gift list, and onGiftListLoaded shows the panel once the list
         * arrives. Later calls show the already initialised panel again.
         */
        private void showGiftPanelInternal(String userId) {
            targetUserId = userId;
            if (mGiftPanel == null || !mGiftPanel.isInit()) {
                loadGiftList();
            } else {
                mGiftPanel.show();
            }
        }

        @JavascriptInterface
        public void shareImgBase64(String imgData, String type) {
            LogUtil.logTag(logTag, "分享_shareImgBase64：" + imgData + "\n类型：" + type);
            ShareHelper.shareImage(MyWebPage.this, type, imgData);
        }

        @JavascriptInterface
        public void shareUrl(String type, String value, String title, String avatar, String content) {
            LogUtil.logFull("分享_shareUrl：" + type + "\n类型：" + value + "标题" + title + avatar + content);
            // The arguments are reordered, with content passed before avatar, and the current
            // user's id and nickname from CacheData are added. shareUrlAdvertise below does the
            // same and differs only in its log line.
            ShareHelper.shareUrl(MyWebPage.this, type, value, title, content, avatar, CacheData.INSTANCE.getMUserId(), CacheData.INSTANCE.getMNick());
        }

        @JavascriptInterface
        public void shareUrlAdvertise(String type, String value, String title, String avatar, String content) {
            LogUtil.logTag(logTag, "分享_shareUrlAdvertise：" + type + "\n类型：" + value + "标题_" + title + avatar + content);
            ShareHelper.shareUrl(MyWebPage.this, type, value, title, content, avatar, CacheData.INSTANCE.getMUserId(), CacheData.INSTANCE.getMNick());
        }

        @JavascriptInterface
        public void launchStoryEditActivity(long storyId, int type, long storyUserId) {
            // The script sends storyId, type, storyUserId, while openStoryEdit takes (userid,
            // userid2, type). So storyUserId becomes key_user_id and storyId becomes key_story_id.
            runOnUiThread(() -> openStoryEdit(storyUserId, storyId, type));
        }

        @JavascriptInterface
        public void launchPage(int pageType, String pageName, String params, int goodsId, String sendText) {
            runOnUiThread(() -> openNativePage(pageType, pageName, params, goodsId, sendText));
        }

        @JavascriptInterface
        public void showGiftPanel(String userId) {
            runOnUiThread(() -> showGiftPanelInternal(userId));
        }

        @JavascriptInterface
        public void dealErrorHandler(int userId, String teatingUserId) {
            // Posted directly from the bridge thread; each subscriber's thread mode decides where
            // it is handled.
            EventBus.getDefault().post(new MsgSendDealErrorEvent(userId, teatingUserId));
        }

        @JavascriptInterface
        public void finishDialog() {
            EventBus.getDefault().post(new DialogFinishEvent());
        }

        @JavascriptInterface
        public void jumpReturnAppPage() {
            runOnUiThread(() -> returnToApp(MyWebPage.this));
        }

        @JavascriptInterface
        public void jumpFateAngelSetPage() {
            runOnUiThread(() -> openFateAngelSet());
        }

        @JavascriptInterface
        public void DownloadLink(String url) {
            // Hands the URL to any activity that views browsable links. If none matches,
            // startActivity throws ActivityNotFoundException.
            Intent browseIntent = new Intent(Intent.ACTION_VIEW);
            browseIntent.addCategory(Intent.CATEGORY_BROWSABLE);
            browseIntent.setData(Uri.parse(url));
            startActivity(browseIntent);
        }

        @JavascriptInterface
        public String getAppData() {
            // The script always receives a JSON string: "{}" for pages outside the opened site,
            // otherwise token, userId, avatar and nickname. If put fails, the fields added so far
            // are still returned.
            JSONObject jsonObject = new JSONObject();
            if (!sameSite(mPageUrl, mWebUrl)) return jsonObject.toString();
            try {
                CacheData mCacheData = CacheData.INSTANCE;
                jsonObject.put("token", mCacheData.getMToken());
                jsonObject.put("userId", mCacheData.getMUserId());
                jsonObject.put("avatar", mCacheData.getMAvatar());
                jsonObject.put("nickname", mCacheData.getMNick());
            } catch (Exception e) {
                e.printStackTrace();
            }
            return jsonObject.toString();
        }

        @JavascriptInterface
        public void gotItTo() {
            LogUtil.log(logTag + "防诈--知道了刷新个人主页数据");
            // Unlike h5Back, this closes the page outright and skips the gift panel and entry-page
            // handling in handleBackPress.
            runOnUiThread(() -> finish());
        }

        @JavascriptInterface
        public void closeTestTo() {
            LogUtil.log(logTag + "防诈--关闭防诈小测试");
            runOnUiThread(() -> finish());
        }

        @JavascriptInterface
        public void h5Back() {
            // h5Back and jumpReturnAppPage both end in handleBackPress and ignore its return
            // value.
            runOnUiThread(() -> h5BackOnUi(MyWebPage.this));
        }

        @JavascriptInterface
        public void openPhoto(String imgs, int currPosition) {
            if (TextUtils.isEmpty(imgs)) {
                return;
            }
            runOnUiThread(() -> openPhotoPicker(imgs, currPosition));
        }

        private void openPhotoPicker(String imgs, int currPosition) {
            try {
                // imgs must be a JSON array of strings. A parse failure is caught and nothing is
                // previewed. currPosition is passed through unchecked.
                List<String> list = (List<String>) GsonHelper.INSTANCE.fromJsonType(imgs, new TypeToken<ArrayList<String>>() {
                }.getType());
                AppHelper.previewImages(list, currPosition);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @JavascriptInterface
        public void toReportExcelFile(String base64) {
            // The base64 data is saved as an .xlsx file, and the saved file is then uploaded for
            // the invite page.
            FileUtils.INSTANCE.saveBase64ToFile(base64, ".xlsx", file -> uploadFile(file));
        }

        @Nullable
        private Unit uploadFile(File pFile) {
            uploadInviteFile(pFile);
            return null;
        }


        //发起注销申请账号
        @JavascriptInterface
        public void applyLogout(int userId, String reason) {
            LogUtil.logTag(logTag, "注销的用户——" + userId + "--理由--" + reason);
            // Checks the user id first and the reason second, and each failure shows its own
            // toast. A valid request goes to requestResetAccount, which calls successRevoke() on
            // the page when it succeeds.
            if (userId <= 0) {
                AppUtil.showToast("用户失效，请退出页面重新走注销流程");
                return;
            }
            if (TextUtils.isEmpty(reason)) {
                AppUtil.showToast("请至少选择一个注销理由");
                return;
            }
            LogUtil.logTag(logTag, "注销账号_applyLogout：" + userId + "注销理由：" + reason);
            requestResetAccount(userId, reason);
        }

        /**
         * 取消注销，用户点击关闭页面
         */
        @JavascriptInterface
        public void cancelResetAccount() {
            LogUtil.logTag(logTag, "取消注销");
            // Closes the page directly from the bridge thread, without the back handling.
            finish();
        }

        /**
         * 申请注销账号2
         */
        @JavascriptInterface
        public void sureToResetAccount(int userId, String reason) {
            LogUtil.logTag(logTag, "注销的用户——" + userId + "--理由--" + reason);
            if (userId <= 0) {
                AppUtil.showToast("用户失效，请重新注销");
                return;
            }
            if (TextUtils.isEmpty(reason)) {
                AppUtil.showToast("请至少选择一个注销理由");
                return;
            }
            LogUtil.logTag(logTag, "注销账号_sureToResetAccount：" + userId + "注销理由：" + reason);
            doResetAccount(userId, reason);
        }

        /**
         * 撤回注销账号
         */
        @JavascriptInterface
        public void recalledLogout(int userId) {
            LogUtil.logTag(logTag, "撤回注销的用户——" + userId);
            // Only the user id is checked here; a positive id goes to revokeResetAccount, which
            // closes the page on success.
            if (userId <= 0) {
                AppUtil.showToast("用户失效，请退出页面重新走注销流程");
                return;
            }
            LogUtil.logTag(logTag, "撤回注销账号_recalledLogout：" + userId);
            revokeResetAccount(userId);
        }

        /**
         * 跳个人详情页
         */
        @JavascriptInterface
        public void toUserInfoPage(int userId) {
            LogUtil.log("toUserInfoPage:" + userId);
            // This one-argument overload always opens the profile.
            MFGT.INSTANCE.gotoUserInfoActivity(MyWebPage.this, userId);
        }

        /**
         * 跳个人详情页
         */
        @JavascriptInterface
        public void toUserInfoPage(int userId,int yyMemberId) {
            // Opens the profile only when yyMemberId differs from the cached sex value. For
            // example, if both are 1, nothing opens and only the log runs.
            if (yyMemberId != CacheData.INSTANCE.getMSex()) {
                MFGT.INSTANCE.gotoUserInfoActivity(MyWebPage.this, userId);
            }

            LogUtil.logTag("mywebpageinfo","数据:"+userId+"   "+userId);

        }


        /**
         * 家族聊天室申请入群
         */
        @JavascriptInterface
        public void familyGroupAdd(long masterId) {
            // A zero id is ignored. Otherwise a one-element list is built, and the join runs only
            // inside the callback of checkFamilyGroup.
            if (masterId == 0L) {
                return;
            }
            ArrayList<Long> selectUserList = new ArrayList<>();
            selectUserList.add(masterId);
            presenter.checkFamilyGroup(masterId, () -> addFamilyGroup(selectUserList));
        }


        /**
         * 跳转支付页面
         */
        @JavascriptInterface
        public void toPayDailyGiftPack(int goodsId, int goodsType) {
            LogUtil.log("跳转支付 toPayDailyGiftPack--购买商品ID--" + goodsId + "--支付类型--" + goodsType);
            // The purchase goes through payDailyGiftPack, and a result code of 1 later triggers
            // paySuccess() on the page.
            payDailyGiftPack(goodsId, goodsType);
        }


        /**
         * applyRewardsPoints：申请奖励红点
         * 返回1时打开每日奖励页
         */
        @JavascriptInterface
        public void applyRewardsPoints() {
            // Asks for task info; openDailyReward opens the daily reward page only when the code
            // is 1 and does nothing for any other code.
            TaskInfoHelper.fetchTaskInfo(code -> openDailyReward(code));
        }

        private void openDailyReward(int code) {
            if (code == 1) {
                AppHelper.startPage(MyWebPage.this, DailyRewardActivity.class, false);
            }
        }
    }

    private void openFateAngelSet() {
        Intent intent = new Intent(MyWebPage.this, FateAngelSetActivity.class);
        // Opened for a result so that onActivityResult can tell the page once this settings screen
        // closes.
        startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onActivityResult(int pRequestCode, int pResultCode, Intent data) {
        super.onActivityResult(pRequestCode, pResultCode, data);
        //从缘分天使设置页返回后通知h5
        if (pRequestCode == requestCode) {
            notifySetupSuccess();
        }
    }

    //结束页面
    private boolean handleBackPress() {
        if (mGiftPanel != null && mGiftPanel.isShow()) {
            mGiftPanel.hidePanel();
            return false;
        }
        if (!TextUtils.isEmpty(entryPage)) {
            if ("Home".equals(entryPage)) {
                AppHelper.startPage(this, MainActivity.class, true);
            } else if ("Login".equals(entryPage)) {
                AppUtil.startLoginActivity(this, null, true, 0);
            }
            LogUtil.logTag(logTag, "闪屏回到指定页面");
            return false;
        }
        LogUtil.logTag(logTag, "-finish");
        finish();
        return true;
    }

    /** Whether the page url has the opened url's scheme, host and port. */
    private static boolean sameSite(String url, String opened) {
        if (url == null || opened == null) return false;
        Uri page = Uri.parse(url);
        Uri site = Uri.parse(opened);
        return page.getScheme() != null && page.getScheme().equals(site.getScheme()) && TextUtils.equals(page.getAuthority(), site.getAuthority());
    }

    //h5返回
    private static void h5BackOnUi(MyWebPage page) {
        // Static wrapper kept separate from returnToApp, although both call handleBackPress.
        page.handleBackPress();
    }

    //h5要求返回app
    private static void returnToApp(MyWebPage page) {
        page.handleBackPress();
    }

    /**
     * shouldOverrideUrlLoading returns the default, so the WebView itself loads every navigation,
     * including ones that leave the opened site.
     */
    public class MyWebViewClient extends WebViewClient {
        public MyWebViewClient() {
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView webview, WebResourceRequest request) {
            return super.shouldOverrideUrlLoading(webview, request);
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url); //停止加载进度框
            // The loading indicator is hidden here, on errors, on SSL errors and when progress
            // reaches 100, so hide may run several times for one page.
            LoadingManager.getInstance().hide();
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon); //开始加载进度框
            // The URL is recorded before anything else, so getAppData checks the page that is
            // actually loading rather than the one first opened.
            mPageUrl = url;
            LoadingManager.getInstance().show(MyWebPage.this);
        }

        @Override
        public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
            super.onReceivedError(view, request, error);
            // Defaults of 0 and null are logged when WebView passes no error object.
            int errorCode = 0;
            String msg = null;
            if (error != null) {
                errorCode = error.getErrorCode();
                msg = error.getDescription() != null ? error.getDescription().toString() : null;
            }
            LogUtil.logTag(logTag, "-onReceivedError 网络加载异常:" + errorCode + " msg:" + msg);
            LoadingManager.getInstance().hide();
        }

        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
            // Any certificate error cancels the load; only the error type and text are logged.
            handler.cancel();
            int errorType = 0;
            String msg = "";
            if (error != null) {
                errorType = error.getPrimaryError();
                msg = error.toString();
            }
            LogUtil.logTag(logTag, "-onReceivedSslError 网络加载异常:" + errorType + " msg:" + msg);
            LoadingManager.getInstance().hide();
        }
    }

    //给加载的url添加布局控件
    private void addWebView(WebView pWebView) {
        // The top bar is shown unless KEY_HIDE_TOP_BAR is true. The right-hand text appears only
        // when the KEY_RIGHT_TEXT extra is non-empty.
        boolean noneTopView = getIntent().getBooleanExtra(IntentKeys.KEY_HIDE_TOP_BAR, false);
        if (!noneTopView) {
            topView = View.inflate(this, R.layout.ydd_view_top_layout, null);
            StatusBarHelper.fitStatusBar(topView.findViewById(R.id.stateBar));
            ViewHelper.INSTANCE.hide(topView);
            topView.findViewById(R.id.topViewRight).setVisibility(View.VISIBLE);
            TextView backRightTextTv = topView.findViewById(R.id.topViewBackRightText);
            String rightTranslucentText = getIntent().getStringExtra(IntentKeys.KEY_RIGHT_TEXT);
            if (!TextUtils.isEmpty(rightTranslucentText)) {
                backRightTextTv.setTextColor(getColor(R.color.main_color2));
                backRightTextTv.setVisibility(View.VISIBLE);
                backRightTextTv.setText(rightTranslucentText);
            }
            titleTv = topView.findViewById(R.id.topViewTitle);
            String title = getIntent().getStringExtra(IntentKeys.KEY_TITLE);
            titleTv.setText(title);
            contentLayout.addView(topView);
            RelativeLayout backLayout = topView.findViewById(R.id.topViewBack);
            // The back button shares handleBackPress with the hardware back key, but ignores its
            // return value.
            backLayout.setOnClickListener(this::onBackClick);
        }
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        contentLayout.addView(pWebView, params);
    }

    //获取礼物列表
    private void loadGiftList() {
        // The string id is also parsed to a long to serve as the panel's room id. The request type
        // 1 is passed through unchanged.
        long toUserId = AppHelper.parseLongSafely(targetUserId);
        ImRequestCenter.INSTANCE.requestWithTagCallback(1, targetUserId, (data, msg, code, tag) -> onGiftListLoaded(toUserId, data, msg, code, tag));
    }

    private void onGiftListLoaded(long toUserId, Object data, String msg, int code, int tag) {
        // Responses are dropped when the panel is missing, the activity is no longer valid, or a
        // previous response already initialised the panel.
        if (mGiftPanel == null) {
            return;
        }
        if (AppHelper.isActivityInvalid(this)) {
            return;
        }
        if (mGiftPanel.isInit()) {
            return;
        }
        // Only a GiftListInfo result fills and shows the panel; any other data is ignored
        // silently.
        if (data instanceof GiftListInfo) {
            mGiftPanel.setPageType(2);
            mGiftPanel.onGiftListLoaded((GiftListInfo) data);
            mGiftPanel.setRoomId(toUserId);
            mGiftPanel.setupPanel(null, 0L);
            // Registering this activity routes onGiftSendSuccess and onGiftPanelHide back to this
            // page.
            mGiftPanel.setOnGiftSendListener(this);
            mGiftPanel.show();
        }
    }


    //赠送礼物成功之后，通知礼物赠送成功
    private void notifySendGiftSuccess() {
        if (mWebView != null) {
            // Loading a javascript: URL runs the named function in the current page without
            // navigating away.
            mWebView.loadUrl("javascript:sendGiftSuccess()");
        }
    }

    @Override
    public void onListLoaded(List data) {
        // ListCallback results are forwarded to ImRequestCenter with request type 72 and an empty
        // key.
        ImRequestCenter.INSTANCE.requestWithData(72, "", data);
    }

    public class MyWebChromeClient extends WebChromeClient {
        public MyWebChromeClient() {
        }

        @Override
        public boolean onJsPrompt(WebView view, String url, String message, String defaultValue, JsPromptResult result) {
            return super.onJsPrompt(view, url, message, defaultValue, result);
        }

        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            super.onProgressChanged(view, newProgress);
            LogUtils.d("网页加载进度：" + newProgress + "%");
            // Only a full 100% closes the indicator from here; partial progress only logs.
            if (newProgress == 100) {
                LoadingManager.getInstance().hide();
            }
        }

        @Override
        public void onReceivedTitle(WebView view, String title) {
            super.onReceivedTitle(view, title);
            // Titles that contain "http" or are longer than 20 characters are dropped, so a
            // 21-character title leaves the previous title in place.
            if (title.contains("http") || title.length() > 20) {
                return;
            }
            if (title.contains("http")) {
                return;
            }
            LogUtil.logTag(logTag, "标题：" + title);
            if (closeOnBlankTitle) {
                if ("about:blank".equals(title)) {
                    finish();
                    return;
                }
            }
            // titleTv exists only when the top bar was built, so titles are ignored on pages
            // opened without one. The first accepted title makes the bar visible.
            if (titleTv != null) {
                ViewHelper.INSTANCE.show(topView);
                // Selecting the TextView lets a marquee-styled title scroll.
                titleTv.setSelected(true);
                titleTv.setText(title);
            }
        }
    }

    //设置 WebViewClient 信息
    private void setWebClient(WebView mWebView) {
        mWebView.setWebViewClient(new MyWebViewClient());
    }

    //设置 WebChromeClient 信息
    private void setChromeClient(WebView mWebView) {
        mWebView.setWebChromeClient(new MyWebChromeClient());
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mWebView != null) {
            // The WebView is destroyed before it is removed from its container. The gift listener
            // is then cleared so the panel stops calling this activity.
            mWebView.destroy();  //销毁
        }
        if (contentLayout != null) {
            contentLayout.removeAllViews();  //移除mWebView
        }
        if (mGiftPanel != null) {
            mGiftPanel.clearListener();
        }
        CallRouter.resetAllStates();
    }

    @Override
    protected void onResume() {
        super.onResume();
        CallRouter.onResume();
    }

    @Override
    public void onBackPressed() {
        // super runs only when handleBackPress has finished the page itself; hiding the panel or
        // redirecting to the entry page consumes the key.
        if (!handleBackPress()) return;
        super.onBackPressed();
    }

    private void onBackClick(View pView) {
        handleBackPress();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPayFail(OrderReportEvent pEvent) {
        // The subscriber already runs on the main thread, so runOnUiThread runs the notification
        // at once.
        runOnUiThread(() -> notifyPayFail());
    }

    /**
     * 通知h5支付失败的方法
     */
    private void notifyPayFail() {
        if (mWebView != null) {
            mWebView.loadUrl("javascript:payFail()");
        }
    }

    /**
     * Public entry point that lets a result arriving from any thread reach the page on the UI
     * thread.
     */
    public void notifyPaySuccessOnUi() {
        runOnUiThread(() -> notifyPaySuccess());
    }

    /**
     * 通知h5支付成功方法
     */
    private void notifyPaySuccess() {
        if (mWebView != null) {
            mWebView.loadUrl("javascript:paySuccess()");
        }
    }

    private void onPurchaseResult(int pCode) {
        // Only code 1 counts as success; other codes notify nothing here, and failures reach the
        // page through onPayFail.
        if (pCode == 1) {
            notifyPaySuccessOnUi();
            LogUtil.logTag(logTag, "购买成功后刷新页面数据---22" + mWebUrl);
        }
    }

    /**
     * webh5每日礼包购买逻辑
     */
    private void payDailyGiftPack(int mGoodsId, int mGoodsType) {
        // The result callback may arrive on any thread, so postPurchaseResult moves it to the main
        // handler before the page is touched.
        CallRouter.dispatchCallNoDelay(this, mGoodsId, mGoodsType, code -> postPurchaseResult(code));
    }

    /**
     * 在主线程处理购买结果
     */
    private void postPurchaseResult(int pCode) {
        ActivityCache.mainHandler.post(() -> onPurchaseResult(pCode));
    }

    /**
     * 家族：跳转聊天室
     */
    @Nullable
    private Unit addFamilyGroup(List pContent) {
        // Joins with an empty string and a null third argument, passed through as given.
        presenter.joinFamilyGroup(pContent, "", null);
        return null;
    }

    @Override
    public void onGiftPanelHide() {
        // Hiding the gift panel sends the page the same successSetUp() signal as a successful
        // price setting or a return from the settings page.
        notifySetupSuccess();
    }

    private void notifySetupSuccess() {
        if (mWebView != null) {
            mWebView.loadUrl("javascript:successSetUp()");
        }
    }

    //通知加载跟当前加载的列表
    private void notifyLoadingList() {
        if (mWebView != null) {
            mWebView.loadUrl("javascript:loadingList()");
        }
    }

    //结束刷新并通知h5重新加载列表
    private Unit refreshPage() {
        // Stops the refresh spinner first, then asks the page to reload its list through
        // loadingList().
        mRefreshHeaderTwoLevelSrf.finishRefresh();
        notifyLoadingList();
        return null;
    }

    //下拉刷新
    private void onLoadMore(RefreshLayout it) {
        // Delayed by 500 ms before refreshPage runs.
        RxTasks.INSTANCE.delayTask(500L, () -> refreshPage());
    }

    @Override
    public void onGiftSendSuccess(Gold pCoin, Gift pGifts, int pNum) {
        // The gift is sent as a family message to targetUserId. On success the animation plays,
        // the message is posted on EventBus and the page is told. All three steps are skipped if
        // the display view is null. Failures are ignored.
        GiftMessageSender.INSTANCE.sendGiftToFamily(pCoin, pGifts, pNum, targetUserId, "", "", new ResultCallback() {
            @Override
            public void onSuccess(V2TIMMessage message) {
                if (mGiftDisplayView != null) {
                    mGiftDisplayView.showGift(message);
                    EventBus.getDefault().post(message);
                    notifySendGiftSuccess();
                }
            }

            @Override
            public void onFail(int pCode, String pMsg) {
            }
        });
    }


    /**
     * 动态编辑成功后，互动页切换tab，其他页面关闭
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onStoryEditSuccessEvent(StoryEditEvent event) {
        // The interactive index.html page switches to tab 2; any other page closes. A null mWebUrl
        // ignores the event.
        if (mWebUrl != null) {
            if (mWebUrl.contains("index.html")) {//互动页
                changeTab(2);
            } else {
                finish();
            }
        }
    }

    //切换到为tab页面
    private void changeTab(int index) {
        if (mWebView != null) {
            // The index is numeric, so it is inserted into the script call unquoted.
            mWebView.loadUrl("javascript:changePageTab(" + index + ")");
        }
    }

    //跳转修改动态
    private static void openStoryEdit(long userid, long userid2, int type) {
        // The keys key_user_id, key_story_id and key_type must match what StoryEditActivity reads.
        Bundle bundle = new Bundle();
        bundle.putLong("key_user_id", userid);
        bundle.putLong("key_story_id", userid2);
        bundle.putInt("key_type", type);
        ActivityUtils.startActivity(bundle, StoryEditActivity.class);
    }

    //打开h5指定的原生页面
    private static void openNativePage(int pageType, String pageName, String params, int goodsId, String sendText) {
        // The trailing null is passed through unchanged to WebNavigator.
        WebNavigator.navigate(pageType, pageName, params, goodsId, sendText, null);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void receiveChatPageEvent(ChatPageEvent event) throws JSONException {
        // Chat page events go straight to ImRequestCenter; a JSONException propagates out of the
        // subscriber.
        ImRequestCenter.INSTANCE.handleResponse(event);
    }


    /**
     * 通用Excel上传(邀请好友页面)
     */
    private void uploadInviteFile(final File file) {
        if (file == null)
            return;
        final long mUserId = CacheData.INSTANCE.getMUserId();
        String fileName = file.getName();
        // The upload folder is per user. The upload type 3 and the listener run through
        // UploadUtils.
        final String basePath = "client/export/invite" + "/" + mUserId + "/";
        UploadUtils.INSTANCE.upload(basePath, fileName, file.getAbsolutePath(), 3, new UploadListener() {
            @Override
            public void uploadProgress(long currentSize, long totalSize) {
            }

            @Override
            public void uploadSuccess(@NonNull String fileName, int questNum) {
                // The public URL repeats the user id as a file-name prefix. For example, user 42
                // uploading r.xlsx gives the source domain followed by
                // "client/export/invite/42/42_r.xlsx".
                final String url = DataUtil.getSourceDomain(getBaseContext()) + basePath + mUserId + "_" + fileName;
                LogUtil.debugTag(logTag, "上传成功url：" + url);
                // acceptUrl runs on the main thread because it calls the WebView.
                RxTasks.INSTANCE.runOnMain(() -> acceptUrl(url));
            }

            @Override
            public void uploadFail(@NonNull String msg) {
            }

            @Nullable
            private Unit acceptUrl(String url) {
                // The URL is placed inside single quotes as the argument of the page's acceptUrl
                // function.
                mWebView.loadUrl("javascript:acceptUrl('" + url + "')");
                return null;
            }
        }, this, mUserId);
    }

    /**
     * 注销账号
     */
    private void requestResetAccount(long userId, String reason) {
        // A successful request tells the page through successRevoke(); a failure goes to
        // SettingUtil, with the code passed twice.
        ApiRequests.applyAccountLogout(this, new ResetAccountRequest(userId, reason), new ApiCallback() {
            @Override
            public void onSuccess(Object object, String msg, int code, int errId) {
                //申请成功，通知h5
                if (mWebView != null) {
                    mWebView.loadUrl("javascript:successRevoke()");
                }
            }

            @Override
            public void onFail(String msg, int code, int errId) {
                LogUtil.logTag("申请注销失败--code= ", code + "--msg= " + msg);
                SettingUtil.INSTANCE.dealWithError(code, code, MyWebPage.this, msg);
            }
        });
    }

    /**
     * 撤回注销账号
     */
    private void revokeResetAccount(long userId) {
        // The user id is wrapped in a Test request. Success shows a toast and closes the page.
        ApiRequests.recallLogout(this, new Test(userId), new ApiCallback() {
            @Override
            public void onSuccess(Object object, String msg, int code, int errId) {
                AppUtil.showToast("已撤销成功");
                finish();
            }

            @Override
            public void onFail(String msg, int code, int errId) {
                LogUtil.logTag("撤回注销失败--code= ", code + "--msg= " + msg);
                SettingUtil.INSTANCE.dealWithError(code, code, MyWebPage.this, msg);
            }
        });
    }

    /**
     * 注销账号
     */
    private void doResetAccount(long userId, String reason) {
        // A new FindPresenter is created for each request.
        FindPresenter presenter = new FindPresenter();
        presenter.requestResetAccount(new ResetAccountRequest(userId, reason), new DeleteResultListener() {
            @Override
            public void onSuccess(Object object, String msg, int code, int errId) {
                AppUtil.showToast("账号注销成功");//账号注销成功，重新登录
                // Logs out, clears the cached id, age and nickname, then opens login in a fresh
                // task that replaces the existing back stack, passing 7 through unchanged.
                LogoutHelper.logout(MyWebPage.this);
                CacheData.INSTANCE.setMUserId(0);
                CacheData.INSTANCE.setMAge("");
                SpCache.getInstance().putString("myNickName", "");
                Intent intent = new Intent(MyWebPage.this, LoginActivityNew.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                AppUtil.startLoginActivity(MyWebPage.this, intent,true,7);
            }

            @Override
            public void onFail(String msg, int code, int errId) {
                // Unlike the other account calls, this one passes 0 as the second code and
                // prefixes the message with its own text.
                SettingUtil.INSTANCE.dealWithError(code, 0, MyWebPage.this, "注销异常：" + msg);
            }
        });
    }

}
