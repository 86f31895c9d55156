/*
 * Shows a real-name verification web page in a WebView under a native title bar and connects it to
 * native features. The page URL comes from the launching intent. The page calls the JsBridge
 * object, registered as "android", to pick an album image, open customer service, go home or close
 * the page. A picked image is compressed on a worker thread and uploaded, and its URL goes back to
 * the page's acceptUrl function on the main thread. App-scheme links are handed to the system with
 * an Alipay fallback, and a return intent with action=userAuthReturn reloads the page with
 * status=1.
 */
package zyxd.ycm.live.web;

import loading.LoadingManager;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.webkit.JsPromptResult;
import android.webkit.SslErrorHandler;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alipay.face.api.ZIMFacade;
import com.talvevio.ydd.R;

import com.luck.picture.lib.config.SelectMimeType;

import com.luck.picture.lib.basic.PictureSelector;

import app.util.AppHelper;
import app.util.ActivityCache;
import app.util.LogUtil;
import app.util.UserConfig;
import app.schedule.UserSession;

import browser.IntentKeys;

import java.io.File;
import java.lang.reflect.Method;
import java.util.List;
import java.util.Objects;

import com.luck.picture.lib.entity.LocalMedia;

import me.jessyan.autosize.utils.LogUtils;

import zyxd.ycm.live.base.MyBaseActivity;
import zyxd.ycm.live.ui.view.DialogTypeTwo;
import zyxd.ycm.live.utils.AppUtil;
import zyxd.ycm.live.utils.MFGT;
import zyxd.ycm.live.utils.SettingUtil;
import zyxd.ycm.live.utils.UploadUtils;

/**
 * Lifecycle order is as follows: onCreate registers the activity, builds and loads the WebView in
 * initData, then checks the launching intent for a return scheme. Later returns arrive through
 * onNewIntent.
 */
public class MyRealPersonVerifyWebView extends MyBaseActivity {

