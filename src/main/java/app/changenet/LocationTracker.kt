/*
 * Requests one high-accuracy location fix at a time from the AMap SDK and passes successful fixes
 * to a single registered listener. start() builds the client on first use, then starts locating.
 * Building the client declares privacy consent, applies the options from createOption and attaches
 * the internal callback. stop() halts locating and does nothing before the client exists. Each SDK
 * callback goes through handleLocation, which notifies the listener only for error code 0 and logs
 * a quality report either way. start, stop and the callback catch and print exceptions instead of
 * throwing them.
 */
package app.changenet

import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.Utils
import com.amap.api.location.AMapLocationClient
import com.amap.api.location.AMapLocation
import com.amap.api.location.AMapLocationListener
import com.amap.api.location.AMapLocationClientOption

/**
 * Wraps one AMapLocationClient, created lazily on the first start() and reused by every later start().
 */
class LocationTracker {

    interface OnLocationLoadListener {
        fun onLocationLoaded(aMapLocation: AMapLocation?)
    }

    /**
     * Holds at most one listener; a later setOnLocationLoadListener replaces it, and while it is
     * null fixes are only logged.
     */
    private var loadListener: OnLocationLoadListener? = null
    private var locationClient: AMapLocationClient? = null
    private val locationListener = AMapLocationListener { aMapLocation ->
        handleLocation(aMapLocation)
    }

    private fun createOption(): AMapLocationClientOption {
        val option = AMapLocationClientOption()
        option.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy)
        option.setGpsFirst(true)
        option.setHttpTimeOut(15000L)
        option.setInterval(2000L)
        option.setNeedAddress(true)
        // Once-location mode makes each start() deliver a single fix rather than a stream.
        option.setOnceLocation(true)
        option.setOnceLocationLatest(false)
        // Called on the class, not on option, so the protocol is set for the SDK as a whole.
        AMapLocationClientOption.setLocationProtocol(AMapLocationClientOption.AMapLocationProtocol.HTTP)
        option.setSensorEnable(false)
        option.setWifiScan(true)
        option.setLocationCacheEnable(true)
        option.setGeoLanguage(AMapLocationClientOption.GeoLanguage.DEFAULT)
        return option
    }

    private fun initClient() {
        try {
            // Returning early keeps the first client, so repeated start() calls reuse it with its
            // options and callback.
            if (locationClient != null) return
            val application = Utils.getApp()
            // Privacy show and agree are both declared true before the client is constructed
            // below.
            AMapLocationClient.updatePrivacyShow(application, true, true)
            AMapLocationClient.updatePrivacyAgree(application, true)

            locationClient = AMapLocationClient(application)
            val option = createOption()
            locationClient?.setLocationOption(option)
            locationClient?.setLocationListener(locationListener)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private fun handleLocation(aMapLocation: AMapLocation?) {
        try {
            if (aMapLocation != null) {
                val sb = StringBuffer()
                // The listener is called here, before the log text is built, and nowhere else;
                // failures reach the log alone.
                if (aMapLocation.getErrorCode() == 0) {
                    loadListener?.onLocationLoaded(aMapLocation)
                    sb.append("定位成功：" + aMapLocation.getAddress())
                } else {
                    sb.append("定位失败")
                    sb.append("错误码:" + aMapLocation.getErrorCode())
                    sb.append("错误信息:" + aMapLocation.getErrorInfo())
                    sb.append("错误描述:" + aMapLocation.getLocationDetail())
                }
                sb.append("***定位质量报告***").append("\n")
                    .append("* WIFI开关：").append(if (aMapLocation.getLocationQualityReport().isWifiAble()) "开启" else "关闭").append("\n")
                    .append("* GPS状态：").append("* GPS星数：").append(aMapLocation.getLocationQualityReport().getGpsSatellites()).append("\n")
                    .append("* 网络类型：" + aMapLocation.getLocationQualityReport().getNetworkType()).append("\n")
                    .append("* 网络耗时：" + aMapLocation.getLocationQualityReport().getNetUseTime()).append("\n")
                    .append("****************").append("\n")
                val location = sb.toString()
                LogUtils.i("定位成功$location")
            } else {
                LogUtils.i("定位失败")
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    fun setOnLocationLoadListener(listener: OnLocationLoadListener) {
        this.loadListener = listener
    }

    fun start() {
        try {
            initClient()
            locationClient?.startLocation()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    fun stop() {
        try {
            locationClient?.stopLocation()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
