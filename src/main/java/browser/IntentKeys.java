package browser;

import android.annotation.SuppressLint;
import android.webkit.WebSettings;
import android.webkit.WebView;

/**
 * Intent/Bundle keys of the in-app web pages (the same strings AppHelper already puts, e.g. "myWebUrl"),
 * and the shared WebView setup those pages run before loading.
 */
public final class IntentKeys {
    public static final String KEY_URL = "myWebUrl";
    public static final String KEY_TITLE = "myWebTitle";
    public static final String KEY_ENABLE_REFRESH = "myWebRefresh";
    public static final String KEY_HIDE_TOP_BAR = "myWebNoneTopView";
    public static final String KEY_RIGHT_TEXT = "myWebRightText";
    public static final String KEY_DATA = "myWebData";
    public static final String KEY_FLAG = "myWebFlag";

    private static final IntentKeys INSTANCE = new IntentKeys();

    private IntentKeys() {
    }

    public static IntentKeys getInstance() {
        return INSTANCE;
    }

    /** JS and DOM storage on, page scaled to the view width, media may autoplay. */
    @SuppressLint("SetJavaScriptEnabled")
    public void initWebView(WebView webView) {
        if (webView == null) {
            return;
        }
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        settings.setMediaPlaybackRequiresUserGesture(false);
        settings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
    }
}
