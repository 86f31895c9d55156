/*
 * Shows a titled WebView page, chosen by the web_type intent extra, beneath a top bar built in
 * code. initView shows the loading spinner, resolves title and url in mySetIntentData, creates the
 * WebView, builds the layout in newMyView, configures the WebView through IntentKeys and the two
 * clients, then loads the url after AppUtil.getWebUrl. The WebViewClient shows the spinner when a
 * page starts and dismisses it when it finishes, and the WebChromeClient may replace the top bar
 * title with the page's own title. Back presses and the top bar's back area step through WebView
 * history before finishing.
 */
package zyxd.ycm.live.web;

import loading.LoadingManager;

import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.net.http.SslError;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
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

import com.talvevio.ydd.R;

import browser.IntentKeys;

import app.util.AppHelper;
import app.util.LogUtil;
import app.cache.HtmlManager;

import me.jessyan.autosize.utils.LogUtils;

import zyxd.ycm.live.base.BaseActivity;
import zyxd.ycm.live.utils.AppUtil;

/**
 * The visible content is added by newMyView through addContentView, on top of the layout returned
 * by attachLayoutRes.
 */
public class MyWebPageTwo extends BaseActivity {

    private LinearLayout linearLayout;
    private String url;
    private WebView mWebView;
    private String title;
    private TextView textTitle;
    /**
     * Stays 0 until newMyView sets it to 50dp in pixels; a nonzero value is kept as is.
     */
    private int topHeight;

    @Override
    protected int attachLayoutRes() {
        return R.layout.ydd_activity_nothing_layout;
    }

    @Override
    public void initView() {
        // Created first because newMyView adds the top bar and WebView to it and onDestroy empties
        // it.
        linearLayout = new LinearLayout(this);

        //加载动画
        LoadingManager.getInstance().show(this);
        // Must run before newMyView, which reads title for the top bar, and before url is loaded.
        mySetIntentData();
        try {
            // Built in code rather than taken from the layout; on Resources.NotFoundException it
            // is built again on a context from an empty Configuration.
            mWebView = new WebView(this);
        } catch (Resources.NotFoundException e) {
            LogUtil.log("WebView PageTwo 异常：" + e);
            Configuration configuration = new Configuration();
            mWebView = new WebView(createConfigurationContext(configuration));
        }

        // Needs mWebView already created, since it adds the WebView to linearLayout.
        newMyView();//小视图，里面带小标题等
        IntentKeys.getInstance().initWebView(mWebView);

        setupWebViewClient(mWebView);
        setupWebChromeClient(mWebView);
        // For web_type 11 the url comes straight from the myWebUrl extra, which is null when the
        // extra is absent.
        url = AppUtil.getWebUrl(url);
        LogUtil.logInfo("加载的url链接:" + url);
        mWebView.loadUrl(url);
    }