    private final String logTag = "MyRealPersonVerifyWebView_";
    private WebView webView;
    /**
     * Holds the callback from onShowFileChooser until onActivityResult. That method answers it and
     * clears it, so the page's chooser does not stay waiting.
     */
    private ValueCallback<Uri[]> fileChooserCallback;
    /**
     * Holds the last app-scheme URL handed to the system. It is swapped in when the page navigates
     * to a link ending in .apk.
     */
    private String lastSchemeUrl;
    /**
     * Stays true until a scheme launch fails for the first time since the last onResume. The first
     * failure loads alipayRenderUrl, and later failures show the install dialog.
     */
    private boolean fallbackPending = true;
    /**
     * This page is loaded in the WebView on the first failed scheme launch after each onResume.
     */
    private final String alipayRenderUrl = "https://render.alipay.com/p/s/i/?scheme=alipays%3A%2F%2Fplatformapi%2Fstartapp%3FappId%3D20000067%26url%3Dhttps%253A%252F%252Fcustweb.alipay.com%252Fcertify%252Fopen%252Fpersonal%252Fdispatch%252F%253Falipay_exterface_invoke_assign_target%253Dinvoke_6493942a50c0f9d1297226a9c19cd454%2526alipay_exterface_invoke_assign_sign%253D_xe_aonk_d_rb_zy_q_m_hhr_g_m8_k0tfef_nhp%25252B_apj932h%25252Bd6hxxn_ed%25252B_rug_r_uozw%25253D%25253D%26closeCurrentWindow%3DYES%26startMultApp%3DYES%26appClearTop%3Dfalse";
    /**
     * Holds the URL loaded from the intent. A return scheme reloads it with "&status=1" appended,
     * and since that starts with '&' it joins an existing query string.
     */
    private String pageUrl = "";
    /**
     * The request code for the picker opened by openPhotoAlbum. Any other code reaching
     * onActivityResult is treated as the page's file chooser.
     */
    private int albumRequestCode=10001;
    public static boolean isAlipayInstalled(Context context) {
        Uri uri = Uri.parse("alipays://platformapi/startApp");
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        ComponentName componentName = intent.resolveActivity(context.getPackageManager());
        return Objects.nonNull(componentName);
    }
    /**
     * Walks back through the WebView history first. Only when there is no history left does it set
     * the verification state to -1 and close the activity.
     */
    private void back() {
        if (Objects.nonNull(webView) && webView.canGoBack()) {
            LogUtil.logInfo(logTag + " MyRealPersonVerify 1");
            webView.goBack();
        } else {
            LogUtil.logInfo(logTag + " MyRealPersonVerify 2");
            UserSession.INSTANCE.setVerifyState(-1);
            finish();
        }
    }
    /**
     * Compression runs on a new thread, and the upload starts from the compression callback using
     * the compressed file. An exception is logged and dropped, so in that case the page receives
     * no URL.
     */
    private void compressInBackground(String filePath, Context context) {
        LogUtil.log("filePath=  " + filePath);
        new Thread(() -> {
            try {
                AppUtil.compressImage(this, filePath, file -> uploadImageFile(context, file));
            } catch (Exception e) {
                LogUtil.logWithTag(logTag + "实名认证上传图片异常", "msg= " + e.getMessage() + "--e= " + e);
                e.printStackTrace();
            }
        }).start();
    }
    /**
     * Acts only on an intent whose data URI has the query parameter action=userAuthReturn. A null
     * intent, missing data, a missing action or any other action returns silently. For example, a
     * data URI with ?action=userAuthReturn reloads pageUrl + "&status=1".
     */
    private void handleSchemeResult(Intent intent, String source) {
        LogUtil.logWithTag(source, logTag + "实名认证回传值");
        if (intent == null) {
            return;
        }
        LogUtil.logWithTag(logTag + "实名认证 WebView-", "getSchemeData: -DataString->" + intent.getDataString());
        Uri schemeData = intent.getData();
        if (schemeData == null) {
            return;
        }
        LogUtil.logWithTag(logTag + "实名认证 WebView-", "getSchemeData: -queryString->" + schemeData.getQuery());
        LogUtil.logWithTag(logTag + "实名认证 WebView-", "getSchemeData: -queryParameter->" + schemeData.getQueryParameter("action"));
        String action = schemeData.getQueryParameter("action");
        if (action == null || !action.equals("userAuthReturn")) {
            return;
        }
        String reloadUrl = pageUrl + "&status=1";
        LogUtil.log(logTag + "实名认证加载的ur链接: onResume加参--" + reloadUrl);
        // The reload is posted to the main handler because WebView calls belong on the UI thread.
        // Posting also defers the reload until the current lifecycle callback returns.
        ActivityCache.mainHandler.post(() -> reloadUrl(reloadUrl));
    }
    /**
     * This field is static, so the 50dp-to-pixel conversion runs once per process and every
     * instance shares the result.
     */
    private static int titleBarHeight;
    private TextView titleView;
    /**
     * Stacks a fixed-height title bar above the WebView in a vertical layout and adds it over the
     * placeholder content view. The bar's back button goes through the same back() path as the
     * hardware back key.
     */
    private void wrapWithTitleBar(WebView webView) {
        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        View topView = View.inflate(this, R.layout.ydd_view_top_layout, null);
        if (titleBarHeight == 0) {
            titleBarHeight = AppHelper.dpToPxFromApp(50.0F);
        }
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams.height = titleBarHeight;
        topView.setLayoutParams(layoutParams);
        titleView = topView.findViewById(R.id.topViewTitle);
        if (titleView != null) {
            titleView.setText("实名认证");
        }
        layout.addView(topView);
        layout.addView(webView, new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        RelativeLayout backLayout = topView.findViewById(R.id.topViewBack);
        backLayout.setOnClickListener(this::onBackClicked);
        addContentView(layout, params);
    }
    private void startVerify(String params, Object userData, int step) {

    }
    /**
     * The file is uploaded under a millisecond-timestamp name together with the user id.
     * ImageUploadCallback rebuilds the URL as path + userId_name, so any change to the path or
     * name format here must be mirrored there.
     */
    private void uploadImageFile(Context context, File file) {
        LogUtil.log(logTag + "压缩成功it：file.absolutePath= " + file.getAbsolutePath());
        ImageUploadCallback cb = new ImageUploadCallback(this, context);
        UploadUtils.INSTANCE.upload("client/video-auth/img/", System.currentTimeMillis() + ".png", file.getAbsolutePath(), 1, cb, this, UserConfig.INSTANCE.getMUserId());
    }
    public class JsBridge {
        /**
         * This method is private, so page script cannot call it. Any exception from finish is
         * printed and ignored.
         */
        private void closePage() {
            try {
                LogUtil.log(logTag + "实名认证--页面finsh");
                finish();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        @JavascriptInterface
        public void openAliYunAuth(Object userData, int step) {
            LogUtil.log("阿里云实名认证--开始--身份信息= " + userData + "--类型= " + step);
            if (step == 2) {
                startVerify("", userData, step);
            } else {
                String param = ZIMFacade.getMetaInfos(ActivityCache.getApplication());
                LogUtil.log("阿里云实名认证--拿参数= " + param);
                if (TextUtils.isEmpty(param)) {
                    return;
                }
                LogUtil.log("阿里云实名认证--请求客户端");
                startVerify(param, userData, step);
            }
        }
        @JavascriptInterface
        public void jumpToVerifyPage() {
            LogUtil.log(logTag + "js 调回到上一个页面（实名认证页）方法 jumpToVerifyPage");
            finish();
        }
        @JavascriptInterface
        public void jumpToHomePage() {
            LogUtil.log(logTag + "实名认证 WebView-jumpToHomePage");
            MFGT.INSTANCE.gotoHomeActivity(MyRealPersonVerifyWebView.this);
            // The 1000 ms delay lets the home activity start before this page closes.
            ActivityCache.mainHandler.postDelayed(this::closePage, 1000);
        }
        @JavascriptInterface
        public void title(String title) {
            LogUtil.log("title:" + title);
        }
        @JavascriptInterface
        public void jumpCustomerPage() {
            LogUtil.log(logTag + "实名认证页跳转星禾客服--");
            AppUtil.startCustomerWeb(MyRealPersonVerifyWebView.this);
        }
        @JavascriptInterface
        public void openPhotoAlbum() {
            LogUtil.log(logTag + "js 调打开相册方法 openPhotoAlbum");
            // Opens the single-image picker through openCamera. The chosen image comes back to
            // onActivityResult under albumRequestCode.
            openCamera();
        }
        private void showConfirmFromJs() {
            showConfirmDialog();
        }
        @JavascriptInterface
        public void saveQRCode() {
            // Script calls arrive off the UI thread, and the dialog must be created on that
            // thread.
            ActivityCache.mainHandler.post(this::showConfirmFromJs);
        }
    }
    @Override
    protected void onResume() {
        super.onResume();
        // Each return to the foreground resets the one-time fallback. After that, a failed scheme
        // launch tries alipayRenderUrl again before showing the install dialog.
        fallbackPending = true;
    }
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent runs first, so getIntent() here and later returns the return intent rather
        // than the intent that created the activity.
        setIntent(intent);
        handleSchemeResult(getIntent(), "onNewIntent");
    }
    private void reloadUrl(String url) {
        if (Objects.nonNull(webView)) {
            // initWebView runs again before the reload, just as initData runs it before the first
            // load.
            IntentKeys.getInstance().initWebView(webView);
            webView.loadUrl(url);
        }
    }
    @Override
    public void onBackPressed() {
        back();
    }
    private void onBackClicked(View view) {
        back();
    }
    private void evaluateJs(String methodParams) {
        if (webView != null) {
            LogUtil.log(logTag + "安卓给 JS 传值（无重定向）methodParams---111" + methodParams);
            // Loading a javascript: URL runs the script inside the current page without navigating
            // away from it.
            webView.loadUrl(methodParams);
        }
    }
    private static void closeDialog(DialogTypeTwo dialogTypeTwo, int i) {
        dialogTypeTwo.dismissDialog();
    }
    /**
     * When SettingUtil.isHuaweiQ returns true, isDisplayCamera is false and the camera entry is
     * hidden. A failure to open the picker shows a toast instead of propagating.
     */
    private void openCamera() {
        try {
            Boolean isHuaweiQ = SettingUtil.INSTANCE.isHuaweiQ();
            LogUtil.log(logTag + "打开相册-是否是华为Q：" + isHuaweiQ);
            AppHelper.buildLoader(this, SelectMimeType.ofImage(), false)
                    .setMaxSelectNum(1)
                    .isDisplayCamera(!isHuaweiQ)
                    .forResult(albumRequestCode);
        } catch (Exception e) {
            e.printStackTrace();
            AppUtil.showToast("打开相机异常");
        }
    }
    /**
     * Called from the upload callback, which may not be on the UI thread, so the script is built
     * here and posted to the main thread. For example, an imgUrl of a.png becomes
     * javascript:acceptUrl('a.png').
     */
    final void sendImageUrlToPage(String imgUrl) {
        LogUtil.log(logTag + "安卓给 JS 传值（无重定向）---11imgUrl= " + imgUrl);
        final String methodParams = "javascript:acceptUrl('" + imgUrl + "')";
        ActivityCache.mainHandler.post(() -> evaluateJs(methodParams));
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        LogUtil.logInfo(logTag + "onShowFileChooser: requestCode= " + requestCode + "--resultCode= " + resultCode);
        // On a cancel, a pending chooser receives null so the page can open it again. A cancelled
        // album pick has nothing to answer.
        if (resultCode != Activity.RESULT_OK) {
            if (requestCode != albumRequestCode && fileChooserCallback != null) {
                fileChooserCallback.onReceiveValue(null);
                fileChooserCallback = null;
            }
            return;
        }
        if (requestCode == albumRequestCode) {
            LogUtil.log(logTag + "相册数据回调");
            // Only the first path is used, which matches the one-image limit set in openCamera.
            List<LocalMedia> resultList = PictureSelector.obtainSelectorList(intent);
            if (resultList.isEmpty()) {
                return;
            }
            List<String> list = SettingUtil.INSTANCE.getPicPath(resultList);
            if (list.size() <= 0) {
                return;
            }
            compressInBackground(list.get(0), this);
            return;
        }
        LogUtil.logWithTag(logTag + "相册数据", "实名认证星禾客服");
        List<LocalMedia> mSelected = PictureSelector.obtainSelectorList(intent);
        String result = "";
        if (mSelected != null && mSelected.size() > 0) {
            for (LocalMedia uri : mSelected) {
                result = uri.getPath();
                if (!TextUtils.isEmpty(result) && result.contains("content")) {
                    break;
                }
            }
        }
        LogUtil.logInfo(logTag + "onShowFileChooser: data= " + result);
        // A content path is parsed as it is, and a file path is converted to a media URI. When the
        // path is empty or that lookup returns null, the chooser receives null.
        Uri[] uris = null;
        if (!TextUtils.isEmpty(result)) {
            if (result.contains("content")) {
                uris = new Uri[]{Uri.parse(result)};
            } else {
                Uri mediaUri = AppUtil.getMediaUriFromPath(this, result);
                if (mediaUri != null) {
                    uris = new Uri[]{mediaUri};
                }
            }
        }
        if (fileChooserCallback != null) {
            fileChooserCallback.onReceiveValue(uris);
        }
        // The callback is cleared even when none was pending, so a callback that was already
        // answered is never answered again.
        fileChooserCallback = null;
    }
    /**
     * Opened by the page's saveQRCode call. Every callback value closes the dialog through
     * closeDialog.
     */
    private void showConfirmDialog() {
        DialogTypeTwo dialogTypeTwo = new DialogTypeTwo(this);
        dialogTypeTwo.showDialog();
        dialogTypeTwo.setCallback(i -> closeDialog(dialogTypeTwo, i));
    }
    private void setupChromeClient(WebView webView) {
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public boolean onJsPrompt(final WebView webView, String url, String message, String defaultValue, final JsPromptResult jsPromptResult) {
                return super.onJsPrompt(webView, url, message, defaultValue, jsPromptResult);
            }

            @Override
            public void onProgressChanged(WebView webView, int progress) {
                super.onProgressChanged(webView, progress);
                LogUtils.d(logTag + "实名认证 WebView-网页加载进度：" + progress + "%");
                // The loading indicator shown in onPageStarted is hidden at 100% and also in
                // onPageFinished and both error callbacks, so whichever arrives first hides it.
                if (progress == 100) {
                    LoadingManager.getInstance().dismiss();
                }
            }

            @Override
            public void onReceivedTitle(WebView webView, String title) {
                super.onReceivedTitle(webView, title);
                // Titles that are empty, contain "http", or are 15 characters or longer leave the
                // current title in place, which starts as the fixed verification title. For
                // example, a 6-character title is shown, while a 20-character title is not.
                if (!TextUtils.isEmpty(title) && !title.contains("http")) {
                    if (title.length() < 15 && titleView != null) {
                        titleView.setText("" + title);
                    }
                }
            }

            @Override
            public boolean onShowFileChooser(WebView webView1, ValueCallback<Uri[]> valueCallback, FileChooserParams fileChooserParams) {
                LogUtil.logInfo(logTag + "onShowFileChooser:");
                // Returning true tells the WebView that this activity will answer the callback.
                // The album result reaches the chooser branch of onActivityResult only if its
                // request code differs from albumRequestCode.
                fileChooserCallback = valueCallback;
                AppUtil.openAlbum(MyRealPersonVerifyWebView.this);
                return true;
            }
        });
    }
    private void setupWebViewClient(WebView webView) {
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView webView, String url) {
                super.onPageFinished(webView, url);
                LoadingManager.getInstance().dismiss();
                LogUtil.log(logTag + "实名认证 WebView-onPageFinished url" + url);
            }

