/*
 * load runs a report only when location permission is already granted. start and
 * grantLocationReward both set upload as the tracker's listener and start tracking. upload stops
 * the shared tracker on its first call, so each start sends at most one location. The server's
 * answer is only logged.
 */
package app.api;

import com.amap.api.location.AMapLocation;
import com.jaltavel.baselibrary.bean.MapLocationReq;

import app.changenet.LocationTracker;
import app.util.LogUtil;
import zyxd.ycm.live.data.CacheData;
import zyxd.ycm.live.utils.MyLocationManager;

/**
 * 位置上报：定位一次并把位置上传给服务端（uploadLocation）。首次授予定位权限后的上报即领取位置权限的奖励。
 */
public class GiftHelper {
    private final LocationTracker tracker = new LocationTracker();

    /** 主页启动：已有定位权限时上报一次位置。 */
    public void load() {
        if (MyLocationManager.getInstance().hasPermission()) {
            start();
        }
    }

    /** 定位并上报（定位成功后停止定位）。 */
    public void start() {
        // The listener is set before start so that the first location result reaches upload.
        tracker.setOnLocationLoadListener(this::upload);
        tracker.start();
    }

    /** 领取位置权限的奖励：授予权限后上报位置，奖励由服务端按上报发放。 */
    public void grantLocationReward() {
        start();
    }

    private void upload(AMapLocation location) {
        // The tracker is stopped before the null check, so a failed fix also ends tracking.
        tracker.stop();
        if (location == null) {
            return;
        }
        MapLocationReq req = new MapLocationReq(CacheData.INSTANCE.getMUserId(), location.getLongitude(),
                location.getLatitude(), location.getCity(), location.getAddress());
        ApiRequests.uploadLocation(req, null, new ApiCallback() {
            @Override
            public void onSuccess(Object o, String msg, int code, int type) {
                LogUtil.info("上传地理位置信息成功");
            }

            @Override
            public void onFail(String msg, int code, int type) {
                LogUtil.info("上传地理位置信息失败：" + msg);
            }
        });
    }
}
