/*
 * Hosts a complaint web page in a WebView, built in code under a fixed-height title bar, and lets
 * the page ask for an album image that is compressed, uploaded and handed back to it as a URL.
 * onCreate calls initData, which creates and lays out the WebView, installs the page and chrome
 * clients and the JsBridge, then loads the URL from the intent. In the image flow, JS calls
 * openPhotoAlbum, storage permission is requested, and the picker runs. onActivityResult then
 * uploads the first picked file, and sendUrlToJs calls acceptUrl in the page. backIng links back
 * navigation to onReceivedTitle, so going back onto a blank page closes the activity.
 */
package zyxd.ycm.live.web

import android.Manifest
import android.content.Intent
import android.content.res.Configuration
import android.content.res.Resources
import android.graphics.Bitmap
import android.graphics.Color
import android.net.http.SslError
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.webkit.JavascriptInterface
import android.webkit.JsPromptResult
import android.webkit.SslErrorHandler
import android.webkit.WebChromeClient
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import com.talvevio.ydd.R

import com.luck.picture.lib.config.PictureConfig
import com.luck.picture.lib.config.SelectMimeType

import app.util.ActivityCache
import app.util.AppHelper
import app.util.LogUtil
import app.util.StatusBarHelper

import com.luck.picture.lib.basic.PictureSelector

import browser.IntentKeys

import loading.LoadingManager

import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

import permission.PermissionUtil

import app.ui.ext.runOnWorkerThread

import java.io.File

import zyxd.ycm.live.base.MyBaseActivity
import zyxd.ycm.live.data.CacheData
import zyxd.ycm.live.utils.AppUtil
import zyxd.ycm.live.utils.DataUtil
import zyxd.ycm.live.utils.SettingUtil
import zyxd.ycm.live.utils.UploadListener
import zyxd.ycm.live.utils.UploadUtils

class ComplaintActivityWebView : MyBaseActivity(){

    private var logTag = "投诉页："
    private var mWebView: WebView? = null
    private var mBtnBack: RelativeLayout? = null
    private var mTitle: TextView? = null
    /**
     * Zero means not yet measured; the first layout pass sets it to 50dp.
     */
    private  var topBarHeight = 0
    private var mLlRoot: LinearLayout? = null

    /**
     * Holds the KEY_URL extra, then the full address returned by AppUtil.getWebUrl.
     */
    private var currentUrl: String? = ""

    /**
     * Set to true only in back() just before goBack, and reset only in initData; onReceivedTitle
     * reads it to decide whether an about:blank title should close the page.
     */
    private var backIng = false
    /**
     * Stacks the title bar above the WebView in a vertical LinearLayout and adds it with
     * addContentView, which places it over the layout already set in onCreate, so this must run
     * after setContentView.
     */
    private fun layoutWebViewWithTopBar(webView: WebView) {
        // 构建内容布局
        mLlRoot = LinearLayout(this)
        mLlRoot!!.orientation = LinearLayout.VERTICAL
        val pageParam = LinearLayout.LayoutParams(
            LinearLayout.LayoutParams.MATCH_PARENT,
            LinearLayout.LayoutParams.MATCH_PARENT
        )
        // 构建标题栏
        val topbar = View.inflate(this, R.layout.ydd_view_top_layout, null)
        if (topBarHeight == 0) {
            topBarHeight = AppHelper.dpToPxFromApp(50f)
        }
        val topBarParam = LinearLayout.LayoutParams(
            LinearLayout.LayoutParams.MATCH_PARENT,
            LinearLayout.LayoutParams.WRAP_CONTENT
        )
        topBarParam.height = topBarHeight
        topbar.layoutParams = topBarParam
        mBtnBack = topbar.findViewById(R.id.topViewBack)
        mTitle = topbar.findViewById(R.id.topViewTitle)
        var content: String? = null
        val intent = intent
        intent?.let {
            content = intent.getStringExtra(IntentKeys.KEY_TITLE)
        }
        mTitle?.setText(content)
        // The bar is added first so it sits on top; the WebView's MATCH_PARENT height then fills
        // the space left below the bar.
        mLlRoot!!.addView(topbar)
        // 构建 webview
        mLlRoot!!.addView(
            webView,
            RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.MATCH_PARENT
            )
        )

