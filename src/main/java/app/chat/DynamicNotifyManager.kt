/*
 * Supplies helpers for an interaction-notification screen through one DynamicNotifyManager
 * instance returned by getInstance. Each helper takes the hosting Activity and looks up its views
 * by id, so the layout must contain the empty-state, comment-input and retry views named here.
 * Paged results are merged into the caller's list by getDedList, and items are opened by
 * jumpToDynamicDetailAt. showErrorView does one of three things: it hides the empty panel, shows
 * an empty-data message chosen by getEmptyText, or shows a no-network panel. That panel's retry
 * button calls back with 1 once the network is available.
 */
package app.chat

import android.app.Activity
import android.text.TextUtils
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import app.cache.SoftKeyboardManager
import callback.ResultCallback
import app.util.AppHelper
import app.util.ErrorToast
import app.util.LogUtil
import util.NetworkUtil
import com.talvevio.ydd.R
import com.jaltavel.baselibrary.bean.DynamicNotifyMsg
import com.jaltavel.baselibrary.bean.UserMoney
import zyxd.ycm.live.R.id
import zyxd.ycm.live.ui.activity.DynamicNotifyImpl
import zyxd.ycm.live.utils.MFGT

/**
 * 文件描述：动态通知页面的实现
 */
open class DynamicNotifyManager private constructor() : DynamicNotifyImpl {
    open val userMoney: UserMoney? = null

    /**
     * 根据空数据类型获取空数据时的文案
     */
    private fun getEmptyText(activity: Activity?, type: Int): String {
        var content = ""
        // Without an activity no resource is read and the initial content is returned unchanged.
        if (activity == null) {
            return content
        }
        // Type 0, 1 and 2 pick the notify_like_null, notify_comment_null and notify_ait_null
        // texts. Any other value, for example 5, falls back to dynamic_energy_null.
        when (type) {
            0 -> {
                content = AppHelper.getStringRes(R.string.notify_like_null)
            }
            1 -> {
                content = AppHelper.getStringRes(R.string.notify_comment_null)
            }
            2 -> {
                content = AppHelper.getStringRes(R.string.notify_ait_null)
            }
            else -> {
                content = AppHelper.getStringRes(R.string.dynamic_energy_null)
            }
        }
        return content
    }

    /**
     * 列表去重复
     */
    override fun getDedList(allList: MutableList<DynamicNotifyMsg>, newList: MutableList<DynamicNotifyMsg>): MutableList<DynamicNotifyMsg> {
        // The inner loop scans this copy rather than allList, so the appends below never change
        // the list being iterated.
        val dddList: MutableList<DynamicNotifyMsg> = ArrayList(allList)
        LogUtil.a("DynamicNotifyManager_去重__总列表= ${allList.size}")
        LogUtil.a("DynamicNotifyManager_去重__加载新增的列表= ${newList.size}__列表= $newList")
        LogUtil.a("DynamicNotifyManager_去重__new的列表= ${dddList.size}")
        // Items match when their n fields are equal under TextUtils.equals, which also treats two
        // nulls as equal. For example, if allList holds n values A and B and newList holds B and
        // C, only C is appended.
        for (data0 in newList) {
            var isRepeat = false
            for (data1 in dddList) {
                if (TextUtils.equals(data0.n, data1.n)) {
                    LogUtil.a("DynamicNotifyManager_去重__id相同= ${data0.n}原数据id= ${data1.n}")
                    isRepeat = true
                    break
                }
            }
            if (!isRepeat) {
                allList.add(data0)
            }
        }
        LogUtil.a("DynamicNotifyManager_去重__最终得到的列表= ${allList.size}")
        // The caller's list is changed in place, and that same object is returned, not the copy.
        return allList
    }

