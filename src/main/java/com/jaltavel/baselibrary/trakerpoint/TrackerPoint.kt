/*
 * Collects analytics events, adds device and user fields to each one, and uploads them one at a
 * time through RequestManagerNew. init must run first: it stores the context and TrackerConfig and
 * caches the device info that every event starts from. Each track overload funnels into
 * trackEvent, which builds a JSON payload, then addEvent picks a path by config mode, and only
 * REAL_TIME sends anything. For limited events, a per-user, per-event, per-day counter in
 * PreferenceStore gates uploads, and UploadCallback raises that counter only after a successful
 * upload.
 */
package com.jaltavel.baselibrary.trakerpoint

import android.content.Context
import androidx.annotation.Keep
import app.util.AppGlobals
import app.util.DateUtil
import app.util.LogUtil
import app.util.UserConfig
import com.google.gson.Gson
import com.jaltavel.baselibrary.bean.PointUpload
import app.api.ApiCallback
import com.jaltavel.baselibrary.utils.http.RequestManagerNew
import tracking.EventHelper
import tracking.EventType
import tracking.TrackerConfig
import preference.PreferenceStore
import org.json.JSONObject

@Keep
class TrackerPoint private constructor() {
    /**
     * Public so UploadCallback can read it; commitRealTimeEvent fills it from AppGlobals before
     * any upload so the callback's non-null assertion holds.
     */
    var mContext: Context? = null
    private var config: TrackerConfig? = null

    companion object {
        /**
         * Device info from init, shared by every event as the base of its payload.
         */
        private var mDeviceInfo: Map<String, Any>? = null
        val instance: TrackerPoint
            get() = SingletonHolder.getInstance()
    }

    @Keep
    fun init(context: Context, config: TrackerConfig?) {
        // Fails fast with IllegalArgumentException, which keeps the later config!! reads from
        // hitting null.
        requireNotNull(config) { "config can't be null" }
        mContext = context
        setTrackerConfig(config)
        mDeviceInfo = EventHelper.getDeviceInfo(context)
        LogUtil.log("初始化本地打点类---设备信息：$mDeviceInfo")
        uploadStrategy()
    }

    fun track(eventName: String?, data: String?) {
        LogUtil.log("自定义打点事件：$eventName $data")
        try {
            trackEvent(eventName, null, false)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    fun track(eventName: String?, data: String?, limited: Boolean) {
        LogUtil.log("自定义打点事件：$eventName $data")
        try {
            trackEvent(eventName, null, limited)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    fun track(eventName: String?) {
        LogUtil.log("自定义打点事件：$eventName")
        try {
            trackEvent(eventName, null, false)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    fun track(eventName: String?, properties: JSONObject?) {
        LogUtil.log("自定义打点事件：$eventName\n$properties")
        try {
            trackEvent(eventName, properties, false)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private fun setTrackerConfig(trackerConfig: TrackerConfig?) {
        if (trackerConfig != null) {
            config = trackerConfig
        }
    }

    private fun uploadStrategy() {
        when (config!!.mode()) {
            EventType.NEXT_KNOWN_MINUTER.code() -> {
            }
        }
    }

    private fun trackEvent(eventName: String?, properties: JSONObject?, limited: Boolean) {
        // Events are dropped silently while no user id is set, for example when mUserId is -1.
        if (UserConfig.mUserId < 0) return
        // Builds a new JSONObject from the device map, so the puts below leave mDeviceInfo
        // unchanged.
        val sendProperties = JSONObject(mDeviceInfo)

        try {
            //1.先加入用户配置信息
            sendProperties.put("a", UserConfig.mUserId)
            sendProperties.put("b", eventName)
            sendProperties.put("c", UserConfig.mSex)
            sendProperties.put("h", UserConfig.rgTime)

            if (properties != null) {
                EventHelper.mergeProperties(properties, sendProperties)
            }
            LogUtil.log("发送的数据-sendProperties: $sendProperties")

            addEvent(eventName, sendProperties.toString(), limited)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private fun addEvent(eventName: String?, userData: String, limited: Boolean) {

        // Any mode other than REAL_TIME falls through without uploading.
        when (config!!.mode()) {
            EventType.REAL_TIME.code() -> {
                commitRealTimeEvent(eventName, userData, limited)
                LogUtil.log("实时上传点位 - REAL_TIME - 用户数据 UserData:\n$userData\n点位名：$eventName")
            }
        }
    }

    private fun commitRealTimeEvent(eventName: String?, userData: String, limited: Boolean) {
        LogUtil.log("实时上传点位：$userData")

        mContext = if (mContext != null) mContext else AppGlobals.context
        // Parses the payload back into PointUpload so its a and b fields can form the counter key
        // and the request body.
        var config = Gson().fromJson(userData, PointUpload::class.java)
        val dateEvent = DateUtil.format(System.currentTimeMillis(), "yyyy-MM-dd")
        // Combines user id, event name and day: user 7 sending "open" gives 7_open_ followed by
        // the formatted date, so counts start again each calendar day.
        val key = "${config.a}_${config.b}_$dateEvent"
        if (limited) {
            // Holds the stored count of successful uploads for this key; with the check below, a
            // stored 10 still uploads and 11 blocks, so at most 11 uploads go out per key per day
            // when each finishes before the next starts.
            val limits: Int = PreferenceStore.getInstance(mContext!!).getInt(key, 0)
            LogUtil.log("实时上传参数打印：当前日期：$dateEvent---当前事件拼接key：$key---上次存储的事件次数：$limits---")
            //受限事件按当天已上传次数限制
            if (limits > 10) return
        }
        // Passes the key along so the callback counts only confirmed uploads.
        RequestManagerNew.uploadPoint(config, 0, UploadCallback(limited, this@TrackerPoint, key))
    }

    class UploadCallback(private val limited: Boolean, private val point: TrackerPoint, private val key: String) : ApiCallback() {
        override fun onSuccess(data: Any?, message: String?, code: Int, retry: Int) {
            super.onSuccess(data, message, code, retry)
            LogUtil.log("上传成功，存储数据: $message --- $code ---")
            if (limited) {
                // Runs a read-increment-write on the preference; failed uploads never reach this
                // and so never use up the daily allowance.
                var time: Int = PreferenceStore.getInstance(point.mContext!!).getInt(key, 0)
                time += 1
                PreferenceStore.getInstance(point.mContext!!).putInt(key, time)
                LogUtil.log("上传成功，存储数据: 次数：$time---key:$key")
            }
        }

        override fun onFail(message: String?, code: Int, retry: Int) {
            super.onFail(message, code, retry)
            LogUtil.log("上传点位失败: $message --- $code---")
        }
    }

    /**
     * The JVM creates INSTANCE once, on first access to the holder, without extra locking.
     */
    private object SingletonHolder {
        private val INSTANCE: TrackerPoint = TrackerPoint()
        fun getInstance(): TrackerPoint {
            return INSTANCE
        }
    }
}
