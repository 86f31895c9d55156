/*
 * Drives heartbeat requests for a logged-in user from an externally supplied tick counter.
 * onHeartbeatTick sends the first sync one second after moving the init stage from 1 to 2. After
 * that it sends one on every retryCount-th tick. syncHeartbeat posts the request, and its response
 * sets retryCount, so the server controls how far apart later requests are. Requests also pass
 * time-interval gates in AppHelper before going out.
 */
package app.chat

import app.api.ApiCallback
import app.api.ApiRequests
import im.ImLoginStatus
import app.util.ActivityCache
import app.util.AppConfig
import app.util.AppHelper
import app.util.LogUtil
import com.jaltavel.baselibrary.bean.HeartTime
import zyxd.ycm.live.data.CacheData

/**
 * IM心跳控制块
 * 心跳日志key: IMInitLogin_
 */
class HeartbeatManager {
    // 间隔心跳次数，每间隔该次数请求1次心跳接口。默认5次
    private var retryCount = 5

    private fun syncHeartbeat() {
        // Returns without a request unless AppHelper.passedHeartbeatInterval(1000) reports that
        // the gate has passed.
        if (!AppHelper.passedHeartbeatInterval(1000)) return
        LogUtil.d("IMInitLogin_", "当前IM登录状态==>${ImLoginStatus.getLoginStatus()}")
        // 执行心跳请求
        ApiRequests.sendHeartbeat(CacheData.mUserId,null,object : ApiCallback() {
            override fun onSuccess(data: Any, msg: String, code: Int, subCode: Int) {
                super.onSuccess(data, msg, code, subCode)
                // A successful response clears AppConfig.appBgFlag.
                AppConfig.appBgFlag = false
                val time = data as? HeartTime
                // The server value a sets how many ticks pass between requests. For example, a = 3
                // syncs on counters 3, 6, 9. Missing, zero or non-HeartTime data falls back to 5.
                retryCount = time?.a?.takeIf { it != 0 } ?: 5 // 更新间隔次数
                LogUtil.d("IMInitLogin_", "APP 心跳同步成功$time  $msg")
            }

            override fun onFail(msg: String, code: Int, subCode: Int) {
                super.onFail(msg, code, subCode)
                // On failure the spacing returns to the default of 5 ticks.
                retryCount = 5 // 重置间隔次数
                LogUtil.d("IMInitLogin_", "APP 心跳同步失败")
            }
        }
        )
    }

    /**
     * 心跳处理
     * @param counter 已发送次数
     */
    fun onHeartbeatTick(counter: Int) {
        // 未登录状态不执行心跳
        if (CacheData.mUserId == 0L) {
            return
        }


        // The stage check comes first, so the tick that moves stage 1 to 2 only schedules the
        // delayed sync and skips the modulo test.
        if (AppInitManager.getInstance().getInitStage() == 1) {
            AppInitManager.getInstance().setInitStage(2)
            ActivityCache.mainHandler.postDelayed({ syncHeartbeat() }, 1000L)
        } else if (counter != 0 && (counter % retryCount == 0)) {
            if (AppHelper.passedSyncInterval(5000))
                syncHeartbeat()
        }
    }


}