        //返回按钮
        mBtnBack!!.setOnClickListener(View.OnClickListener {
            back()
        })
        addContentView(mLlRoot, pageParam)
    }
    /**
     * Steps back through the WebView's own history first and finishes the activity only when there
     * is nothing left to go back to.
     */
    private fun back() {
        if (null != mWebView && mWebView!!.canGoBack()) {
            // The flag is set before goBack so that the title callback for the previous page
            // already sees it.
            backIng = true
            mWebView!!.goBack()
        } else {
            LogUtil.debug(logTag, "-finish")
            finish()
        }
    }


    /**
     * Registered under the name "android", so the page calls these methods as
     * android.openPhotoAlbum() and so on; WebView invokes them on its own background thread, not
     * the UI thread.
     */
    inner class JsBridge {
        // js 获得url后调用
        @JavascriptInterface
        fun acceptUrl(imgUrl: String) {
            LogUtil.debug(logTag, "--acceptUrl--android端获取的url返给js$imgUrl")
        }

        // js 点击关闭当前页或隐藏后调用
        @JavascriptInterface
        fun close() {
        }

        @JavascriptInterface
        fun openPhotoAlbum() {
            LogUtil.debug(logTag, "js 调打开相册方法 openPhotoAlbum")

            // The granted callback goes through openAlbumAfterPermission and
            // onAlbumPermissionGranted to the private openPhotoAlbum, which opens an image-only
            // picker.
            runOnWorkerThread {
                PermissionUtil.request(this@ComplaintActivityWebView,
                    { openAlbumAfterPermission(this@ComplaintActivityWebView) },
                    *arrayOf<String>(
                        Manifest.permission.WRITE_EXTERNAL_STORAGE,
                        Manifest.permission.READ_EXTERNAL_STORAGE
                    )
                )
            }
        }
        /**
         * 关闭当前页，回到上一页面
         */
        @JavascriptInterface
        fun jumpToMinePage() {
            LogUtil.debug(logTag, "--jumpToMinePage--关掉当前页跳转回上一页面")
            finish()

        }
    }
    /**
     * 打开相册
     */
    private fun openPhotoAlbum() {
        // Any exception while building or starting the picker is caught and shown as a toast, so
        // the page stays open.
        try {
            val isHuaweiQ: Boolean = SettingUtil.isHuaweiQ()
            LogUtil.debug(logTag, "打开相册-是否是华为Q：$isHuaweiQ")
            val albumConfig = SelectMimeType.ofImage()
            // The request code must match the check in onActivityResult, or the picked image is
            // ignored.
            AppHelper.buildLoader(this,albumConfig,false).forResult(PictureConfig.CHOOSE_REQUEST)
        } catch (e: Exception) {
            e.printStackTrace()
            AppUtil.showToast("打开相机异常")
        }
    }



    /**
     * Builds a javascript: URL that calls the page's acceptUrl with the URL in single quotes; for
     * example "a/b.png" becomes javascript:acceptUrl('a/b.png').
     */
    private fun sendUrlToJs(url: String) {
        LogUtil.debug(logTag, "安卓给 JS 传值（无重定向）---11$url")
        //安卓给 JS 传值（无重定向）
        val methodParams = "javascript:acceptUrl('$url')"
        val methodUhtoOne = "javascript:acceptUrl('$url','ui7_ydd_huawei')"
        val methodUhtoTwo = "javascript:acceptUrl('$url','ui7_ydd_huawei')"
        LogUtil.debug(logTag, "安卓给 JS 传值（无重定向）methodParams---111$methodParams")
        LogUtil.debug(logTag, "安卓给 JS 传值（无重定向）methodParams---22$methodUhtoOne")
        LogUtil.debug(logTag, "安卓给 JS 传值（无重定向）methodParams---33$methodUhtoTwo")

        // The upload callback can arrive off the UI thread, and WebView calls must run on the main
        // thread, so the load is posted to the main handler.
        ActivityCache.mainHandler.post { mWebView?.loadUrl(methodParams) }
    }
    private fun initData() {
        backIng = false

        // If building the WebView with this activity throws Resources.NotFoundException, it is
        // rebuilt on a context made from the main activity with an empty Configuration.
        try {
            mWebView = WebView(this)
        } catch (e: Resources.NotFoundException) {
            LogUtil.print("advWebView 异常：$e")
            val configuration = Configuration()
            mWebView = WebView(ActivityCache.getMainActivity().createConfigurationContext(configuration))
        }
        layoutWebViewWithTopBar(mWebView!!)
        IntentKeys.getInstance().initWebView(mWebView)
        //加载H5链接
        mWebView!!.webViewClient = object : WebViewClient() {
            override fun shouldOverrideUrlLoading(
                view: WebView,
                request: WebResourceRequest
            ): Boolean {
                // Returning the default result leaves every navigation inside this WebView.
                return super.shouldOverrideUrlLoading(view, request)
            }

            override fun onPageFinished(view: WebView, url: String?) {
                super.onPageFinished(view, url)
                LoadingManager.getInstance().dismiss()
            }

            override fun onPageStarted(view: WebView, url: String?, favicon: Bitmap?) {
                super.onPageStarted(view, url, favicon)
                LogUtil.debug(logTag, "-onPageStarted：$url")
                LoadingManager.getInstance().show(this@ComplaintActivityWebView)
            }

            override fun onReceivedError(
                webView: WebView?,
                webResourceRequest: WebResourceRequest?,
                webResourceError: WebResourceError?
            ) {
                super.onReceivedError(webView, webResourceRequest, webResourceError)
                var errorCode = 0
                var msg: String? = null
                if (webResourceError != null) {
                    errorCode = webResourceError.errorCode
                    msg = webResourceError.description?.toString()
                }
                LogUtil.debug(logTag, "-onReceivedError 网络加载异常:$errorCode msg:" + msg)
                LoadingManager.getInstance().dismiss()
            }

            override fun onReceivedSslError(
                webView: WebView?,
                sslErrorHandler: SslErrorHandler?,
                sslError: SslError?
            ) {
                // Cancelling the handler stops the load of the page that raised the SSL error.
                sslErrorHandler?.cancel()
                var errorCode = 0
                var msg = ""
                if (sslError != null) {
                    errorCode = sslError.primaryError
                    msg = sslError.toString()
                }
                LogUtil.debug(logTag, "-onReceivedSslError 网络加载异常:$errorCode msg:$msg")
                LoadingManager.getInstance().dismiss()
            }
        }
        setupChromeClient(mWebView)
        // Added before the first loadUrl below so the bridge is visible to the first page.
        mWebView?.addJavascriptInterface(JsBridge(),"android")
        LoadingManager.getInstance().show(this)

        val intent = intent
        // If the extra is missing, toString turns null into the text "null", and that text is what
        // getWebUrl receives.
        currentUrl = intent?.getStringExtra(IntentKeys.KEY_URL).toString();
        //方法说明：获取完整的h5链接地址
        currentUrl = AppUtil.getWebUrl(currentUrl)
        //加载地址
        LogUtil.info(logTag,"加载的url链接:"+currentUrl)
        mWebView?.loadUrl(currentUrl!!)

    }
    private fun onAlbumPermissionGranted() {
        openPhotoAlbum()
    }
    private fun setupChromeClient(webView: WebView?) {
        webView?.apply {
            webChromeClient = object : WebChromeClient() {
                override fun onJsPrompt(
                    view: WebView,
                    url: String,
                    message: String,
                    defaultValue: String,
                    result: JsPromptResult
                ): Boolean {
                    return super.onJsPrompt(view, url, message, defaultValue, result)
                }

                // Reaching 100% dismisses the spinner, a second path besides onPageFinished.
                override fun onProgressChanged(view: WebView, progress: Int) {
                    super.onProgressChanged(view, progress)
                    LogUtil.debug(logTag, "-网页加载进度：$progress%")
                    if (progress == 100) {
                        LoadingManager.getInstance().dismiss()
                    }
                }

                override fun onReceivedTitle(view: WebView, title: String) {
                    super.onReceivedTitle(view, title)
                    // Only short, non-URL titles replace the bar text. A 20-character title, or
                    // one containing "http", is ignored, so the bar keeps its previous text.
                    if (!TextUtils.isEmpty(title) && !title.contains(
                            "http",
                            false
                        ) && title.length < 15
                    ) {
                        LogUtil.debug(logTag, "标题：$title")
                        // about:blank passes the filter (11 characters, no "http"). After any back
                        // navigation it closes the activity instead of showing the title, because
                        // backIng stays true until initData runs again.
                        if (backIng && "about:blank" == title) {
                            this@ComplaintActivityWebView.finish()
                            return
                        }
                        mTitle?.text = title
                    }
                }
            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only a successful result for request code PictureConfig.CHOOSE_REQUEST (the album) is handled.
        if (resultCode == RESULT_OK) {

            if (requestCode == PictureConfig.CHOOSE_REQUEST) {
                LogUtil.debug(logTag, "相册数据回调")
                // An empty selection, or an empty list of paths from getPicPath, ends here without
                // uploading.
                val reset = PictureSelector.obtainSelectorList(data)
                if (reset.isEmpty()) {
                    return
                }
                val fileName: List<String> = SettingUtil.getPicPath(reset)
                if (fileName.isEmpty()) {
                    return
                }

                // Only the first picked image is compressed and uploaded, even if several were
                // returned.
                compressorAdnUploadImage(fileName.get(0))
            }
        }
    }

    /**
     * While the WebView has history, the system back key steps back in the page as the bar button
     * does; otherwise the default handling finishes the activity.
     */
    override fun onBackPressed() {
        if (mWebView?.canGoBack() == true) {
            back()
        } else {
            super.onBackPressed()
        }
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        StatusBarHelper.setStatusBarColor(this, Color.WHITE)
        StatusBarHelper.setLightMode(this, true)
        // A placeholder layout; the real content is added over it by layoutWebViewWithTopBar
        // inside initData.
        setContentView(R.layout.ydd_activity_nothing_layout)

        initData()
    }


    override fun onDestroy() {
        super.onDestroy()
        LogUtil.print("webView销毁进程")
        // The WebView is destroyed after super.onDestroy, so the page is torn down last.
        mWebView?.destroy()
    }

    override fun onRestart() {
        super.onRestart()
        // Runs each time the activity comes back from the stopped state, including after the album
        // picker closes, and calls the page's close function.
        mWebView?.loadUrl("javascript:close()")
    }

    override fun onResume() {
        super.onResume()
    }

    /**
     * 压缩并上传图片
     */
    private fun compressorAdnUploadImage(filePath: String) {
        LogUtil.debug(logTag, "filePath: $filePath")
        // Compression runs inside a coroutine, and its callback passes the compressed file
        // straight on to uploadCompressedFile.
        GlobalScope.launch {
            AppUtil.compressImage(
                this@ComplaintActivityWebView,
                filePath
            ) { file ->
                uploadCompressedFile(this@ComplaintActivityWebView, file)
            }
        }
    }
    /**
     * Uploads into the "client/report/" folder under a name made from the current time in
     * milliseconds plus ".png". On success the page URL is built as source domain +
     * "client/report/" + user id + "_" + the returned file name; for domain D, user 12 and name
     * 1700.png this gives D + "client/report/12_1700.png".
     */
    private fun uploadCompressedFile(ule: ComplaintActivityWebView, file: File) {
         ule.let {
            LogUtil.debug(logTag, "压缩成功it：$file--absolutePath--${file.absolutePath}")
            UploadUtils.upload(
                "client/report/",
                "${System.currentTimeMillis()}.png",
                file.absolutePath,
                1,
                object : UploadListener {
                    override fun uploadSuccess(fileName: String, index: Int) {
                        LogUtil.debug(logTag,"上传成功fileName："+fileName)
                        val url =DataUtil.getSourceDomain(ule) + "client/report/" + CacheData.mUserId+"_"+fileName
                        LogUtil.debug(logTag,"上传成功url："+url)
                        deliverImageUrl(ule,url)
                    }
                    // Progress and failure are not acted on, so after a failed upload the page
                    // receives no URL.
                    override fun uploadProgress(currentSize: Long, totalSize: Long) {}
                    override fun uploadFail(errMsg: String) {
                    }
                },
                ule,
                CacheData.mUserId
            )
        }
    }
    private fun deliverImageUrl(thisa: ComplaintActivityWebView, url: String) {
        thisa.let {
            sendUrlToJs(url)
        }
    }
    /**
     * Used as the permission-granted callback from JsBridge.openPhotoAlbum.
     */
    private fun openAlbumAfterPermission(ule: ComplaintActivityWebView) {
        ule.onAlbumPermissionGranted()
    }
}
