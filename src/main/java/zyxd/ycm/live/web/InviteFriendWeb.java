/*
 * Hosts one WebView under a custom top bar and gives the loaded page a JavaScript bridge named
 * "android" for setting video prices, sharing, opening profiles, paying, claiming daily rewards
 * and running account-deletion steps. initView reads the intent, builds the view tree, installs
 * both clients and the bridge, then loads the URL returned by AppUtil.getWebUrl. The top bar's
 * back button and the system back key both go through back(), which walks WebView history first
 * and sets goingBack so a blank page can close the activity. Server results reach the page by
 * loading javascript: URLs that call successSetUp or successRevoke. CallRouter state is reset in
 * onCreate and onDestroy and notified in onResume.
 */
package zyxd.ycm.live.web;

import loading.LoadingManager;

import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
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

import com.google.gson.Gson;
import com.talvevio.ydd.R;
import com.jaltavel.baselibrary.bean.ResetAccountRequest;
import com.jaltavel.baselibrary.bean.Test;
import com.jaltavel.baselibrary.bean.VideoConfig;

import app.api.ApiCallback;
import app.api.ApiRequests;

import browser.IntentKeys;
import webtools.ShareHelper;

import app.util.AppHelper;
import app.util.ActivityCache;
import app.util.LogUtil;
import app.util.SpCache;

import me.jessyan.autosize.utils.LogUtils;

import listener.DeleteResultListener;

import app.chat.TaskInfoHelper;
import app.chat.PageJumpHelper;
import app.chat.LogoutHelper;
import app.chat.CallRouter;

import zyxd.ycm.live.base.BaseActivity;
import zyxd.ycm.live.data.CacheData;
import zyxd.ycm.live.mvp.presenter.FindPresenter;
import zyxd.ycm.live.ui.activity.DailyRewardActivity;
import zyxd.ycm.live.ui.activity.LoginActivityNew;
import zyxd.ycm.live.ui.main.MainActivity;
import zyxd.ycm.live.utils.AppUtil;
import zyxd.ycm.live.utils.MFGT;
import zyxd.ycm.live.utils.SettingUtil;

//邀请好友的web
public class InviteFriendWeb extends BaseActivity {
    /**
     * Created in initView and stays null before it, which is why the bridge callbacks and back()
     * check it for null.
     */
    private WebView webView;
    /**
     * Set by attachTopBar from the intent title, then replaced by page titles that pass the filter
     * in onReceivedTitle.
     */
    private TextView titleView;//标题
    /**
     * Zero means not yet computed; attachTopBar fills it once with 50dp converted to pixels.
     */
    private int topBarHeight;
    /**
     * Read from the "splashAdvertise" extra. back() opens the main page for "Home" and the login
     * page for "Login"; the empty default lets back() finish instead.
     */
    private String advertiseType = "";//splashAdvertise=Home AND splashAdvertise=Login
    /**
     * Kept after the first load so refreshAfterPurchase can reload the same page.
     */
    private String loadUrl = "";

    @Override
    protected int attachLayoutRes() {
        // The real content is added on top of this layout by addContentView in attachTopBar.
        return R.layout.ydd_activity_nothing_layout;
    }

    @Override
    public void initView() {

        // Only overwrites the default, so a missing or empty extra leaves advertiseType as "" and
        // not null.
        if (!TextUtils.isEmpty(getIntent().getStringExtra("splashAdvertise"))) {
            advertiseType = getIntent().getStringExtra("splashAdvertise");
        }
        goingBack = false;
        // If building the WebView with the activity context throws Resources.NotFoundException, it
        // retries with a context made from an empty Configuration.
        try {
            webView = new WebView(this);
        } catch (Resources.NotFoundException e) {
            LogUtil.log("MyWebPage 异常：" + e);
            webView = new WebView(this.createConfigurationContext(new Configuration()));
        }
        // Runs before any page loads, so titleView exists by the time onReceivedTitle fires.
        attachTopBar(webView);
        IntentKeys.getInstance().initWebView(webView);

        webViewClient(webView);

        webChromeClient(webView);

        // Registered before loadUrl because a WebView only exposes added interfaces to pages
        // loaded after the call.
        webView.addJavascriptInterface(new JsBridge(), "android");
        loadUrl = getIntent().getStringExtra(IntentKeys.KEY_URL);
        // The raw intent URL is passed through AppUtil.getWebUrl, and the result is both loaded
        // and stored for later reloads.
        loadUrl = AppUtil.getWebUrl(loadUrl);

        LogUtil.info("加载的url链接:" + loadUrl);
        webView.loadUrl(loadUrl);
    }