    /**
     * 隐藏键盘
     */
    override fun hideInputView(activity: Activity?) {
        if (activity == null) {
            return
        }
        // The findViewById results are assigned to non-null types, so a layout lacking either view
        // throws here. The catch turns that into a printed stack trace instead of a crash.
        try {
            val messageParent: LinearLayout = activity.findViewById(R.id.dynamicCommentInputParent)
            val edit: EditText = activity.findViewById(R.id.dynamicCommentInput)
            // The keyboard is hidden only when SoftKeyboardManager reports it was shown, but the
            // input row is hidden in every case.
            if (SoftKeyboardManager.isShowRequested()) {
                SoftKeyboardManager.hideKeyboard(activity, edit)
            }
            messageParent.visibility = View.GONE
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * 根据位置跳转到动态详情页面
     */
    override fun jumpToDynamicDetailAt(activity: Activity?, list: MutableList<DynamicNotifyMsg>, position: Int) {
        // position must be a valid index into list. An item whose j is true shows a toast and
        // opens nothing.
        if (list[position].j) {
            ErrorToast.showError("该动态已被删除")
            return
        }
        LogUtil.a("DynamicNotifyManager_跳转动态详情页：pos= ${position}__数据= ${list[position]}")
        // The detail screen receives the item's k and q values.
        MFGT.gotoDynamicDetailAt(activity, list[position].k, list[position].q)
    }

    /**
     *  空页面和网络情况的相关显示
     */
    override fun showErrorView(activity: Activity?, status: Int, dataList: MutableList<DynamicNotifyMsg>, emptyType: Int, callback: ResultCallback?) {
        if (activity == null) {
            return
        }
        // Status 1 takes the empty-data branch; any other status is handled as the no-network
        // case, and only that case shows the retry button. In both cases a non-empty list just
        // hides the panel.
        if (status == 1) {
            if (dataList.size > 0) {
                val nullLl = activity.findViewById<LinearLayout>(id.nullLl)
                nullLl?.visibility = View.GONE
            } else {
                LogUtil.a("DynamicNotifyManager_互动通知列表数据为空：--${dataList.size}")
                val nullTip = activity.findViewById<TextView>(id.nullTip)
                nullTip?.text = getEmptyText(activity, emptyType)
                val img = activity.findViewById<ImageView>(id.nullIcon)
                img?.setImageResource(R.mipmap.ydd_lib_icon_null_home_empty)
                val nullLl = activity.findViewById<LinearLayout>(id.nullLl)
                nullLl?.visibility = View.VISIBLE
                val nullBtn = activity.findViewById<TextView>(id.nullBtn)
                nullBtn?.visibility = View.GONE
            }
        } else {
            if (dataList.size > 0) {
                val nullLl = activity.findViewById<LinearLayout>(id.nullLl)
                nullLl?.visibility = View.GONE
            } else {
                LogUtil.a("DynamicNotifyManager_互动通--网络情况--无网--列表没数据= ${dataList.size}")
                val nullLl = activity.findViewById<LinearLayout>(id.nullLl)
                nullLl?.visibility = View.VISIBLE
                val nullTip = activity.findViewById<TextView>(id.nullTip)
                nullTip?.text = AppHelper.getStringRes(R.string.error_null)
                val img = activity.findViewById<ImageView>(id.nullIcon)
                img?.setImageResource(R.mipmap.ydd_lib_icon_null_home_empty)
                val btn = activity.findViewById<TextView>(id.nullBtn)
                btn?.visibility = View.VISIBLE
                val nullBtn = activity.findViewById<TextView>(id.nullBtn)
                nullBtn?.text = AppHelper.getStringRes(R.string.error_btn)
                // Each call sets a new listener with the latest callback, replacing the previous
                // one.
                nullBtn?.setOnClickListener { v -> onRetryClick(callback,v)}
            }
        }
    }

    companion object {
        private var instance: DynamicNotifyManager? = null

        /**
         * 单例实例
         */
        fun getInstance(): DynamicNotifyManager {
            if (instance == null) {
                synchronized(DynamicNotifyManager::class.java) {
                    instance = DynamicNotifyManager()
                }
            }
            return instance!!
        }

        /**
         * 重试按钮点击
         */
        private fun onRetryClick(callback: ResultCallback?, v: View) {
            LogUtil.a("DynamicNotifyManager_点击重试--网络情况--${!NetworkUtil.isNetworkAvailable()}")
            // The network is checked again at click time. If still offline, a toast is shown and
            // the callback is not called; otherwise the callback receives 1.
            if (!NetworkUtil.isNetworkAvailable()) {
                ErrorToast.showError(AppHelper.getStringRes(R.string.no_network_toast))
                return
            }
            callback?.onResult(1)
        }
    }
}
