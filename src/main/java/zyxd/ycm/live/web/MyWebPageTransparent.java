/*
 * Hosts a full-screen, bottom-gravity transparent window with a transparent WebView that loads a
 * URL taken from the launching intent and exposes a JsBridge object to page scripts under the name
 * android. onCreate sets the layout, resets the pay state through CallRouter, makes the window
 * transparent and only then calls initView, so the WebView is looked up in the already inflated
 * layout. Page scripts drive the rest: a payment request goes through startPay to CallRouter,
 * whose result comes back through postRefresh on the main handler and reloads the stored URL when
 * it is 1. Other bridge calls open profile, login, browser, reward or share flows, or close the
 * page. Back presses walk the WebView history first, then route pages opened from the splash
 * screen to home or login, and otherwise finish.
 */
package zyxd.ycm.live.web;

import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.JavascriptInterface;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.talvevio.ydd.R;

import webtools.ShareHelper;

import app.util.AppHelper;
import app.util.ActivityCache;
import app.util.LogUtil;

import app.chat.CallRouter;
import app.chat.PageJumpHelper;
import app.chat.TaskInfoHelper;

import zyxd.ycm.live.base.BasePage;
import zyxd.ycm.live.data.CacheData;
import zyxd.ycm.live.ui.activity.DailyRewardActivity;
import zyxd.ycm.live.ui.main.MainActivity;
import zyxd.ycm.live.utils.AppUtil;
import zyxd.ycm.live.utils.MFGT;
import browser.IntentKeys;

/**
 * 通用的透明WebPage
 */
public class MyWebPageTransparent extends BasePage {

    /**
     * Created in initView; back, refreshPage and onDestroy check it for null before use.
     */
    private WebView webView;
    /**
     * Set true by back when it steps into WebView history; initView resets it to false.
     */
    private boolean isOnBack = false;//是否在回退
    /**
     * Holds the splashAdvertise intent extra; empty means the page was not opened from the splash
     * screen, and back compares it with Home and Login.
     */
    private String fromLunchPage = "";//记录进入页面是不是从开屏页面
    /**
     * Final URL after AppUtil.getWebUrl, kept so refreshPage can reload the same page after a
     * purchase.
     */
    private String url = "";
    private String TAG = "通用透明背景 WebView：";

    public void initView() {
        // Only a non-empty extra replaces the default empty string, so back's splash routing stays
        // off when the extra is missing or empty.
        if (!TextUtils.isEmpty(getIntent().getStringExtra("splashAdvertise"))) {
            fromLunchPage = getIntent().getStringExtra("splashAdvertise");
        }
        isOnBack = false;
        // If looking up the layout's WebView throws Resources.NotFoundException, a WebView is
        // built on a context created from an empty Configuration instead, and that one is not
        // added to the layout here.
        try {
            webView = findViewById(R.id.web_view);
        } catch (Resources.NotFoundException e) {
            LogUtil.log("MyWebPage 异常：" + e);
            Configuration configuration = new Configuration();
            webView = new WebView(createConfigurationContext(configuration));
        }

        if (webView != null) {
            webView.setBackgroundColor(getColor(R.color.transparent));
            // The background drawable can be null, so its alpha is zeroed only when it exists, on
            // top of the transparent background color.
            if (webView.getBackground() != null) {//防诈--设置背景透明
                LogUtil.log(TAG + "防诈--设置背景透明");
                webView.getBackground().setAlpha(0);
            }
            webView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        }

        setupWebViewClient(webView);

        // Exposes each @JavascriptInterface method of JsBridge to page scripts as window.android;
        // it is added before loadUrl so the page loaded below can call it.
        webView.addJavascriptInterface(new JsBridge(), "android");

        url = getIntent().getStringExtra(IntentKeys.KEY_URL);
        url = AppUtil.getWebUrl(url);
        LogUtil.logInfo("加载的url链接:" + url);
        webView.loadUrl(url);
    }

    private void setupWebViewClient(WebView webView) {
        // Setting a WebViewClient keeps link navigation inside this WebView; the override defers
        // to the default, which returns false and lets the WebView load the link itself.
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                return super.shouldOverrideUrlLoading(view, request);
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ydd_activity_transparent_layout);

        //页面启动重置支付状态
        CallRouter.resetPayState();

        // The window is made transparent after setContentView and before initView loads the page.
        setupTransparentWindow();

