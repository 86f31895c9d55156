/*
 * Builds URLs for web pages such as agreements. Most getters prefer a field from one of two JSON
 * configs cached in UserSession and fall back to a fixed relative path. Each getter parses its
 * config with Gson on every call and takes one field. It substitutes the default when the field is
 * empty and prefixes the base URL when the string lacks "http". It then removes every "h5/"
 * segment. A missing or unparsable config leads to the default path.
 */
package app.cache;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.jaltavel.baselibrary.bean.AppInitResult;
import com.jaltavel.baselibrary.bean.UrlRespond;

import app.util.LogUtil;
import app.util.UserConfig;
import app.schedule.UserSession;

public class HtmlManager {
    /**
     * Lazily created single instance shared by all callers.
     */
    private static HtmlManager instance;
    private final String logPrefix = "HtmlManager_";
    private final String baseUrl = "https://h5.app.example/";
    private HtmlManager(){

    }
    /**
     * Creates the instance on first call; later calls return the stored one.
     */
    public static HtmlManager getInstance(){
        if (instance == null) {
            synchronized (HtmlManager.class) {
                instance = new HtmlManager();
            }
        }
        return instance;
    }
    public String getExchangeProtocolUrl(){
        // This URL is fixed and skips the config lookup and the "h5/" removal.
        return baseUrl + "proctol/exchange-proctol.html";
    }
    /**
     * Returns null when no JSON is cached or when Gson throws while parsing it.
     */
    public UrlRespond getUrlRespond() {
        String message = UserSession.INSTANCE.getUrlRespondJson();
        if (TextUtils.isEmpty(message)) return null;

        UrlRespond info = null;
        try {
            info = new Gson().fromJson(message, UrlRespond.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return info;
    }
    /**
     * Same flow as getUrlRespond, reading the init config instead.
     */
    public AppInitResult getAppInitResult() {
        String message = UserSession.INSTANCE.getInitConfig();
        if (TextUtils.isEmpty(message)) return null;

        AppInitResult info = null;
        try {
            info = new Gson().fromJson(message, AppInitResult.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return info;
    }
    public String getPrivateAgreementUrl() {
        String url = "";
        AppInitResult initResult = getAppInitResult();
        if (initResult != null) {
            url = initResult.getI();
        }
        if (TextUtils.isEmpty(url)) {
            url = "proctol/hw-proctol.html?a=acme&b=demo";
        }
        // This is a plain substring test, so a value with "http" anywhere is left unprefixed; a
        // relative value such as "proctol/x.html" gets the base URL in front.
        if (!url.contains("http")) {
            url = baseUrl + url;
        }
        // replace removes every occurrence, so a config value ending in ".../h5/proctol/a.html"
        // becomes ".../proctol/a.html".
        if (url.contains("h5/")){
            url = url.replace("h5/", "");
        }
        LogUtil.log(logPrefix + "PrivateAgreement：" + url);
        return url;
    }
    /**
     * 充值协议
     */
    public String getRechargeAgreementUrl() {
        String url = "";
        UrlRespond result = getUrlRespond();
        if (result != null) {
            url = result.getF();
        }
        // The recharge default has no folder and sits directly under the base URL.
        if (TextUtils.isEmpty(url)) {
            url = "charge-proctol.html";
        }
        if (!url.contains("http")) {
            url = baseUrl + url;
        }
        if (url.contains("h5/")){
            url = url.replace("h5/", "");
        }
        LogUtil.log(logPrefix + "RechargeAgreement：" + url);
        return url;
    }
    public String getUserAgreementUrl() {
        String url = "";
        AppInitResult result = getAppInitResult();
        if (result != null) {
            url = result.getJ();
        }
        if (TextUtils.isEmpty(url)) {
            url = "proctol/demo-user-service.html";
        }
        if (!url.contains("http")) {
            url = baseUrl + url;
        }
        if (url.contains("h5/")){
            url = url.replace("h5/", "");
        }
        LogUtil.log(logPrefix + "UserAgreement：" + url);
        return url;
    }
    /**
     * Returned as stored in UserConfig, with no default, prefix or "h5/" removal.
     */
    public String getServiceUrl() {
        return UserConfig.INSTANCE.getCommunityConvention();
    }
    public String getUserServiceAgreementUrl() {
        String url = "";
        UrlRespond result = getUrlRespond();
        if (result != null) {
            url = result.getE();
        }
        if (TextUtils.isEmpty(url)) {
            url = "proctol/user-service.html";
        }
        if (!url.contains("http")) {
            url = baseUrl + url;
        }
        if (url.contains("h5/")){
            url = url.replace("h5/", "");
        }
        LogUtil.log(logPrefix + "UserServiceAgreement：" + url);
        return url;
    }
    /**
     * Uses the value from getH of the cached UrlRespond, with the same default, prefix and "h5/"
     * steps as the other agreement getters.
     */
    public String getVipAgreementUrl() {
        String url = "";
        UrlRespond result = getUrlRespond();
        if (result != null) {
            url = result.getH();
        }
        if (TextUtils.isEmpty(url)) {
            url = "/proctol/vip-proctol-corp-sample.html";
        }
        if (!url.contains("http")) {
            url = baseUrl + url;
        }
        if (url.contains("h5/")){
            url = url.replace("h5/", "");
        }
        LogUtil.log(logPrefix + "VipAgreement：" + url);
        return url;
    }

}
