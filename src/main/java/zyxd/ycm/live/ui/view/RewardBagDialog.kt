/*
 * Builds and shows three kinds of reward popups through CommonDialog and keeps only the newest one
 * in the dialog field, so each show method first closes the earlier one via prepareShow. The daily
 * reward flow has two phases. Tapping the open button starts an SVGA animation and sends a reward
 * request. setResult then fills the result view from whichever finishes first, the request success
 * or the animation's onFinished, and resultShown keeps it to one run. The task bag dialog and the
 * filled result view each post a five-second auto-close on the main handler. callback, activity
 * and taskInfo are state that a show method sets and later callbacks read.
 */
package zyxd.ycm.live.ui.view

import android.app.Activity
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView

import app.cache.DialogManager

import app.util.ActivityCache
import app.util.ErrorToast
import app.util.ImageLoader2
import app.util.LogUtil
import app.util.UserConfig

import app.ui.ext.StringUtils
import app.ui.ext.ViewUtil

import com.opensource.svgaplayer.SVGACallback
import com.opensource.svgaplayer.SVGAImageView
import com.talvevio.ydd.R
import com.jaltavel.baselibrary.bean.GlobalPopupWindowMessageBody
import com.jaltavel.baselibrary.bean.TaskInfoRequest
import com.jaltavel.baselibrary.bean.TaskInfoResponds

import listener.DeleteResultListener
import callback.ResultCallback

import dialog.CommonDialog

import zyxd.ycm.live.mvp.presenter.FindPresenter
import zyxd.ycm.live.utils.AppUtil

/**
 * Registers itself as the SVGA callback, so animation events come back to onFinished.
 */
class RewardBagDialog : SVGACallback {
    /**
     * Replaced by every show method; dismissDialog, dismissAndStop and setResult all act on
     * whatever dialog is stored here at that moment.
     */
    private var dialog : CommonDialog ?= null
    private val tag = "每日奖励任务红包弹框"
    /**
     * Reward response from the server; cleared when a daily dialog opens, so onFinished cannot
     * show a stale result.
     */
    private var taskInfo : TaskInfoResponds ?= null
    /**
     * Both the request success and the animation end call setResult, and this flag keeps the view
     * fill and the auto-close timer to one run per daily dialog.
     */
    private var resultShown = false

    /**
     * Set by showDailyRewardDialog and showRewardDialog; requestReward needs it to send the
     * request and setResult uses it for string lookups.
     */
    private var activity : Activity? = null

    // 任务中心红包奖励
    fun showTaskBagDialog(
        context: Activity?, body: GlobalPopupWindowMessageBody?, preceding: ResultCallback? = null
    ): CommonDialog? {
        if (context == null) {
            LogUtil.log(tag + "红包奖励--context为null")
            return null
        }
        // Returns null when the activity is not running, after any earlier dialog has already been
        // closed.
        if (!prepareShow(context)) return null
        LogUtil.logTag(tag, "任务名称：" + body)
        val builder = CommonDialog.DialogBuilder(context, R.style.theme_dialog2).setContentView(R.layout.ydd_dialog_daily_reward3)
            .setText(R.id.titleTv, StringUtils.orDefault(body?.title, "恭喜获得"))
            .setText(R.id.bagTitle, StringUtils.orDefault(body?.subTitle, "红包"))
            .setText(R.id.bagCoins, "x${StringUtils.orDefault(body?.itemNum, "0")}")
        // Not cancelable, so only the button or the timer closes it; the dialog is returned
        // unshown and the caller must show it.
        val dialog = builder.setCancelable(false).setDefaultStyle().create().apply {
            ImageLoader2.loadImage(
                getView(R.id.coinsIv) as ImageView, body?.itemIcon
            )
            // The icon view is hidden when itemIcon is null or empty.
            ViewUtil.setGone(
                getView(R.id.coinsIv) as ImageView,
                body?.itemIcon == null || body.itemIcon!!.isEmpty()
            )
            setOnClick(R.id.bagGetBtn, {
                dismissDialog()
                preceding?.onResult(1)
            })
        }
        // 5秒后自动关闭
        ActivityCache.mainHandler.postDelayed({
            // If the button already closed the dialog, this check stops preceding from getting a
            // second result.
            if (dialog.isShowing) {
                DialogManager.getInstance().dismissDialog(dialog)
                preceding?.onResult(1)
            }
        }, 5000L)
        this.dialog = dialog
        return dialog
    }

    /**
     * Set only by showDailyRewardDialog; the close button and the result auto-close both report 1
     * through it.
     */
    private var callback : ResultCallback?=null
    fun showDailyRewardDialog(
        context: Activity?, reward: Int?, unit: String?, preceding: ResultCallback?
    ): CommonDialog? {
        if (context == null) {
            LogUtil.log(tag + "红包奖励--context为null")
            return null
        }
        if (!prepareShow(context)) return null
        this.callback = preceding
        this.activity = context
        // Resets the per-dialog state so a reward from an earlier dialog is not shown in this one.
        this.taskInfo = null
        this.resultShown = false
        LogUtil.logTag(tag, "任务名称：" + unit)
        val builder = CommonDialog.DialogBuilder(context, R.style.theme_dialog2).setContentView(R.layout.ydd_dialog_daily_reward).setText(
            R.id.rewardBagTitle, unit
        )
        // Like the task bag dialog, it is returned without show(); showRewardDialog is the only
        // method that calls show itself.
        val dialog = builder.setCancelable(false).setDefaultStyle().create()
        dialog.setOnClick(R.id.rewardBagClose, this::onCloseButtonClick)

        // Shows and starts the SVGA view, hides the open button so it cannot be tapped twice, then
        // sends the request.
        dialog.setOnClick(R.id.rewardBagKai) { view ->
            LogUtil.logTag(tag, "点击开按钮")
            (dialog.getView(R.id.rewardBagKaiSvg) as SVGAImageView?)?.apply {
                visibility = View.VISIBLE
                startAnimation()
                setCallback(this@RewardBagDialog)
            }
            (dialog.getView(R.id.rewardBagKai) as ImageView?)?.visibility = View.GONE
            requestReward(reward)
        }
        (dialog.getView(R.id.rewardBagKaiLl) as FrameLayout?)?.visibility = View.VISIBLE
        this.dialog = dialog
        return dialog
    }

