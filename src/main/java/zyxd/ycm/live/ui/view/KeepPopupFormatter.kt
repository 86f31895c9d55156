package zyxd.ycm.live.ui.view

import android.app.Activity
import app.util.GsonHelper
import app.util.LogUtil
import callback.ResultCallback
import com.jaltavel.baselibrary.bean.KeepPopupData
import com.tencent.imsdk.conversation.IMConversation
import zyxd.ycm.live.utils.DialogHelper

/**
 * The "keep the user" popups. The login answer carries one popup config per gender as JSON
 * ([KeepPopupData]: `a` = show it); [format] stores it, [parse] reads it back. Each popup offers
 * to stay or to leave; leaving reports 1 to the callback.
 */
class KeepPopupFormatter {

    /** The config as it is cached: its JSON; text that is no JSON object caches as "". */
    fun format(raw: String): String {
        return parse(raw)?.let { GsonHelper.toJson(it) } ?: ""
    }

    fun parse(json: String?): KeepPopupData? {
        if (json.isNullOrEmpty()) return null
        return try {
            GsonHelper.fromJson(json, KeepPopupData::class.java)
        } catch (e: Exception) {
            LogUtil.info("挽留弹窗配置解析失败：$json")
            null
        }
    }

    /** Leaving registration before the profile is complete (women). */
    fun showWomanDialog(activity: Activity, callback: ResultCallback) {
        DialogHelper().showCloseDialog2(activity, "完善资料后就能认识更多有趣的人，确定要离开吗？", "狠心离开", "继续完善", callback)
    }

    /** Leaving registration before the profile is complete (men). */
    fun showManDialog(activity: Activity, callback: ResultCallback) {
        DialogHelper().showCloseDialog2(activity, "完善资料后就能和心仪的她聊天，确定要离开吗？", "狠心离开", "继续完善", callback)
    }

    /** Leaving the app with no unread conversation. */
    fun showRetentionPopup(activity: Activity, callback: ResultCallback) {
        DialogHelper().showCloseDialog2(activity, "确定要退出吗？", "退出", "再逛逛", leaveOnly(callback))
    }

    /** Leaving the app while [info] (the first conversation with unread messages) waits. */
    fun showUnreadRetentionPopup(activity: Activity, info: IMConversation, callback: ResultCallback) {
        val title = "「" + info.nickname + "」给你发了" + info.unreadMessageCount + "条消息，确定要退出吗？"
        DialogHelper().showCloseDialog2(activity, title, "退出", "去看看", leaveOnly(callback))
    }

    /** The exit popups report only leaving; staying just closes the popup. */
    private fun leaveOnly(callback: ResultCallback): ResultCallback {
        return ResultCallback { result -> if (result == 1) callback.onResult(1) }
    }
}
