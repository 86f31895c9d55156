package zyxd.ycm.live.ui.activity

import android.app.Activity
import callback.ResultCallback
import com.jaltavel.baselibrary.bean.RechargeInfo

/**
 * What the VIP centre pages ask of their helper (VipDialogHelper): the order goods id for a pay
 * type, the VIP dialogs (leave, open/cancel stealth, opened) and the VIP description texts.
 */
interface VipCenterImpl {
    fun getOrderId(payType: Int, mRechargeData: RechargeInfo?): Int

    fun showBackVipDialog(activity: Activity?, callback: ResultCallback?)

    fun showOpenHideDialog(activity: Activity?, callback: ResultCallback?)

    fun showCancelHideDialog(activity: Activity?, msg: String?)

    fun getVipNumDes(isForm: Boolean): String

    fun getOpenVipDes(isForm: Boolean): String

    fun getNoVipDes(isForm: Boolean): String

    fun showOpenSuccessDialog(activity: Activity?)
}
