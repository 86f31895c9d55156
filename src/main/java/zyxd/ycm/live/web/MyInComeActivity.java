/*
 * Hosts an income web page in a WebView built in code under a custom title bar, and lets that page
 * call into the app through a JavaScript bridge. initData creates the WebView, lays it out,
 * attaches the page and chrome clients and the bridge, shows the loading overlay, then loads the
 * income URL; the clients hide the overlay when loading ends or fails. Back navigation first walks
 * the WebView history and sets finishOnBlankTitle, so returning to about:blank closes the screen.
 * Bridge calls that open the verification centre set toVerifyPage, which onResume consumes to make
 * the page reload itself, and two EventBus events ask the page to refresh its auth info.
 */
package zyxd.ycm.live.web;

import loading.LoadingManager;

import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.text.TextUtils;
import android.util.Log;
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

import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.talvevio.ydd.R;
import com.jaltavel.baselibrary.bean.RecommendListRequest;

import org.greenrobot.eventbus.Subscribe;

import browser.IntentKeys;

import app.util.AppHelper;
import app.util.ErrorToast;
import app.util.LogUtil;
import app.util.UserConfig;

import me.jessyan.autosize.utils.LogUtils;

import org.greenrobot.eventbus.ThreadMode;

import listener.DeleteResultListener;

import event.AdminUpdateEvent;
import event.WxAuthEvent;

import app.chat.PageJumpHelper;
import app.chat.WeChatHelper;

import zyxd.ycm.live.base.BaseActivity;
import zyxd.ycm.live.data.CacheData;
import zyxd.ycm.live.mvp.presenter.FindPresenter;
import zyxd.ycm.live.ui.activity.VerifyCentreActivity;
import zyxd.ycm.live.utils.AppUtil;
import zyxd.ycm.live.utils.MFGT;

public class MyInComeActivity extends BaseActivity {
    private WebView webView;
    private TextView titleView;
    /**
     * Set only by back() when it steps back in history and cleared in initData; while set, a
     * received title of about:blank finishes the activity instead of being shown.
     */
    private boolean finishOnBlankTitle = false;
    private String webUrl;
    /**
     * Raised by the bridge calls that open VerifyCentreActivity and cleared by onResume once it
     * has run the page's refreshload script, so the refresh happens once per return.
     */
    private boolean toVerifyPage = false;//是否去认证页面

    @Override
    protected int attachLayoutRes() {
        // The title bar and WebView are added on top of this layout later, through addContentView
        // in setupContentLayout.
        return R.layout.ydd_activity_nothing_layout;
    }

    @Override
    public void initView() {

    }

    //重写返回事件
    private void back() {
        // With history, step back one page and flag finishOnBlankTitle so that landing on
        // about:blank closes the screen; with no history, finish directly.
        if (webView != null && webView.canGoBack()) {
            finishOnBlankTitle = true;
            webView.goBack();
        } else {
            LogUtil.log("我的收益-finish");
            finish();
        }
    }

    /**
     * Static, so it is shared by all instances: zero means not yet computed, and the 50 dp value
     * is converted once and then reused.
     */
    private static int titleBarHeight;

