/*
 * Shows the membership dialogs and returns the membership label texts by implementing
 * VipCenterImpl. Each choice is read from CacheData: VIP and SVIP state, recharge success, sex and
 * avatar. Labels are also adjusted by ChannelFeatures checks. Dialogs are built with
 * CommonDialog.DialogBuilder and closed through the DialogManager singleton. Callers are told to
 * go on by ResultCallback.onResult(1).
 */
package app.chat

import android.app.Activity
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import app.cache.DialogManager
import app.util.AppConstants
import app.util.AppHelper
import app.util.ImageLoader2
import app.util.LogUtil
import callback.ResultCallback
import com.talvevio.ydd.R
import com.jaltavel.baselibrary.bean.RechargeInfo
import dialog.CommonDialog
import zyxd.ycm.live.data.CacheData
import zyxd.ycm.live.ui.activity.VipCenterImpl
import zyxd.ycm.live.ui.vip.VipActivity

open class VipDialogHelper : VipCenterImpl {

    /**
     * Prefix for this class's log lines.
     */
    private val tag = "VipCenterManager_"

    /**
     * Uses payType as an index into the recharge list and returns that item's id. With two items,
     * payType 1 gives the second id and payType 2 gives 0. Null data or an empty list also gives
     * 0.
     */
    override fun getOrderId(payType: Int, mRechargeData: RechargeInfo?): Int {
        mRechargeData?.let {
            if (it.list != null && it.list?.isNotEmpty() == true) {
                if (payType < it.list?.size!!) {
                    return it.list?.get(payType)!!.id
                }
            }
        }
        return 0
    }

    /**
     * The dialog is shown only to users with neither VIP nor SVIP and no successful recharge.
     * Everyone else gets onResult(1) at once. A null activity does nothing and never calls back.
     */
    override fun showBackVipDialog(activity: Activity?, callback: ResultCallback?) {
        activity?.let {
            val cache = CacheData

            // 如果不是会员，显示挽留弹框
            if ((!cache.isVip && !cache.isSVip) && !cache.isRechargeVipSuccess) {
                LogUtil.logWithTag(tag, "用户是否开通或续费会员-" + cache.isRechargeVipSuccess)
                val dialog = CommonDialog.DialogBuilder(it)
                    .setContentView(R.layout.ydd_dialog_vip_center_back_view)
                    .setCancelable(false)
                    .build()

                try {
                    // Only the back button calls onResult(1). The stay button just closes the
                    // dialog, so the caller is not told to continue.
                    dialog?.setOnClickListener(R.id.vip_center_back_text) {
                        DialogManager.getInstance().dismissDialog(dialog)
                        callback?.onResult(1)
                    }
                    dialog?.setOnClickListener(R.id.vip_center_stay_text) {
                        DialogManager.getInstance().dismissDialog(dialog)
                    }
                    dialog?.show()
                } catch (e: Exception) {
                    LogUtil.log("${this.tag}挽留弹框异常= ${e.message}")
                    e.printStackTrace()
                }
            } else {
                callback?.onResult(1)
            }
        }
    }

    /**
     * Calls onResult(1) right after showing the dialog, without waiting for a button.
     */
    override fun showOpenHideDialog(activity: Activity?, callback: ResultCallback?) {
        activity?.let {
            val dialog = CommonDialog.DialogBuilder(it)
                .setContentView(R.layout.ydd_dialog_vip_open_hide)
                .setCancelable(true)
                .build()
            try {
                dialog?.setOnClickListener(R.id.openVipBtn) {
                    DialogManager.getInstance().dismissDialog(dialog)
                    // 开通vip
                    CacheData.isRechargeVipSuccess = false
                    AppHelper.startPage(activity, VipActivity::class.java, false)
                }
                dialog?.show()

                callback?.onResult(1)
            } catch (e: Exception) {
                LogUtil.log("${this.tag}开通VIP弹框异常= ${e.message}")
                e.printStackTrace()
            }
        }
    }

    /**
     * Does nothing unless there is an activity and a non-empty msg. The msg becomes the text of
     * cancelHideTxt.
     */
    override fun showCancelHideDialog(activity: Activity?, msg: String?) {
        if (activity != null && !TextUtils.isEmpty(msg)) {
            val dialog = CommonDialog.DialogBuilder(activity)
                .setContentView(R.layout.ydd_dialog_vip_cancel_hide)
                .setText(R.id.cancelHideTxt, msg)
                .setCancelable(false)
                .build()
            try {
                dialog?.setOnClickListener(R.id.cancelHideIKnow) {
                    DialogManager.getInstance().dismissDialog(dialog)
                    LogUtil.log("${this@VipDialogHelper.tag}点击我知道了")
                }

                dialog?.show()

                // Reset only after show returns. If showing throws, the flag keeps its value.
                AppConstants.cancelHideFlag = 0
            } catch (e: Exception) {
                LogUtil.log("${this.tag}取消在线隐身通知弹框异常= ${e.message}")
                e.printStackTrace()
            }
        }
    }

