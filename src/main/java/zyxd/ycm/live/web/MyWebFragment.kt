package zyxd.ycm.live.web

import android.annotation.SuppressLint
import android.graphics.Bitmap
import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.fragment.app.Fragment
import app.util.LogUtil
import browser.IntentKeys
import zyxd.ycm.live.utils.AppUtil

/**
 * Web page inside a host view (WebDialog): loads the KEY_URL argument, with the app's web
 * parameters added by AppUtil.getWebUrl; links open in the same view. The page calls the app through
 * MyWebPage's bridge ("android"), as MyWebPage's own pages do (finishDialog closes the WebDialog);
 * as there, only pages of the loaded url's site read the app's data.
 */
class MyWebFragment : Fragment() {

    private var webView: WebView? = null

    @SuppressLint("SetJavaScriptEnabled")
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val web = WebView(requireContext())
        web.setBackgroundColor(Color.TRANSPARENT)
        web.settings.javaScriptEnabled = true
        web.settings.domStorageEnabled = true
        val page = MyWebPage()
        web.webViewClient = object : WebViewClient() {
            override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
                page.mPageUrl = url
            }
        }
        web.addJavascriptInterface(page.JsBridge(), "android")
        webView = web
        val url = AppUtil.getWebUrl(arguments?.getString(IntentKeys.KEY_URL))
        page.mWebUrl = url
        page.mPageUrl = url
        LogUtil.logInfo("加载的url链接:$url")
        web.loadUrl(url)
        return web
    }

    override fun onDestroyView() {
        webView?.destroy()
        webView = null
        super.onDestroyView()
    }
}