    /**
     * Builds a vertical column with the inflated title bar on top and the WebView below, then adds
     * it with addContentView. The initial title comes from the KEY_TITLE extra and may later be
     * replaced by page titles in onReceivedTitle.
     */
    private void setupContentLayout(WebView wb) {
        LinearLayout rootLayout = new LinearLayout(this);
        rootLayout.setOrientation(LinearLayout.VERTICAL);

        LinearLayout.LayoutParams l = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        View headLayout = View.inflate(MyInComeActivity.this, R.layout.ydd_view_top_layout, null);
        if (titleBarHeight == 0) {
            titleBarHeight = AppHelper.dpToPxFromApp(50.0F);
        }
        // The right-hand reward details button is shown only when a non-empty reward URL is
        // cached; the click handler reads the URL again at tap time and opens it in another web
        // page.
        if (CacheData.INSTANCE.getRewardUrl() != null && !CacheData.INSTANCE.getRewardUrl().equals("")) {
            headLayout.findViewById(R.id.topViewRight).setVisibility(View.VISIBLE);
            TextView itemClick = headLayout.findViewById(R.id.topViewBackRightText);
            itemClick.setVisibility(View.VISIBLE);
            itemClick.setText("奖励明细");
            itemClick.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    AppUtil.jumpToMyWebPageUserId(MyInComeActivity.this, CacheData.INSTANCE.getRewardUrl(), "", false);
                }
            });
        } else {
            headLayout.findViewById(R.id.topViewRight).setVisibility(View.GONE);
        }
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams.height = titleBarHeight;
        headLayout.setLayoutParams(layoutParams);
        titleView = headLayout.findViewById(R.id.topViewTitle);
        String title = getIntent().getStringExtra(IntentKeys.KEY_TITLE);
        titleView.setText(title);

        rootLayout.addView(headLayout);
        rootLayout.addView(wb, new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        ((RelativeLayout) headLayout.findViewById(R.id.topViewBack)).setOnClickListener(this::onTitleBackClick);
        addContentView(rootLayout, l);
    }

    @Override
    public void initData() {
        LogUtil.log("我的收益--initData");
        // Reset so that a fresh load never finishes on about:blank until the user has stepped back
        // at least once.
        finishOnBlankTitle = false;
        CacheData.INSTANCE.setWxlogin(1);
        String incomeUrl = UserConfig.INSTANCE.getIncomeUrl();
        // If building the WebView with the activity context throws Resources.NotFoundException,
        // the error is logged and the WebView is built again from a context made with an empty
        // Configuration.
        try {
            webView = new WebView(MyInComeActivity.this);
        } catch (Resources.NotFoundException e) {
            LogUtil.log("myIncome WB 异常：" + e);
            webView = new WebView(createConfigurationContext(new Configuration()));
        }
        // Order matters: the WebView must be in the layout and have both clients and the bridge
        // attached before loadUrl, because a JavaScript interface only becomes visible to pages
        // loaded after it is added.
        setupContentLayout(webView);
        IntentKeys.getInstance().initWebView(webView);
        setWebClient(webView);
        setChromeClient(webView);
        // Page scripts reach JsInterface as window.android; only its @JavascriptInterface methods
        // are exposed to them.
        webView.addJavascriptInterface(new JsInterface(), "android");
        // This overlay is hidden by onProgressChanged at 100, onPageFinished, or either error
        // callback.
        LoadingManager.getInstance().show(MyInComeActivity.this);

        // webUrl holds the value from AppUtil.getWebUrl and is what the WxAuthEvent handler
        // reloads; the first load below uses the raw income URL.
        webUrl = incomeUrl;
        webUrl = AppUtil.getWebUrl(incomeUrl);
        webView.loadUrl(incomeUrl);
    }

    private void setChromeClient(WebView wb) {
        WebChromeClient webChromeClient = new WebChromeClient() {
            @Override
            public boolean onJsPrompt(WebView view, String url, String message, String defaultValue, JsPromptResult result) {
                return super.onJsPrompt(view, url, message, defaultValue, result);
            }

            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
                // Only non-empty titles without "http" and under 15 characters are used, so a
                // URL-like or long title keeps the bar unchanged; for example a 20-character title
                // is ignored.
                if (!TextUtils.isEmpty(title) && !title.contains("http") && title.length() < 15) {
                    // 返回到空白页时关闭页面
                    if (finishOnBlankTitle && "about:blank".equals(title)) {
                        finish();
                        return;
                    }
                    if (titleView != null) {
                        titleView.setText(title);
                    }
                }
            }

            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
                LogUtils.d("收益页面 网页加载进度：" + newProgress + "%");
                // Progress can reach 100 before onPageFinished runs; hide is called again there.
                if (newProgress == 100) {
                    LoadingManager.getInstance().hide();
                }
            }
        };
        wb.setWebChromeClient(webChromeClient);
    }

    private void setWebClient(WebView wb) {
        WebViewClient webViewClienta = new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                LogUtil.log("收益页面：shouldOverrideUrlLoading：" + url);
                if (url == null) return false;
                String homeUrl = UserConfig.INSTANCE.getIncomeUrl();
                String homeHost = homeUrl == null ? null : Uri.parse(homeUrl).getHost();
                if (homeHost == null || !homeHost.equalsIgnoreCase(Uri.parse(url).getHost())) {
                    // Another site opens in the browser, out of reach of this page's bridge.
                    try {
                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                    } catch (Exception e) {
                        LogUtil.log("收益页面：无法打开：" + url);
                    }
                    return true;
                }
                view.loadUrl(url);
                return true;
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                LogUtil.log("收益页面：onPageStarted：" + url);
                // Fires for every main-frame navigation, including those started by view.loadUrl
                // above, so the overlay reappears on each page change.
                LoadingManager.getInstance().show(MyInComeActivity.this);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                LoadingManager.getInstance().hide();
            }

            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                super.onReceivedError(view, request, error);
                // The code and description stay 0 and null when no error object is passed. The
                // WebView also calls this for failing subresources, and each call only logs and
                // hides the overlay, with no retry.
                int errorCode = 0;
                String description = null;
                if (error != null) {
                    errorCode = error.getErrorCode();
                    if (error.getDescription() != null) {
                        description = error.getDescription().toString();
                    }
                }
                LogUtil.log("收益页面 onReceivedError 网络加载异常:" + errorCode + " msg:" + description);
                LoadingManager.getInstance().hide();
            }

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                // Cancelling makes the WebView drop the load that hit the certificate problem; the
                // primary error code and the error text are logged and the overlay is hidden.
                handler.cancel();
                int errorCode = 0;
                String description = "";
                if (error != null) {
                    errorCode = error.getPrimaryError();
                    description = error.toString();
                }
                LogUtil.log("收益页面 onReceivedSslError 网络加载异常:" + errorCode + " msg:" + description);
                LoadingManager.getInstance().hide();
            }
        };
        wb.setWebViewClient(webViewClienta);
    }

    /**
     * Called on the main thread through EventBus when a WxAuthEvent is posted. It runs the page's
     * refreshWXAuthInfoApi script and then reloads webUrl; webView is only set in initData.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void jswxpay(WxAuthEvent event) {
        Log.e("ZyDomestic_", "ZyDomestic_WxBaseActivity_微信授权刷新");
        webView.loadUrl("javascript:refreshWXAuthInfoApi()");
        webView.loadUrl(webUrl);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void jswxpay2(AdminUpdateEvent event) {
        LogUtil.log("xxx_1");
        webView.loadUrl("javascript:refreshWXAuthInfoApi()");
    }

    /**
     * The WebView calls these methods from its own background thread, not the main thread, with
     * arguments taken from page script.
     */
    public class JsInterface {
        @JavascriptInterface
        public void title(String title) {
            LogUtil.log("title:" + title);
        }

        @JavascriptInterface
        public void toUserInfoPage(int id) {
            LogUtil.log("toUserInfoPage:" + id);
            // The id supplied by the page is passed straight through as the user to show.
            MFGT.INSTANCE.gotoUserInfoActivity(MyInComeActivity.this, id);
        }

        @JavascriptInterface
        public void wechatAuthor() {
            // 微信登录 授权
            LogUtil.log("wechatAuthor");
            // Without the client installed, an error toast is shown and no request is sent.
            if (!WeChatHelper.isWxInstalled(MyInComeActivity.this)) {
                ErrorToast.showError("您还未安装微信客户端！");
            } else {
                // The same flag value as in initData is set again before each auth request.
                CacheData.INSTANCE.setWxlogin(1);
                SendAuth.Req req = new SendAuth.Req();
                req.scope = "snsapi_userinfo";
                req.state = "wechat_sdk_demo_test";
                WeChatHelper.sendRequest(MyInComeActivity.this, req);
            }

        }

        @JavascriptInterface
        public void wechatCash(int goodsId) {
            // goodsId 商品id
            LogUtil.log("weChatCash goodsId:" + goodsId);
            // The request pairs the cached user id with the page's goods id. Success and failure
            // both just show the returned message as a toast, and the page is not told the result.
            RecommendListRequest req = new RecommendListRequest(CacheData.INSTANCE.getMUserId(), goodsId);
            new FindPresenter().requestCash(MyInComeActivity.this, req, new DeleteResultListener() {
                @Override
                public void onSuccess(Object object, String msg, int op, int page) {
                    LogUtil.log("weChatCash onSuccess");
                    AppUtil.showToast(msg);
                }

                @Override
                public void onFail(String msg, int op, int page) {
                    LogUtil.log("weChatCash fail");
                    AppUtil.showToast(msg);
                }
            });
        }

        @JavascriptInterface
        public void jumpToMineInfoPage() {
            LogUtil.log("重新加载收益页面 jumpToMyIncomePage ");
            jumpToMinePage();
        }

        @JavascriptInterface
        public void jumpToRealPersonVerifyPage() {
            LogUtil.log("跳转真人认证页面 jumpToRealPersonVerifyPage ");
            // Unlike the two calls that open VerifyCentreActivity, this one does not set
            // toVerifyPage, so coming back does not trigger refreshload.
            PageJumpHelper.openVerifyPageWithExtras(MyInComeActivity.this,
                    15,
                    false,
                    false,
                    "MyInComeActivity"
            );
        }

        @JavascriptInterface
        public void jumpToVerifyInAppPage() {
            LogUtil.log("跳转我要认证页面 jumpToVerifyInAppPage");
            // Set before starting the page, so the onResume after returning sees the flag.
            toVerifyPage = true;
            AppHelper.startPage(MyInComeActivity.this, VerifyCentreActivity.class, true);
        }

        @JavascriptInterface
        public void bindPhone() {
            //绑定手机认证
            LogUtil.log("bindPhone");
            if (CacheData.INSTANCE.getVerifyType() == 1) {
                PageJumpHelper.openVerifyPageWithExtras(MyInComeActivity.this, 1, true, false, "VerifyCentreActivity");
            } else {
                PageJumpHelper.openVerifyPageWithExtras(MyInComeActivity.this, 1, true, false, "VerifyCentreActivity");
            }
        }

        @JavascriptInterface
        public void certerVideo() {
            //视频认证
            LogUtil.log("certerVideo");
            toVerifyPage = true;
            AppHelper.startPage(MyInComeActivity.this, VerifyCentreActivity.class, true);
        }

    }

    /**
     * Starts a new MyInComeActivity, whose initData loads the income URL again in a fresh WebView.
     */
    private void jumpToMinePage() {
        LogUtil.log("跳转我的页面 jumpToMinePage ");
        AppHelper.startPage(MyInComeActivity.this, MyInComeActivity.class, true);
    }

    /**
     * The title bar's back button shares back() with the system back key.
     */
    private void onTitleBackClick(View view) {
        back();
    }

    @Override
    public void onBackPressed() {
        // With history, back() steps back; without it, the base class's back handling runs instead
        // of back()'s own finish.
        if (webView != null && webView.canGoBack()) {
            back();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void start() {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (webView != null) {
            // Destroying the WebView releases its page and the bridge object attached to it.
            webView.destroy();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // onResume also runs on first display, but toVerifyPage is false then, so refreshload runs
        // only after a verification page has been opened; clearing the flag keeps later resumes
        // from repeating it.
        if (toVerifyPage && webView != null) {
            LogUtil.logWithTag("我的收益-onResume--刷新页面--", "isToVerifyPage= " + toVerifyPage);
            webView.loadUrl("javascript:refreshload()");
            toVerifyPage = false;
        }
    }

}