    fun showRewardDialog(
        activity: Activity?, unit: String?, reward: Int?
    ): CommonDialog? {
        // Any null argument aborts, even though the log text only mentions the context.
        if (activity == null||unit==null||reward==null) {
            LogUtil.log(tag + "任务中心领取奖励--context为null")
            return null
        }
        if (!prepareShow(activity)) return null
        this.activity = activity

        LogUtil.logTag(tag, "红包数额：" + reward + "--单位= " + unit)
        val builder = CommonDialog.DialogBuilder(activity, R.style.theme_dialog2).setContentView(R.layout.ydd_dialog_daily_reward2).setText(
            R.id.rewardBagGold2, reward.toString()
        ).setText(R.id.rewardBagUnit2, unit)

        val dialog = builder.setCancelable(false).setDefaultStyle().create().apply {
            setOnClick(R.id.rewardBagBtn2) { view ->
                LogUtil.logTag(tag, "点击开心收下按钮")
                dismissAndStop()
            }
        }
        this.dialog = dialog
        dialog.show()
        return dialog
    }

    private fun prepareShow(activity: Activity?): Boolean {
        // Exceptions from dismissing the old dialog are swallowed, so a new dialog can still be
        // built.
        try{
        if (dialog != null) {
            if (dialog!!.isShowing) DialogManager.getInstance().dismissDialog(dialog)
            dialog = null
        }
        }catch (e: Exception){
            e.printStackTrace()
        }
        if (!AppUtil.isActivityRunning(activity)) return false
        return true
    }

    private fun onCloseButtonClick(view: View) {
        dismissAndStop()
        callback?.onResult(1)
    }

    private fun requestReward(type: Int?) {
        // With a null type no request is sent, so the result never appears and only the close
        // button ends the dialog.
        if (type == null) return
        activity?.let {
            FindPresenter().receiveTaskReward(
                it,
                TaskInfoRequest(UserConfig.mUserId, type),
                object : DeleteResultListener {
                    override fun <T : Any?> onSuccess(data: T, msg: String?, code: Int, type: Int) {
                        // A null payload is ignored, which leaves the dialog waiting on its open
                        // layer.
                        if (data != null) {
                            taskInfo = data as TaskInfoResponds
                            LogUtil.logTag(tag, "领取金币成功:" + data)
                            setResult("领取结果回来弹")
                        }
                    }

                    // On failure the dialog is closed without calling callback.
                    override fun onFail(error: String?, code: Int, type: Int) {
                        LogUtil.logTag(tag, "取金币失败:" + error)
                        ErrorToast.showError(error)
                        dismissAndStop()
                    }
                })
        }
    }

    private fun setResult(label: String) {
        if (resultShown) return
        resultShown = true
        LogUtil.print("$tag--结果设置--$label")
        // Switches the dialog from its open layer to the gold, unit and tip views.
        var kaiLl: FrameLayout? =
            dialog?.getView(R.id.rewardBagKaiLl) as FrameLayout?
        kaiLl?.visibility = View.GONE
        val unit = dialog?.getView(R.id.rewardBagUnit) as TextView?
        val gold = dialog?.getView(R.id.rewardBagGold) as TextView?
        val tip = dialog?.getView(R.id.rewardBagTip) as TextView?
        gold?.visibility = View.VISIBLE
        tip?.visibility = View.VISIBLE
        unit?.visibility = View.VISIBLE

        gold?.text = taskInfo?.bag?.amount.toString()
        unit?.text = taskInfo?.bag?.unit
        // When UserConfig.mSex is 1 the reward_bag_gold string is used, otherwise
        // reward_bag_diamond; both take the bag unit as the format argument.
        tip?.text =
            if (UserConfig.mSex == 1) activity?.getString(R.string.reward_bag_gold,taskInfo?.bag?.unit) else activity?.getString(R.string.reward_bag_diamond,taskInfo?.bag?.unit)
        // 5秒后自动关闭
        ActivityCache.mainHandler.postDelayed({
            // Closes the dialog and reports 1 five seconds after the result is shown.
            dismissAndStop()
            callback?.onResult(1)
        }, 5000L)
    }

    fun getDialog()=dialog

    override fun onPause() {
    }


    /**
     * Unlike dismissAndStop, this leaves the SVGA animation running.
     */
    fun dismissDialog(){
        DialogManager.getInstance().dismissDialog(dialog)
    }
    fun dismissAndStop() {
        DialogManager.getInstance().dismissDialog(dialog)
        (dialog?.getView(R.id.rewardBagKaiSvg) as SVGAImageView?)?.stopAnimation()
    }

    override fun onFinished() {
        LogUtil.logTag(tag, "领取金币动画结束")
        // Fills the result only when the response has already arrived with a bag; otherwise the
        // request success path does it.
        if (taskInfo?.bag != null && activity != null) {
            setResult("金币动画结束弹")
        }
    }

    override fun onRepeat() {
    }

    override fun onStep(frame: Int, percentage: Double) {
    }

    fun isDialogShowing():Boolean{
        // Returns false when no dialog is stored.
        return dialog?.isShowing ?: false
    }
}
