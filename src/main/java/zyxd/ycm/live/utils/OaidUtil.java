/*
 * Resolves a device identifier from several sources and keeps it in UserConfig. getId prefers
 * NumberData, which only the Huawei advertising ID writes, then MyDeviceData, which the MSA OAID
 * SDK or Umeng's OAID writes. Failing both, it uses TrackAgent's id and stores that in
 * MyDeviceData. initByUm starts the Huawei and Umeng lookups, which finish asynchronously, so
 * getId can return an empty value until one of them has stored a result.
 */
package zyxd.ycm.live.utils;

import android.content.Context;
import android.text.TextUtils;

import com.bun.miitmdid.core.MdidSdkHelper;
import com.bun.miitmdid.interfaces.IdSupplier;
import com.huawei.hms.ads.identifier.AdvertisingIdClient;
import com.umeng.commonsdk.UMConfigure;
import com.jaltavel.baselibrary.track.TrackAgent;

import app.util.AppGlobals;
import app.util.AppHelper;
import app.util.ActivityCache;
import app.util.LogUtil;
import app.util.RomUtils;
import app.util.UserConfig;

import java.util.Arrays;
import java.util.List;

import app.chat.SdkInitializer;

/**
 * 描述：获取标识
 */

public class OaidUtil {
    /**
     * Placeholder strings treated as no value. The match is exact and case-sensitive, so "Null"
     * would count as a real ID.
     */
    private static final List<String> emptyList = Arrays.asList("null", "NULL", "unknown", "UNKNOWN", "unKnow");
    private static final String TAG = "OaidUtil_";

    public static String getId() {
        // Example: NumberData empty and MyDeviceData "unknown" leads to TrackAgent. If its id is
        // also empty, "unknown" is returned unchanged, so callers may still get an empty, null or
        // placeholder value.
        String id2 = UserConfig.INSTANCE.getNumberData();
        if (isEmpty(id2)) {
            id2 = UserConfig.INSTANCE.getMyDeviceData();
            if (isEmpty(id2)) {
                String id = TrackAgent.getId();
                if (!isEmpty(id)) {
                    LogUtil.verbose("我的马甲 热云：" + id);
                    UserConfig.INSTANCE.setMyDeviceData(id);
                    id2 = id;
                }
            }
        }

        return id2;
    }

    public static void initByHuaWei(){
        if(!RomUtils.isHuawei()){
            return;
        }
        // Runs on a new thread so the advertising ID query does not block the caller.
        new Thread(() -> {
            try {

                AdvertisingIdClient.Info adInfo = AdvertisingIdClient.getAdvertisingIdInfo(AppGlobals.INSTANCE.getContext().getApplicationContext());
                String id = adInfo.getId();
                boolean isLimited = adInfo.isLimitAdTrackingEnabled();
                LogUtil.verbose("OaidUtil_" + "我的马甲" + "  HuaWei:" + id + ", isLimit=" + isLimited + "");
                // The Huawei ID is kept only if ad tracking is not limited and it passes
                // isValidUuid. Otherwise the MSA SDK is tried, and it writes MyDeviceData instead.
                if (!isLimited && AppHelper.isValidUuid(id)) {
                    UserConfig.INSTANCE.setNumberData(id);
                }else{
                    initOaid(AppGlobals.INSTANCE.getApplication());
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }).start();
    }


    public static void initByUm(Context context) {
        initByHuaWei();
        // The Huawei lookup is always started, but Umeng is skipped once MyDeviceData holds a
        // non-placeholder value.
        if (!isEmpty(UserConfig.INSTANCE.getMyDeviceData())) {
            return;
        }

        // If Umeng is not yet initialised, analytics is started and the OAID query waits 5000 ms
        // on the main handler.
        if (!UMConfigure.isInit) {
            SdkInitializer.INSTANCE.initAnalytics(AppGlobals.INSTANCE.getContext());
            ActivityCache.mainHandler.postDelayed(() -> startInitByUm(), 5000);
        } else {
            startInitByUm();
        }
    }

    private static void initOaid(Context context) {
        try {
            MdidSdkHelper.InitSdk(context, true, (boolean b, IdSupplier supplier) -> {
                // A null supplier leaves the cache untouched; an OAID that fails isValidUuid is
                // likewise discarded.
                if (supplier == null) {
                    return;
                }
                String Deviceoaid = supplier.getOAID();
                if (AppHelper.isValidUuid(Deviceoaid)) {
                    UserConfig.INSTANCE.setMyDeviceData(Deviceoaid);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    private static boolean isEmpty(String id) {
        if (TextUtils.isEmpty(id)) {
            return true;
        }
        if (emptyList.contains(id)) {
            return true;
        }
        return false;
    }

    private static void startInitByUm() {
        try {
            // The Umeng result is stored only if it is neither empty nor a placeholder and it
            // passes isValidUuid.
            UMConfigure.getOaid(AppGlobals.INSTANCE.getContext(), oaid -> {
                if (!isEmpty(oaid)) {
                    LogUtil.verbose("我的马甲 友盟：" + oaid);
                    if (AppHelper.isValidUuid(oaid)) {
                        UserConfig.INSTANCE.setMyDeviceData(oaid);
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