    private void setupWebViewClient(WebView webView) {
        webView.setWebViewClient(new WebViewClient() {

            @Override
            public boolean shouldOverrideUrlLoading(WebView view,
                                                    WebResourceRequest request) {
                return super.shouldOverrideUrlLoading(view, request);
            }

            //加载一开始就走的回调
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                // Shown again for each navigation the WebView starts; initView already showed it
                // before the first load.
                LoadingManager.getInstance().show(MyWebPageTwo.this);
            }

            //加载完毕走的回调
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                LoadingManager.getInstance().dismiss();//去除加载的转圈控件
            }

            /**
             * 证书错误时取消本次加载，不信任无效证书
             *
             * @param view 接收该请求的 WebView 对象
             * @param handler 处理证书错误的 SslErrorHandler 对象
             * @param error 发生错误的证书
             */
            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                // Cancelling stops the load on any certificate error, so a page with an invalid
                // certificate is not shown.
                handler.cancel();
                if (error != null) {
                    error.getPrimaryError();
                    error.toString();
                }
            }

            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                super.onReceivedError(view, request, error);
                if (error != null) {
                    int errorCode = error.getErrorCode();
                    if (error.getDescription() != null) {
                        String errorStr = error.getDescription().toString();
                    }
                }
            }

        });
    }

    private void setupWebChromeClient(WebView webView) {
        webView.setWebChromeClient(new WebChromeClient() {

            @Override
            public boolean onJsPrompt(WebView view, String url, String message, String defaultValue, JsPromptResult result) {
                return super.onJsPrompt(view, url, message, defaultValue, result);
            }

            @Override
            public void onProgressChanged(WebView view, int newProgress) {//进度：0~100%
                super.onProgressChanged(view, newProgress);
                LogUtils.d("网页加载进度：" + newProgress + "%");
            }

            //在这里获取网页的标题
            @Override
            public void onReceivedTitle(WebView view, String titleName) {
                super.onReceivedTitle(view, titleName);
                // A page title replaces the top bar text only when it is non-empty, contains no
                // http and is under 15 characters; a 20-character title or a URL used as a title
                // leaves the intent's title in place.
                if (!TextUtils.isEmpty(titleName)) {
                    if (!titleName.contains("http") && titleName.length() < 15) {
                        if (textTitle != null) {
                            textTitle.setText(titleName);
                        }
                    }
                }
            }

        });
    }

    /**
     * Used by the top bar and by onBackPressed; finishes only when the WebView has no history to
     * go back to.
     */
    private void back() {
        if (mWebView != null && mWebView.canGoBack()) {
            mWebView.goBack();
        } else {
            finish();
        }
    }

    @Override
    public void initData() {
    }

    @Override
    public void start() {
    }

    private void mySetIntentData() {
        // Defaults to 0; url starts as the user service agreement, which web_type 0, 10 and
        // unlisted values keep, with title left null so newMyView sets no title.
        int web_type = getIntent().getIntExtra("web_type", 0);//默认打开用户服务协议
        url = HtmlManager.getInstance().getUserServiceAgreementUrl();
        switch (web_type) {
            case 1:
                title = getString(R.string.privacy_policy);
                url = HtmlManager.getInstance().getPrivateAgreementUrl();
                break;
            case 2:
                title = getString(R.string.user_service_policy);
                url = HtmlManager.getInstance().getUserAgreementUrl();
                break;
            case 3:
                title = getString(R.string.management_norms_of_anchors);
                url = "http://agreement.example/broadcaster-agreement.html";
                break;
            case 4:
                title = getString(R.string.community_users_violate_management_rules);
                url = HtmlManager.getInstance().getServiceUrl();
                break;
            case 5:
                title = "如何赚钱";
                url = "https://h5.example/liveProfit/qun.html";
                break;
            case 6:
                title = "邀请拿奖励";
                // Keeps the preset url when the inviteUrl extra is null or empty.
                String inviteUrl = getIntent().getStringExtra("inviteUrl");
                if (!TextUtils.isEmpty(inviteUrl)) {
                    url = inviteUrl;
                }
                break;
            case 7:
                title = "用户充值协议";
                url = HtmlManager.getInstance().getRechargeAgreementUrl();
                break;
            case 8:
                title = "VIP会员服务协议";
                url = HtmlManager.getInstance().getVipAgreementUrl();
                LogUtil.log("跳转VIP会员协议-" + url + title);
                break;
            case 9:
                title = "交换联系方式服务协议";
                url = HtmlManager.getInstance().getExchangeProtocolUrl();
                break;
            case 11:
                // Sets no title, so the top bar shows only what onReceivedTitle later puts there.
                url = getIntent().getStringExtra("myWebUrl");
                break;
        }
    }


    @Override
    public void onBackPressed() {//点击返回键的时候，如果Web可以回退，就继续回退
        // With no WebView history, super.onBackPressed runs, which finishes the activity by
        // default.
        if (mWebView != null && mWebView.canGoBack()) {
            back();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The WebView is destroyed after super.onDestroy, and then linearLayout is emptied.
        if (mWebView != null) {
            mWebView.destroy();
        }
        if (linearLayout != null) {
            linearLayout.removeAllViews();
        }
    }

    private void newMyView() {
        linearLayout.setOrientation(LinearLayout.VERTICAL);
        LinearLayout.LayoutParams linelayoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        View topView = View.inflate(this, R.layout.ydd_view_top_layout, null);//这里是系统的自带的View.inflate方法，而不是自定义的View.inflate方法

        // topHeight is 0 on the first call, so it becomes 50dp converted to pixels and overrides
        // the top bar's WRAP_CONTENT height.
        if (topHeight == 0)
            topHeight = AppHelper.dpToPxFromApp(50.0F);
        LinearLayout.LayoutParams topLayoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        topLayoutParams.height = topHeight;
        topView.setLayoutParams(topLayoutParams);
        textTitle = topView.findViewById(R.id.topViewTitle);
        if (title != null)
            textTitle.setText("" + title);
        linearLayout.addView(topView);
        // RelativeLayout params of -1, -1 (MATCH_PARENT) are given to a LinearLayout parent, which
        // converts them to its own type; the WebView takes the space under the top bar.
        linearLayout.addView(mWebView, new RelativeLayout.LayoutParams(-1, -1));
        final RelativeLayout top_layout = topView.findViewById(R.id.topViewBack);
        top_layout.setOnClickListener((view) -> back());
        // addContentView places linearLayout over the content already set from attachLayoutRes
        // rather than replacing it.
        addContentView(linearLayout, linelayoutParams);
    }

}