            @Override
            public void onPageStarted(WebView webView, String url, Bitmap bitmap) {
                super.onPageStarted(webView, url, bitmap);
                LoadingManager.getInstance().show(MyRealPersonVerifyWebView.this);
                LogUtil.log(logTag + "实名认证 WebView-onPageStarted url" + url);
            }

            @Override
            public boolean shouldOverrideKeyEvent(WebView webView, KeyEvent keyEvent) {
                return super.shouldOverrideKeyEvent(webView, keyEvent);
            }

            @Override
            public void onReceivedError(WebView webView, WebResourceRequest webResourceRequest, WebResourceError webResourceError) {
                super.onReceivedError(webView, webResourceRequest, webResourceError);
                int errorCode = 0;
                String errorMsg = null;
                if (Objects.nonNull(webResourceError)) {
                    errorCode = webResourceError.getErrorCode();
                    errorMsg = webResourceError.getDescription() == null ? null : webResourceError.getDescription().toString();
                }
                LogUtil.log(logTag + "实名认证 WebView-onReceivedError 网络加载异常:" + errorCode + " msg:" + errorMsg);
                LoadingManager.getInstance().dismiss();
            }

            @Override
            public void onReceivedSslError(WebView webView, SslErrorHandler sslErrorHandler, SslError sslError) {
                // cancel() stops the load on any SSL error instead of proceeding.
                sslErrorHandler.cancel();
                int errorCode = 0;
                String errorMsg = "";
                if (Objects.nonNull(sslError)) {
                    errorCode = sslError.getPrimaryError();
                    errorMsg = sslError.toString();
                }
                LogUtil.log(logTag + "实名认证 WebView-onReceivedSslError 网络加载异常:" + errorCode + " msg:" + errorMsg);
                LoadingManager.getInstance().dismiss();
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView webView, String url) {
                LogUtil.log(logTag + "实名认证 WebView-支付宝：shouldOverrideUrlLoading：" + url);
                if (url == null) {
                    LogUtil.log(logTag + "实名认证 WebView-url为空：" + url);
                    return false;
                }
                if (url.startsWith("alipays://") && !isAlipayInstalled(MyRealPersonVerifyWebView.this)) {
                    LogUtil.log(logTag + "实名认证 WebView-支付宝检测有支付宝跳转：" + url);
                    Uri uri = Uri.parse("https://d.alipay.com");
                    Intent intent2 = new Intent(Intent.ACTION_VIEW, uri);
                    startActivity(intent2);
                    return true;
                } else {
                    // 如果链接带有.apk，需要特殊处理
                    if (url.endsWith(".apk")) {
                        // When no scheme URL has been seen yet, url becomes null here. The
                        // startsWith call below then throws a NullPointerException, which falls
                        // into the catch branch.
                        url = lastSchemeUrl;
                        LogUtil.log(logTag + "实名认证 WebView-支付宝检测链接带有.apk：" + url);
                    }
                    try {
                        if (url.startsWith("weixin://") || url.startsWith("alipays://") || url.startsWith("mailto:") || url.startsWith("tel:")) {
                            // The URL is remembered so that a later .apk link can retry it.
                            lastSchemeUrl = url;
                            LogUtil.log(logTag + "实名认证 WebView-支付宝检测有支付宝跳转alipays：" + url);
                            Intent intent2 = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                            // startActivity throws ActivityNotFoundException when nothing handles
                            // the scheme, and that sends control to the fallback below.
                            startActivity(intent2);
                            return true;
                        }
                    } catch (Exception e) {
                        // 如果智能跳转失败，提示用户进行安装
                        if (fallbackPending) {
                            // fallbackPending 为 true，第一次尝试访问支付宝渲染地址
                            fallbackPending = false;
                            webView.loadUrl(alipayRenderUrl);
                        }else {
                            // Later failures, until the next onResume, show an install dialog
                            // whose positive button opens the Alipay download page.
                            Activity activity = MyRealPersonVerifyWebView.this;
                            new AlertDialog.Builder(activity).setMessage("未检测到支付宝客户端，请安装后重试。")
                                    .setPositiveButton("立即安装", (dialog, which) -> {
                                        Uri uri = Uri.parse("https://d.alipay.com");
                                        Intent intent2 = new Intent(Intent.ACTION_VIEW, uri);
                                        activity.startActivity(intent2);
                                    }).setNegativeButton("取消", null).show();
                        }
                        return true;
                    }
                    // A URL that is not one of the listed schemes is loaded in this WebView and
                    // reported as handled.
                    webView.loadUrl(url);
                    return true;
                }
            }
        });
    }
    public void initData() {
        try {
            webView = new WebView(this);
        } catch (Resources.NotFoundException e) {
            // 资源获取失败时，用新的配置上下文重新创建
            LogUtil.log(logTag + "realPerson WebView 异常：" + e);
            Configuration configuration = new Configuration();
            Context context = createConfigurationContext(configuration);
            webView = new WebView(context);
        }
        wrapWithTitleBar(webView);
        IntentKeys.getInstance().initWebView(webView);
        // Remote debugging of web contents follows the app's debuggable flag.
        boolean debuggable = (getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
        WebView.setWebContentsDebuggingEnabled(debuggable);
        // 通过反射再次设置 WebView 调试
        try {
            // Any exception from the reflective call is ignored; the direct call above has already
            // applied the same value.
            Class<?> clazz = Class.forName("android.webkit.WebView");
            Method method = clazz.getMethod("setWebContentsDebuggingEnabled", Boolean.TYPE);
            if (Objects.nonNull(method)) {
                method.setAccessible(true);
                method.invoke(null, debuggable);
            }
        } catch (Exception e) {

        }
        // The clients and the bridge are attached before loadUrl, so the first page load already
        // has the loading indicator, scheme handling and the android object.
        setupWebViewClient(webView);
        setupChromeClient(webView);
        webView.addJavascriptInterface(new JsBridge(), "android");
        // The KEY_URL extra is the only source of pageUrl, and a later return scheme reloads from
        // it.
        pageUrl = getIntent().getStringExtra(IntentKeys.KEY_URL);
        LogUtil.log(logTag + "实名认证加载的url链接:" + pageUrl);
        webView.loadUrl(pageUrl);
    }
    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        ActivityCache.register(this, "MyRealPersonVerifyWebView");
        setContentView(R.layout.ydd_activity_nothing_layout);
        LogUtil.logInfo(logTag + "onCreate");
        initData();
        // The return scheme is also checked on creation, for when it starts a new instance instead
        // of reaching an existing one through onNewIntent.
        handleSchemeResult(getIntent(), logTag + "onCreate");
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (Objects.nonNull(webView)) {
            // Releases the WebView created in initData.
            webView.destroy();
        }
    }
}
