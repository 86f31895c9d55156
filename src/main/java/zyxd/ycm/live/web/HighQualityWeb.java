/*
 * Shows a web page in a WebView under a native title bar and gives the page a JavaScript bridge
 * named "android" for rewards, price settings, sharing, payment and opening user profiles.
 * initView builds the WebView, places it under the title bar, sets its clients and bridge, then
 * loads the intent URL through AppUtil.getWebUrl. Back presses step through the WebView history
 * before closing the screen. Payments go through CallRouter, and a result of 1 reloads the intent
 * URL on the main handler. CallRouter state is reset in onCreate and onDestroy and told of each
 * onResume.
 */
package zyxd.ycm.live.web;

import loading.LoadingManager;

import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.net.http.SslError;
import android.os.Bundle;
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

import com.google.gson.Gson;
import com.talvevio.ydd.R;
import com.jaltavel.baselibrary.bean.VideoConfig;

import app.api.ApiCallback;
import app.api.ApiRequests;

import browser.IntentKeys;
import webtools.ShareHelper;

import app.util.AppHelper;
import app.util.LogUtil;
import app.util.ActivityCache;

import me.jessyan.autosize.utils.LogUtils;

import app.chat.TaskInfoHelper;
import app.chat.CallRouter;

import zyxd.ycm.live.base.BaseActivity;
import zyxd.ycm.live.data.CacheData;
import zyxd.ycm.live.ui.activity.DailyRewardActivity;
import zyxd.ycm.live.utils.AppUtil;
import zyxd.ycm.live.utils.MFGT;
import zyxd.ycm.live.utils.SettingUtil;

public class HighQualityWeb extends BaseActivity {
    private WebView webView;
    /**
     * Title text view; it starts with the intent title, and page titles that pass the filter in
     * onReceivedTitle replace it.
     */
    private TextView tv;
    /**
     * Stays 0 until addTitleBar first runs, then holds 50dp in pixels, so the conversion is done
     * once.
     */
    private int titleHeight;

    /**
     * Used by both the title-bar back button and onBackPressed: it goes back one history entry
     * while one exists, otherwise it finishes the activity.
     */
    private void back() {
        if (webView != null && webView.canGoBack()) {
            webView.goBack();
        } else {
            finish();
        }
    }

    /**
     * Stacks the fixed-height title bar above the WebView in a vertical layout. The layout is
     * added with addContentView on top of the empty layout from attachLayoutRes, not in place of
     * it.
     */
    private void addTitleBar(WebView web) {
        LinearLayout linearLayout = new LinearLayout(this);
        linearLayout.setOrientation(LinearLayout.VERTICAL);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

        View titleBarLayout = View.inflate(this, R.layout.ydd_view_top_layout, null);
        if (titleHeight == 0) {
            titleHeight = AppHelper.dpToPxFromApp(50.0F);
        }
        LinearLayout.LayoutParams titleBarParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        titleBarParams.height = titleHeight;
        titleBarLayout.setLayoutParams(titleBarParams);
        tv = titleBarLayout.findViewById(R.id.topViewTitle);
        String title = getIntent().getStringExtra(IntentKeys.KEY_TITLE);
        tv.setText(title);
        linearLayout.addView(titleBarLayout);
        // Added after the title bar, so the WebView sits below it and fills the height that is
        // left.
        linearLayout.addView(web, new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));


        RelativeLayout rl = titleBarLayout.findViewById(R.id.topViewBack);
        rl.setOnClickListener(
                v -> HighQualityWeb.this.onBackClicked(v)
        );