    private String logTag = "通用 WebView：";

    private void webChromeClient(WebView webView) {
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public boolean onJsPrompt(WebView view, String url, String message, String defaultValue, JsPromptResult result) {
                return super.onJsPrompt(view, url, message, defaultValue, result);
            }

            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
                LogUtils.d("网页加载进度：" + newProgress + "%");
                // Both this and onPageFinished dismiss the loader, so whichever arrives first
                // hides it.
                if (newProgress == 100) { // 网页加载完成
                    LoadingManager.getInstance().dismiss();
                }
            }

            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);

                if (!TextUtils.isEmpty(title) && !title.contains("http") && title.length() < 15) {   //标题有https或者http头连接的跳过
                    LogUtil.logWithTag(logTag,"标题：" +title);
                    // goingBack is set only by back(), so a blank page reached through goBack
                    // closes the activity instead of showing an empty screen.
                    if (goingBack && "about:blank".equals(title)) {  //加载空白页时...直接finish
                        finish();
                        return;
                    }

                    if (titleView != null) {
                        titleView.setText(title);
                    }
                }

            }
        });
    }

    /**
     * Cleared in initView and set to true in back() before goBack.
     */
    private boolean goingBack = false;  //是否是webview的back，是的话返回的是空白页面时直接关闭

    /**
     * Builds a vertical LinearLayout with the inflated bar first and the WebView filling the rest,
     * then adds it as extra content over the activity layout.
     */
    private void attachTopBar(WebView webView) {
        LinearLayout linearLayout = new LinearLayout(this);
        linearLayout.setOrientation(LinearLayout.VERTICAL);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

        View inflate = View.inflate(this, R.layout.ydd_view_top_layout, null);
        if (topBarHeight == 0) {
            topBarHeight = AppHelper.dpToPxFromApp(50.0F);
        }
        LinearLayout.LayoutParams layoutParams1 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams1.height = topBarHeight;
        inflate.setLayoutParams(layoutParams1);
        titleView = inflate.findViewById(R.id.topViewTitle);

        // The intent title shows until the page reports its own title.
        String title = getIntent().getStringExtra(IntentKeys.KEY_TITLE);
        titleView.setText(title);

        linearLayout.addView(inflate);
        linearLayout.addView(webView, new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        RelativeLayout viewBack = inflate.findViewById(R.id.topViewBack);
        // Same path as the system back key, so both behave alike.
        viewBack.setOnClickListener(this::onBackClick);
        addContentView(linearLayout, layoutParams);
    }

    private void onBackClick(View v) {
        back();
    }

    /**
     * Order matters: web history first, then routing for a splash-ad origin, and finish only when
     * neither applies.
     */
    private void back() {
        if (webView != null && webView.canGoBack()) {
            goingBack = true;
            webView.goBack();
        } else if (!TextUtils.isEmpty(advertiseType)) {
            switch (advertiseType) {
                case "Home":
                    AppHelper.startPage(this, MainActivity.class, true);
                    break;
                case "Login":
                    AppUtil.startLoginActivity(this, null, true, 0);
                    break;
            }
            LogUtil.logWithTag(logTag,"闪屏回到指定页面");
        } else {
            LogUtil.logWithTag(logTag,"-finish");
            finish();
        }
    }

    private void webViewClient(WebView webView) {
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView WebView, String url) {
                super.onPageFinished(WebView, url);
                LoadingManager.getInstance().dismiss();
            }

            @Override
            public void onPageStarted(WebView webView, String url, Bitmap bitmap) {
                super.onPageStarted(webView, url, bitmap);
                // Fires for every navigation, including goBack and the reload after a purchase, so
                // the loader shows each time.
                LoadingManager.getInstance().show(InviteFriendWeb.this);
            }

            @Override
            public void onReceivedError(WebView webView, WebResourceRequest webResourceRequest, WebResourceError webResourceError) {
                super.onReceivedError(webView, webResourceRequest, webResourceError);
                // Defaults of 0 and null are logged when no error object or description is given.
                int errorCode = 0;
                String msg = null;
                if (webResourceError != null) {
                    errorCode = webResourceError.getErrorCode();
                    if (webResourceError.getDescription() != null) {
                        msg = webResourceError.getDescription().toString();
                    }
                }
                LogUtil.logWithTag(logTag,"-onReceivedError 网络加载异常:" + errorCode + " msg:" + msg);
                // Dismissed here because a failed load may never reach 100% progress.
                LoadingManager.getInstance().dismiss();
            }

            @Override
            public void onReceivedSslError(WebView webView, SslErrorHandler sslErrorHandler, SslError sslError) {
                // Cancels the load on any certificate error, then logs the primary error code and
                // dismisses the loader.
                sslErrorHandler.cancel();

                int errorCode = 0;
                String msg = "";
                if (sslError != null) {
                    errorCode = sslError.getPrimaryError();
                    msg = sslError.toString();
                }
                LogUtil.logWithTag(logTag,"-onReceivedSslError 网络加载异常:" + errorCode + " msg:" + msg);
                LoadingManager.getInstance().dismiss();
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView webView, WebResourceRequest webResourceRequest) {
                return super.shouldOverrideUrlLoading(webView, webResourceRequest);
            }

        });
    }

    @Override
    public void initData() {

    }

    @Override
    public void start() {

    }

    @Override
    public void onBackPressed() {
        back();
    }

    public class JsBridge {
        //优质女神 H5 设置价格
        @JavascriptInterface
        public void setVisualConfig(final String info) {
            LogUtil.verbose("优质女神 H5 设置价格--"+info);
            // Empty input is caught here; whitespace-only input passes this check, but Gson then
            // returns null and the next check catches it.
            if (TextUtils.isEmpty(info)) {
                AppUtil.showToast("参数为空");
                return;
            }

            VideoConfig videoConfig = new Gson().fromJson(info, VideoConfig.class);
            if (videoConfig == null) {
                AppUtil.showToast("参数为空");
                return;
            }

            LogUtil.verbose("收到的参数：info= "+info+"--最终结果= "+videoConfig);

            // The request uses the cached main activity as its context, not this page.
            ApiRequests.setVideoConfig2(ActivityCache.getMainActivity(), videoConfig, new ApiCallback() {
                @Override
                public void onFail(String msg, int code, int showType) {
                    super.onFail(msg, code, showType);
                    SettingUtil.INSTANCE.dealWithError(code, code, InviteFriendWeb.this, msg);
                    LogUtil.verbose("设置价格失败--code= "+code+"--msg= "+msg);
                }

                @Override
                public void onSuccess(Object datas, String msg, int code, int showType) {
                    super.onSuccess(datas, msg, code, showType);
                    LogUtil.verbose("设置价格成功--code= "+code+"--msg= "+msg);
                    // The toast is posted to the main handler because this callback's thread is
                    // not guaranteed.
                    ActivityCache.mainHandler.post(() -> AppUtil.showToast(msg));

                    if (webView != null) {
                        // Calls successSetUp in the page so the H5 side can refresh its price
                        // data.
                        webView.loadUrl("javascript:successSetUp()");  //回调允许H5刷新数据
                    }
                }
            });
        }

        @JavascriptInterface
        public void jumpToLoginPage() {
            LogUtil.log("跳转登录注册页 jumpToLoginPage");
            PageJumpHelper.openVerifyPage(InviteFriendWeb.this, 9, true);
        }

        @JavascriptInterface
        public void toPayDailyGiftPack(int info, int payType) {
            // info is the product id and payType the payment method; both go unchanged to
            // startPayment.
            LogUtil.log("跳转支付 toPayDailyGiftPack--购买商品ID--" + info + "--支付类型--" + payType);
            startPayment(info, payType);
        }

        @JavascriptInterface
        public void shareUrl(String info, String type, String title, String content, String imgUrl) {
            LogUtil.info("分享_shareUrl：" + info
                    + "\n类型：" + type
                    + "标题" + title + content + imgUrl);
            // The current user id and nickname from CacheData are sent along with the page's share
            // fields.
            ShareHelper.shareUrl(InviteFriendWeb.this, info, type, title, content, imgUrl,
                    CacheData.INSTANCE.getMUserId(), CacheData.INSTANCE.getMNick());
        }

        @JavascriptInterface
        public void shareImgBase64(String info, String type) {
            LogUtil.logWithTag(logTag,"分享_shareImgBase64：" + info + "\n类型：" + type);
            // info carries the image as a base64 string and is passed as the image argument.
            ShareHelper.shareImage(InviteFriendWeb.this, type, info);
        }

        //广告页的分享
        @JavascriptInterface
        public void shareUrlAdvertise(String info, String type, String title, String content, String imgUrl) {
            LogUtil.logWithTag(logTag,"分享_shareUrlAdvertise：" + info + "\n类型：" + type + "标题_" + title + content + imgUrl);
            ShareHelper.shareUrl(InviteFriendWeb.this, info, type, title, content, imgUrl,
                    CacheData.INSTANCE.getMUserId(), CacheData.INSTANCE.getMNick());
        }

        @JavascriptInterface
        public void toUserInfoPage(int info, int sex) {
            // The profile opens only when the given sex differs from the current user's; otherwise
            // the call only logs.
            if (sex != CacheData.INSTANCE.getMSex()) {
                MFGT.INSTANCE.gotoUserInfoActivity(InviteFriendWeb.this,info);
            }

            LogUtil.logWithTag("mywebpageinfo", "数据:" + info + "   " + info);
        }

        //申销账号 Web
        @JavascriptInterface
        public void applyLogout(final int userid, String applyLogout) {
            LogUtil.logWithTag(logTag,"注销的用户——"+userid+"--理由--"+applyLogout);
            // A non-positive id shows a restart message; a valid id with an empty reason asks for
            // at least one reason before any request is sent.
            if (userid > 0) {
                if (TextUtils.isEmpty(applyLogout)) {
                    AppUtil.showToast("请至少选择一个注销理由");
                } else {
                    LogUtil.logWithTag(logTag,"注销账号_applyLogout："+userid+"注销理由："+applyLogout);
                    requestAccountLogout(userid, applyLogout);
                }
            } else {
                AppUtil.showToast("用户失效，请退出页面重新走注销流程");
            }
        }

        //撤回注销
        @JavascriptInterface
        public void recalledLogout(final int userid) {

            LogUtil.logWithTag(logTag,"撤回注销的用户——"+userid);
            if (userid > 0) {
                LogUtil.logWithTag(logTag,"撤回注销账号_recalledLogout："+userid);
                // Any positive id is accepted; the request goes to recallResetAccount, which
                // closes the page on success.
                recallResetAccount(userid);
            } else {
                AppUtil.showToast("用户失效，请退出页面重新走注销流程");
            }
        }

        // 开始注销
        @JavascriptInterface
        public void sureToResetAccount(final int userid, String applyLogout) {
            LogUtil.logWithTag(logTag,"注销的用户——"+userid+"--理由--"+applyLogout);
            // Same checks as applyLogout, but a valid call goes to confirmResetAccount, which
            // deletes the account and logs out.
            if (userid > 0) {
                if (TextUtils.isEmpty(applyLogout)) {
                    AppUtil.showToast("请至少选择一个注销理由");
                } else {
                    LogUtil.logWithTag(logTag,"注销账号_sureToResetAccount："+userid+"注销理由："+applyLogout);
                    confirmResetAccount(userid, applyLogout);
                }
            } else {
                AppUtil.showToast("用户失效，请重新注销");
            }

        }


        //取消注销
        @JavascriptInterface
        public void cancelResetAccount() {
            LogUtil.logWithTag(logTag,"取消注销");
            // Just closes the page; no request is sent.
            finish();
        }


        @JavascriptInterface
        public void DownloadLink(String url) {
            // 创建一个Intent对象，用于在新的应用程序中打开指定的URL
            Intent openLinkIntent = new Intent(Intent.ACTION_VIEW);
            // 设置Intent的类别为BROWSABLE，表示这是一个可用于浏览的应用程序
            openLinkIntent.addCategory(Intent.CATEGORY_BROWSABLE);
            // 解析URL字符串，并将其设置为Intent的数据
            openLinkIntent.setData(Uri.parse(url));
            // 启动新的应用程序来打开指定的URL
            startActivity(openLinkIntent);
        }

        //领取每日礼包奖励
        @JavascriptInterface
        public void applyRewardsPoints() {
            // Fetches task info first; openDailyReward opens the reward page only when the result
            // code is 1.
            TaskInfoHelper.fetchTaskInfo(this::openDailyReward);
        }

        private void openDailyReward(int code) {
            if (code == 1) {
                AppHelper.startPage(InviteFriendWeb.this, DailyRewardActivity.class, false);
            }
        }

    }

    /**
     * The int user id from the bridge widens to long here.
     */
    private void requestAccountLogout(long id, String reason) {
        ResetAccountRequest request = new ResetAccountRequest(id, reason);
        ApiRequests.applyAccountLogout(this, request, new ApiCallback() {
            @Override
            public void onFail(String msg, int code, int showType) {
                LogUtil.logWithTag("申请注销失败--code= ", code + "--msg= " + msg);
                SettingUtil.INSTANCE.dealWithError(code, code, InviteFriendWeb.this, msg);
            }

            @Override
            public void onSuccess(Object data, String msg, int code, int showType) {
                // On success the page's successRevoke is called; nothing else changes on the
                // native side.
                if (webView != null)
                    webView.loadUrl("javascript:successRevoke()");
            }
        });
    }

    private void confirmResetAccount(long id, String reason) {
        ResetAccountRequest request = new ResetAccountRequest(id, reason);

        // A new FindPresenter is made for each confirmation.
        new FindPresenter().requestResetAccount(request, new DeleteResultListener() {
            @Override
            public void onFail(String msg, int code, int showType) {
                SettingUtil.INSTANCE.dealWithError(code, 0, InviteFriendWeb.this, "注销异常：" + msg);
            }

            @Override
            public void onSuccess(Object datas, String message, int code, int showType) {
                AppUtil.showToast("账号注销成功");

                // After the logout, cached id, age and the saved nickname are cleared, then login
                // starts with NEW_TASK and CLEAR_TASK so earlier pages leave the back stack.
                LogoutHelper.logout(InviteFriendWeb.this);

                CacheData.INSTANCE.setMUserId(0L);
                CacheData.INSTANCE.setMAge("");
                SpCache.getInstance().putString("myNickName", "");

                Intent intent = new Intent(InviteFriendWeb.this, LoginActivityNew.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                AppUtil.startLoginActivity(InviteFriendWeb.this, intent, true, 7);
            }
        });
    }

    private void recallResetAccount(long id) {
        Test request = new Test(id);
        ApiRequests.recallLogout(this, request, new ApiCallback() {
            @Override
            public void onFail(String msg, int code, int showType) {
                LogUtil.logWithTag("撤回注销失败--code= ", code + "--msg= " + msg);
                SettingUtil.INSTANCE.dealWithError(code, code, InviteFriendWeb.this, msg);
            }

            @Override
            public void onSuccess(Object data, String msg, int code, int showType) {
                AppUtil.showToast("已撤销成功");
                // On success the page closes; on failure it stays open after dealWithError.
                finish();
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Payment state is reset when the page is created, so an old flow does not carry into this
        // page.
        CallRouter.resetPayState();

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        if (webView != null) {
            // Releases the WebView before CallRouter drops all its states.
            webView.destroy();
        }

        CallRouter.resetAllStates();
    }

    @Override
    protected void onResume() {
        super.onResume();
        CallRouter.onResume();
    }

    private void startPayment(int id, int payWay) {
        // The call result code reaches the page through postRefreshAfterPurchase, not directly.
        CallRouter.dispatchCallNoDelay(this,id,payWay, code -> postRefreshAfterPurchase(code));
    }

    //支付完成 刷新页面数据
    private void refreshAfterPurchase(int data) {
        // Only code 1 counts as success. History is cleared and loadUrl reloaded so back does not
        // return to the pre-purchase page.
        if (data == 1 && webView != null) {
            LogUtil.logWithTag(logTag,"购买成功后刷新页面数据---22" + loadUrl);
            webView.clearHistory();
            webView.loadUrl(loadUrl);
        }
    }

    //支付完成 在主线程刷新页面数据
    private void postRefreshAfterPurchase(int data) {
        // The payment callback's thread is not guaranteed, and WebView calls must run on the UI
        // thread, so the refresh is posted to the main handler.
        ActivityCache.mainHandler.post(() -> {
            refreshAfterPurchase(data);
        });
    }
}