        initView();
    }

    private void setupTransparentWindow() {
        Window window = getWindow();
        window.setStatusBarColor(Color.TRANSPARENT);
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // With bottom gravity and MATCH_PARENT width and height the window fills the screen, and a
        // dim amount of 0 on both the params and the window leaves the activity behind undimmed.
        window.setGravity(Gravity.BOTTOM);
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.MATCH_PARENT;
        lp.dimAmount = 0f;
        window.setDimAmount(0f);
        window.setAttributes(lp);
        //消除内边距
        window.getDecorView().setPadding(0, 0, 0, 0);
    }

    @Override
    public void onBackPressed() {//点击返回键的时候
        back();
    }

    @Override
    public void finish() {
        super.finish();
    }

    /**
     * Order is WebView history first, then the splash destination, then finish; a splash value
     * other than Home or Login starts nothing and does not finish, so the page stays open.
     */
    private void back() {
        if (webView != null && webView.canGoBack()) {
            isOnBack = true;
            webView.goBack();
        } else {
            //闪屏页打开的网页，回退时进入指定页面
            if (!TextUtils.isEmpty(fromLunchPage)) {
                if ("Home".equals(fromLunchPage)) {//去主页
                    AppHelper.startPage(MyWebPageTransparent.this, MainActivity.class, true);
                } else if ("Login".equals(fromLunchPage)) {
                    AppUtil.startLoginActivity(MyWebPageTransparent.this, null, true, 8);
                }
                LogUtil.logTag(TAG, "闪屏回到指定页面");
            } else {
                LogUtil.logTag(TAG, "-finish");
                finish();
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (webView != null) {
            webView.destroy();
        }
        //页面被关闭，重置支付数据
        CallRouter.resetAllStates();
    }

    @Override
    protected void onResume() {
        super.onResume();
        CallRouter.onResume();
    }

    /**
     * Only index 1, a successful purchase, reloads; the history is cleared and the stored url is
     * loaded again.
     */
    private void refreshPage(int index) {
        if (index == 1) {
            if (webView != null) {
                LogUtil.logTag(TAG, "购买成功后刷新页面数据---22" + url);
                webView.clearHistory();
                webView.loadUrl(url);//刷新页
            }
        }
    }

    /**
     * 支付结果回调，在主线程刷新页面
     *
     * @param index 1成功
     */
    private void postRefresh(int index) {
        // WebView methods must be called on the UI thread, so the refresh is posted to
        // ActivityCache.mainHandler instead of running in the pay callback's thread.
        ActivityCache.mainHandler.post(() -> refreshPage(index));
    }

    private void startPay(int goodId, int payMethod) {
        // Passes this page as context and postRefresh as the result callback, so the result code
        // CallRouter reports becomes postRefresh's index.
        CallRouter.dispatchCallNoDelay(MyWebPageTransparent.this, goodId, payMethod, this::postRefresh);
    }

    public class JsBridge {
        @JavascriptInterface
        public void toPayDailyGiftPack(int goodsId, int payMode) {
            LogUtil.log("跳转支付 toPayDailyGiftPack" + "--购买商品ID--" + goodsId + "--支付类型--" + payMode);
            startPay(goodsId, payMode);
        }

        //客户端点击用户头像，跳转到用户详情页
        @JavascriptInterface
        public void toUserInfoPage(int customerId, int otherSex) {
            // Opens the profile only when otherSex differs from the cached own sex; otherwise the
            // call is only logged.
            if (otherSex != CacheData.INSTANCE.getMSex()) {
                MFGT.INSTANCE.gotoUserInfoActivity(MyWebPageTransparent.this, customerId);//这里跳转
            }
            LogUtil.logTag("mywebpageinfo", "数据:" + customerId + "   " + customerId);
        }

        @JavascriptInterface
        public void DownloadLink(String downloadURL) {//点击去下载的时候
            // ACTION_VIEW with CATEGORY_BROWSABLE hands the link to an app that can open it, such
            // as a browser; startActivity throws ActivityNotFoundException if no app can.
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.addCategory(Intent.CATEGORY_BROWSABLE);
            Uri content_url = Uri.parse(downloadURL);
            intent.setData(content_url);
            MyWebPageTransparent.this.startActivity(intent);
        }

        /**
         * Only result 1 opens DailyRewardActivity; any other value does nothing.
         */
        private void handleRewardResult(int rewardPointsResult) {
            if (rewardPointsResult == 1) {//领取奖励成功，跳转到成功界面
                AppHelper.startPage(MyWebPageTransparent.this, DailyRewardActivity.class, false);
            }
        }

        @JavascriptInterface
        public void applyRewardsPoints() {//点击领取奖励
            // TaskInfoHelper reports its result to handleRewardResult.
            TaskInfoHelper.fetchTaskInfo(this::handleRewardResult);
        }

        @JavascriptInterface
        public void closeTestTo() {
            LogUtil.log(TAG + "防诈--关闭防诈小测试");
            // Both close callbacks finish the activity directly, skipping back's history and
            // splash handling.
            finish();
        }

        @JavascriptInterface
        public void gotItTo() {
            LogUtil.log(TAG + "防诈--知道了刷新个人主页数据");
            finish();
        }

        @JavascriptInterface
        public void jumpToLoginPage() {//跳转登录注册页
            LogUtil.log("跳转登录注册页 jumpToLoginPage");
            PageJumpHelper.openVerifyPage(MyWebPageTransparent.this, 9, true);
        }

        @JavascriptInterface
        public void shareUrl(String url, String platform, String shareTitle, String shareDescribe, String iconUrl) {//分享 -url
            LogUtil.logInfo("分享_shareUrl：" + url
                    + "\n类型：" + platform + "标题" + shareTitle + shareDescribe + iconUrl);
            // The cached user id and nickname are passed along with the share fields supplied by
            // the page.
            ShareHelper.shareUrl(MyWebPageTransparent.this, url, platform, shareTitle
                    , shareDescribe, iconUrl, CacheData.INSTANCE.getMUserId(), CacheData.INSTANCE.getMNick());
        }

        @JavascriptInterface
        public void shareUrlAdvertise(String url, String platform, String shareTitle, String shareDescribe, String iconUrl) {//分享 -广告
            LogUtil.logTag(TAG, "分享_shareUrlAdvertise：" + url
                    + "\n类型：" + platform + "标题_" + shareTitle + shareDescribe + iconUrl);
            // Same ShareHelper call as shareUrl; the two differ only in how they log.
            ShareHelper.shareUrl(MyWebPageTransparent.this, url, platform, shareTitle
                    , shareDescribe, iconUrl, CacheData.INSTANCE.getMUserId(), CacheData.INSTANCE.getMNick());
        }

        @JavascriptInterface
        public void shareImgBase64(String base64, String image) {//分享图片
            LogUtil.logTag(TAG, "分享_shareImgBase64：" + base64 + "\n类型：" + image);
            // ShareHelper takes image before base64, the reverse of this method's parameter order.
            ShareHelper.shareImage(MyWebPageTransparent.this, image, base64);
        }
    }
}