        addContentView(linearLayout, layoutParams);
    }

    private void onBackClicked(View view) {
        back();
    }

    /**
     * Only a payResult of exactly 1 reloads; any other value leaves the page as it is. The history
     * is cleared first, so back leaves the screen instead of returning to the pages seen before
     * the purchase.
     */
    private void reloadAfterPurchase(int payResult) {
        if (payResult == 1 && webView != null) {
            LogUtil.debug("购买成功后刷新页面数据---22");
            webView.clearHistory();//清除浏览器历史记录
            webView.loadUrl(AppUtil.getWebUrl(getIntent().getStringExtra(IntentKeys.KEY_URL)));
        }
    }

    /**
     * The reload is posted to the main handler because WebView calls must run on the thread that
     * created the view.
     */
    private void postReload(int payResult) {
        ActivityCache.mainHandler.post(
                () -> HighQualityWeb.this.reloadAfterPurchase(payResult)
        );
    }

    /**
     * CallRouter handles the payment for the goods and pay type the page sends; its result goes to
     * postReload.
     */
    private void toPay(int goodsId, int payType) {
        CallRouter.dispatchCallNoDelay(this, goodsId, payType,
                result -> HighQualityWeb.this.postReload(result)
        );
    }


    private void setChromeClient(WebView webView) {
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public boolean onJsPrompt(WebView view, String url, String message, String defaultValue, JsPromptResult result) {
                return super.onJsPrompt(view, url, message, defaultValue, result);
            }

            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
                LogUtils.d("网页加载进度：" + newProgress + "%");
            }

            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
                //过滤掉包含http字段或过长的标题
                if (!TextUtils.isEmpty(title) && !title.contains("http") && title.length() < 15) {
                    if (HighQualityWeb.this.tv != null) {
                        HighQualityWeb.this.tv.setText(title);
                    }
                }
            }
        });
    }

    private void setPageClient(WebView webView) {
        webView.setWebViewClient(new WebViewClient() {

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // Paired with showLoading in onPageStarted, so the loading view stays up from the
                // start of each page load until it finishes.
                LoadingManager.getInstance().hideLoading();
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                LoadingManager.getInstance().showLoading(HighQualityWeb.this);
            }

            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                super.onReceivedError(view, request, error);
                if (error != null) {
                    error.getErrorCode();
                    if (error.getDescription() != null) {
                        error.getDescription().toString();
                    }
                }
            }

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                // On any certificate error the request is cancelled, so the page does not load.
                handler.cancel();// 证书校验失败时拒绝加载
                if (error != null) {
                    error.getPrimaryError();
                    error.toString();
                }
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                return super.shouldOverrideUrlLoading(view, request);
            }
        });

    }

    @Override
    public void initView() {
        try {
            webView = new WebView(this);
        } catch (Resources.NotFoundException e) {
            LogUtil.debug("MyWebPage 异常：" + e);
            webView = new WebView(createConfigurationContext(new Configuration()));
        }
        addTitleBar(webView);

        IntentKeys.getInstance().initWebView(webView);/*初始化配置*/
        setPageClient(webView);
        setChromeClient(webView);
        // The page reaches the JsBridge methods through window.android.
        webView.addJavascriptInterface(new JsBridge(), "android");

        String url = getIntent().getStringExtra(IntentKeys.KEY_URL);

        url = AppUtil.getWebUrl(url);
        LogUtil.debug("加载的url链接:" + url);
        webView.loadUrl(url);

    }

    @Override
    public void onBackPressed() {
        if (webView != null && webView.canGoBack()) {
            back();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Clears any payment state left in CallRouter before this screen can start a new payment.
        CallRouter.resetPayState();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The WebView is created in initView, so this check covers a destroy that happens before
        // it exists.
        if (webView != null) {
            webView.destroy();
        }
        CallRouter.resetAllStates();
    }

    @Override
    protected void onResume() {
        super.onResume();
        CallRouter.onResume();
    }

    @Override
    protected int attachLayoutRes() {
        return R.layout.ydd_activity_nothing_layout;
    }

    @Override
    public void initData() {

    }

    @Override
    public void start() {

    }

    public class JsBridge {

        private void handleReward(int entranceVisible) {
            // Only a value of 1 from the task info opens DailyRewardActivity; any other value does
            // nothing.
            if (entranceVisible == 1) {
                AppHelper.startPage(HighQualityWeb.this, DailyRewardActivity.class, false);

            }
        }

        @JavascriptInterface
        public void applyRewardsPoints() {
            // The reward check is asynchronous: the page is only opened after TaskInfoHelper
            // returns the entrance flag.
            TaskInfoHelper.fetchTaskInfo(entranceVisible ->
                    JsBridge.this.handleReward(entranceVisible)
            );
        }

        @JavascriptInterface
        public void setVisualConfig(String configJson) {
            LogUtil.info("优质女神 H5 设置价格--" + configJson);
            // An empty string, or JSON that Gson turns into null (for example the literal "null"),
            // shows a toast and sends no request.
            if (TextUtils.isEmpty(configJson)) {
                AppUtil.showToast("参数为空");
                return;
            }
            VideoConfig info = new Gson().fromJson(configJson, VideoConfig.class);
            if (info == null) {
                AppUtil.showToast("参数为空");
                return;
            } else {
                LogUtil.info("收到的参数：" + "info= " + configJson + "--最终结果= " + info);
            }

            // The request uses the cached main activity as its context, but error handling in
            // onFail works with this screen.
            ApiRequests.setVideoConfig2(ActivityCache.getMainActivity(), info, new ApiCallback() {
                @Override
                public void onFail(String msg, int code, int requestCode) {
                    super.onFail(msg, code, requestCode);
                    SettingUtil.INSTANCE.dealWithError(code, code, HighQualityWeb.this, msg);
                    LogUtil.info("设置价格失败--" + "code= " + code + "--msg= " + msg);
                }

                @Override
                public void onSuccess(Object data, String msg, int code, int requestCode) {
                    super.onSuccess(data, msg, code, requestCode);
                    LogUtil.info("设置价格成功--" + "code= " + code + "--msg= " + msg);
                    // The toast is posted to the main handler because this callback may not run on
                    // the UI thread.
                    ActivityCache.mainHandler.post(() -> {
                        showToast(msg);
                    });
                    if (webView != null) {
                        // Calls successSetUp() on the page so the H5 side learns that the price
                        // was saved.
                        webView.loadUrl("javascript:successSetUp()");
                    }
                }

                private void showToast(String msg) {
                    AppUtil.showToast(msg);
                }
            });
        }

        @JavascriptInterface
        public void shareImgBase64(String imgData, String type) {
            LogUtil.debug("分享_shareImgBase64：" + imgData + "\n类型：" + type);
            ShareHelper.shareImage(HighQualityWeb.this, type, imgData);
        }

        @JavascriptInterface
        public void shareUrl(String url, String type, String title, String content, String imgUrl) {
            LogUtil.debug("分享_shareUrl_不能截屏_：" + url + "\n类型：" + type + "标题" + title + content + imgUrl);
            // The current user's id and nickname from CacheData are passed along with the page's
            // share data.
            ShareHelper.shareUrl(HighQualityWeb.this, url, type, title, content, imgUrl, CacheData.INSTANCE.getMUserId(), CacheData.INSTANCE.getMNick());
        }

        @JavascriptInterface
        public void toPayDailyGiftPack(int goodId, int payType) {
            LogUtil.debug("跳转支付 toPayDailyGiftPack--购买商品ID--" + goodId + "--支付类型--" + payType);
            toPay(goodId, payType);
        }


        @JavascriptInterface
        public void toUserInfoPage(int userId, int sex) {
            // The profile opens only when the given sex differs from the current user's sex;
            // otherwise the call only logs.
            if (sex != CacheData.INSTANCE.getMSex()) {
                MFGT.INSTANCE.gotoUserInfoActivity(HighQualityWeb.this, userId);
            }
            Log.e("mywebpageinfo", "数据:"+ userId+ "   "+userId);
        }

    }
}