    /**
     * isForm true picks the VIP counts and false picks the SVIP counts. Sex 0 gets lower counts,
     * and each count drops by one on the listed channels; SVIP also checks isSvipLimitedChannel.
     * For example, mSex 0 outside those channels with isForm true gives "VIP尊享7大特权".
     */
    override fun getVipNumDes(isForm: Boolean): String {
        return if (isForm) {
            if (CacheData.mSex == 0) {
                if (ChannelFeatures.isOppoChannel() || ChannelFeatures.isLimitedChannel()) {
                    "VIP尊享6大特权"
                } else {
                    "VIP尊享7大特权"
                }
            } else {
                if (ChannelFeatures.isOppoChannel() || ChannelFeatures.isLimitedChannel()) {
                    "VIP尊享7大特权"
                } else {
                    "VIP尊享8大特权"
                }
            }
        } else {
            if (CacheData.mSex == 0) {
                if (ChannelFeatures.isOppoChannel() || ChannelFeatures.isSvipLimitedChannel() || ChannelFeatures.isLimitedChannel()) {
                    "SVIP尊享8大特权"
                } else {
                    "SVIP尊享9大特权"
                }
            } else {
                if (ChannelFeatures.isOppoChannel() || ChannelFeatures.isSvipLimitedChannel() || ChannelFeatures.isLimitedChannel()) {
                    "SVIP尊享11大特权"
                } else {
                    "SVIP尊享12大特权"
                }
            }
        }
    }

    /**
     * Gives the renew text if the user already holds the selected tier, otherwise the obtain text.
     */
    override fun getOpenVipDes(isForm: Boolean): String {
        return if (isForm) {
            if (CacheData.isVip) {
                "续费VIP会员"
            } else {
                "获取VIP会员"
            }
        } else {
            if (CacheData.isSVip) {
                "续费SVIP会员"
            } else {
                "获取SVIP会员"
            }
        }
    }

    /**
     * Uses the same branches and counts as getVipNumDes, so the two must be changed together.
     */
    override fun getNoVipDes(isForm: Boolean): String {
        return if (isForm) {
            if (CacheData.mSex == 0) {
                if (ChannelFeatures.isOppoChannel() || ChannelFeatures.isLimitedChannel()) {
                    "尚未开通VIP·会员可尊享6大特权"
                } else {
                    "尚未开通VIP·会员可尊享7大特权"
                }
            } else {
                if (ChannelFeatures.isOppoChannel() || ChannelFeatures.isLimitedChannel()) {
                    "尚未开通VIP·会员可尊享7大特权"
                } else {
                    "尚未开通VIP·会员可尊享8大特权"
                }
            }
        } else {
            if (CacheData.mSex == 0) {
                if (ChannelFeatures.isOppoChannel() || ChannelFeatures.isSvipLimitedChannel() || ChannelFeatures.isLimitedChannel()) {
                    "尚未开通SVIP·会员可尊享8大特权"
                } else {
                    "尚未开通SVIP·会员可尊享9大特权"
                }
            } else {
                if (ChannelFeatures.isOppoChannel() || ChannelFeatures.isSvipLimitedChannel() || ChannelFeatures.isLimitedChannel()) {
                    "尚未开通SVIP·会员可尊享11大特权"
                } else {
                    "尚未开通SVIP·会员可尊享12大特权"
                }
            }
        }
    }

    /**
     * The avatar comes from CacheData.mAvatar. SVIP wins when both flags are set. With neither
     * flag set, the layout's default visibility is kept.
     */
    override fun showOpenSuccessDialog(activity: Activity?) {
        activity?.let {

            val cache = CacheData

            LogUtil.logWithTag(tag, "展示开通成功弹框-" + cache.isSVip + " " + cache.isVip)
            val dialog = CommonDialog.DialogBuilder(it)
                .setContentView(R.layout.ydd_dialog_vip_center_open_success_view)
                .setCancelable(false)
                .build()

            try {

                val userImgView = dialog.getView(R.id.vip_member_user_img) as ImageView?

                userImgView?.run {
                    ImageLoader2.loadBoyCircleImage(this, cache.mAvatar)
                }

                if (cache.isSVip) {
                    // svip，展示svip的内容
                    (dialog.getView(R.id.vip_member_tip) as TextView?)?.visibility = View.GONE
                    (dialog.getView(R.id.svip_member_tip) as TextView).visibility = View.VISIBLE
                    (dialog.getView(R.id.vip_member_user_bg) as ImageView).visibility = View.GONE
                    (dialog.getView(R.id.svip_member_user_bg) as ImageView).visibility = View.VISIBLE
                } else if (cache.isVip) {
                    (dialog.getView(R.id.vip_member_tip) as TextView).visibility = View.VISIBLE
                    (dialog.getView(R.id.svip_member_tip) as TextView).visibility = View.GONE
                    (dialog.getView(R.id.vip_member_user_bg) as ImageView).visibility = View.VISIBLE
                    (dialog.getView(R.id.svip_member_user_bg) as ImageView).visibility = View.GONE
                }

                dialog.setOnClickListener(R.id.vip_member_sure_text) {
                    DialogManager.getInstance().dismissDialog(dialog)
                }

                dialog.show()
            } catch (e: java.lang.Exception) {
                LogUtil.log("${this.tag}开通成功弹框异常= ${e.message}")
            }
        }
    }
}
