package zyxd.ycm.live.ui.activity

import android.app.Activity
import callback.ResultCallback
import com.jaltavel.baselibrary.bean.DynamicNotifyMsg

/**
 * What the dynamic-notification page ([DynamicNotifyActivity] and its like / @ tabs) asks of its
 * helper (DynamicNotifyManager): de-duplicated paging, hiding the reply bar, opening a
 * notification's dynamic, and the empty / offline view.
 */
interface DynamicNotifyImpl {
    fun getDedList(allList: MutableList<DynamicNotifyMsg>, newList: MutableList<DynamicNotifyMsg>): MutableList<DynamicNotifyMsg>

    fun hideInputView(activity: Activity?)

    fun jumpToDynamicDetailAt(activity: Activity?, list: MutableList<DynamicNotifyMsg>, position: Int)

    fun showErrorView(activity: Activity?, status: Int, dataList: MutableList<DynamicNotifyMsg>, emptyType: Int, callback: ResultCallback?)
}
