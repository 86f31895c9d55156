/*
 * Builds the app's modal prompts: deletion and exit confirmations, permission and level tips,
 * report, comment and topic pickers, and the family-share sheet. Most methods follow one order:
 * check with AppUtil.isActivityRunning that the activity can host a dialog, call resetDialog to
 * dismiss and drop the previous prompt, then build a CommonDialog from a layout with texts and
 * click handlers and store it in the single dialog field. Choices reach callers through
 * ResultCallback or CallbackInt integers, LiveRoomListener methods, an EventBus event, or activity
 * launches. showFiltrateDialog and showServiceTypeChangeDialog keep their dialogs out of the
 * shared field.
 */
package zyxd.ycm.live.utils

import android.app.Activity
import android.content.DialogInterface
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.os.Bundle
import android.provider.Settings
import android.text.TextUtils
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import app.adapter.ServiceTypeChangeAdapter
import app.adapter.TopicAdapter
import org.greenrobot.eventbus.EventBus
import app.cache.DialogManager
import app.cache.LayoutManagers
import callback.ResultCallback
import listener.TopicSelectListener
import app.chat.ChannelFeatures
import app.decoration.LineItemDecoration
import dialog.CommonDialog
import app.dialog.FiltrateDialog
import event.BeautyResetEvent
import contract.PicOperationListener
import app.ui.ext.ImageLoadCallback
import app.ui.ext.ImageLoader
import app.ui.ext.ViewUtil
import app.util.AppHelper
import app.util.LogUtil

import com.talvevio.ydd.R
import com.jaltavel.baselibrary.base.BaseSimpleActivity
import com.jaltavel.baselibrary.bean.PersonaRespond
import com.jaltavel.baselibrary.bean.Region
import com.jaltavel.baselibrary.bean.TopicListdata
import com.jaltavel.baselibrary.callback.CallBackObj
import com.jaltavel.baselibrary.callback.CallbackInt

import zyxd.fish.chat.data.bean.FamilySimpleInfo
import zyxd.ycm.live.ui.activity.SendActivity
import zyxd.ycm.live.ui.family.share.FamilyShareSelectActivity

class DialogHelper {

    /**
     * Single-button notice: the title shows msg, and btn_cancel gets a string-resource label and
     * only dismisses, so no result reaches the caller.
     */
    fun changePhoneSameDialog(context: Activity, msg: String) {
        if (!AppUtil.isActivityRunning(context)) {
            return
        }
        // Runs before the new build so the field holds only one prompt; the old one is dismissed
        // if it is still showing.
        resetDialog()
        // The click lambdas read the dialog field when clicked, not when built, so they dismiss
        // whatever the field holds at that moment.
        dialog = CommonDialog.DialogBuilder(context)
                .setLayout(R.layout.ydd_dialog_close_live3)
                .setText(R.id.tv_title, msg)
                .setText(R.id.btn_cancel, AppHelper.getStringRes(R.string.change_phone_dialog_sure))
                .setOnClick(R.id.btn_cancel) { DialogManager.getInstance().dismissDialog(dialog) }
                .build()
    }

    /**
     * 删除动态
     */
    fun deleteDynamic(context: Activity, callback: ResultCallback) {
        if (!AppUtil.isActivityRunning(context)) {
            return
        }
        resetDialog()
        // Results: btn_cancel reports 0 and btn_sure reports 1, each after dismissing; the
        // btn_close_dialog button and touches outside close the prompt without calling back.
        dialog = CommonDialog.DialogBuilder(context)
                .setLayout(R.layout.ydd_dialog_close_live)
                .setOnClick(R.id.btn_close_dialog) { DialogManager.getInstance().dismissDialog(dialog) }
                .setText(R.id.tv_title, "确认删除这条动态吗？")
                .setOnClick(R.id.btn_cancel) {
                    DialogManager.getInstance().dismissDialog(dialog)
                    callback.onResult(0)
                }
                .setOnClick(R.id.btn_sure) {
                    DialogManager.getInstance().dismissDialog(dialog)
                    callback.onResult(1)
                }
                .setCanceledOnTouchOutside(true)
                .build()
    }

    /**
     * Returns the prompt last stored by a builder here; it is null until one is built, and a
     * running-check failure leaves the earlier value unchanged.
     */
    fun getDialog(): CommonDialog? {
        return dialog
    }

    /**
     * app退出的弹窗
     */
    fun loginOutRetentionDialog(context: Activity, callback: ResultCallback) {
        if (!AppUtil.isActivityRunning(context)) {
            return
        }
        resetDialog()
        // Only btn_cancel reports to the caller, with 1; btn_sure just dismisses, so a 1 is the
        // only value the callback ever receives here.
        dialog = CommonDialog.DialogBuilder(context)
                .setLayout(R.layout.ydd_dialog_close_live)
                .setText(R.id.tv_title, AppHelper.getStringRes(R.string.set_login_out_tip))
                .setText(R.id.btn_cancel, AppHelper.getStringRes(R.string.set_login_out_leave))
                .setText(R.id.btn_sure, AppHelper.getStringRes(R.string.set_login_out_stay))
                .setOnClick(R.id.btn_sure) { DialogManager.getInstance().dismissDialog(dialog) }
                .setOnClick(R.id.btn_cancel) {
                    // The callback runs before dismissal, so the caller sees the result while the
                    // prompt is still up.
                    callback.onResult(1)
                    DialogManager.getInstance().dismissDialog(dialog)
                }
                .setCancelable(true)
                .build()
    }

    /**
     * Title and content are always shown; subTitle, tagCancel and tagConfirm are hidden when null
     * or empty. Example: subTitle = null and tagConfirm = "OK" hides the subtitle row and shows a
     * confirm label.
     */
    fun openCommonDialog(context: Activity, title: String, subTitle: String? = null, content: String, tagCancel: String? = null, tagConfirm: String? = null, callback: ResultCallback? = null) {
        if (!AppUtil.isActivityRunning(context)) {
            return
        }
        resetDialog()
        // Any dismissal, including back press, reports 0, so callers get a result even without a
        // button tap.
        val listener =
            DialogInterface.OnDismissListener { callback?.onResult(0) }
        // 自定义布局
        val contentView: View =
            LayoutInflater.from(context).inflate(R.layout.ydd_dialog_open_common, null);
        var textView: TextView = contentView.findViewById(R.id.title)
        textView.text = title
        // The one textView variable is reused for each view in turn; each branch reassigns it
        // before writing text.
        if (subTitle.isNullOrEmpty()) {
            ViewUtil.setVisible(contentView.findViewById(R.id.subTitle), false)
        } else {
            textView = contentView.findViewById(R.id.subTitle)
            ViewUtil.setVisible(textView, true)
            textView.text = subTitle
        }
        textView = contentView.findViewById(R.id.content)
        textView.text = content
        if (tagCancel.isNullOrEmpty()) {
            ViewUtil.setVisible(contentView.findViewById(R.id.tagCancel), false)
        } else {
            textView = contentView.findViewById(R.id.tagCancel)
            ViewUtil.setVisible(textView, true)
            textView.text = tagCancel
        }
        if (tagConfirm.isNullOrEmpty()) {
            ViewUtil.setVisible(contentView.findViewById(R.id.tagConfirm), false)
        } else {
            textView = contentView.findViewById(R.id.tagConfirm)
            ViewUtil.setVisible(textView, true)
            textView.text = tagConfirm
        }
        // Only tagConfirm gets a click handler here; it reports 1 just after asking DialogManager
        // to dismiss.
        dialog = CommonDialog.DialogBuilder(context)
            .setCustomView(contentView)
            .setOnClick(R.id.tagConfirm) {
                DialogManager.getInstance().dismissDialog(dialog)
                callback?.onResult(1)
            }
            .setCancelable(true)
            .setOnDismiss(listener)
            .build()
    }

    /**
     * 开启定位dialog
     */
    fun openLocation(context: Activity, msgCallback: ResultCallback) {
        if (!AppUtil.isActivityRunning(context)) {
            return
        }
        resetDialog()
        // Back press or other dismissal reports 0 through this listener.
        val listener = DialogInterface.OnDismissListener { msgCallback.onResult(0) }
        dialog = CommonDialog.DialogBuilder(context)
                .setLayout(R.layout.ydd_dialog_open_permission)
                .setOnClick(R.id.openLocation) {
                    val intent = Intent()
                    // Opens the system app-details screen for this package, where the user can
                    // grant the permission by hand.
                    intent.action = Settings.ACTION_APPLICATION_DETAILS_SETTINGS
                    val uri: Uri = Uri.parse("package:" + context.packageName)
                    intent.data = uri
                    // Request code 101 returns through the host activity's onActivityResult, not
                    // through msgCallback.
                    context.startActivityForResult(intent, 101);
                    DialogManager.getInstance().dismissDialog(dialog)
                    msgCallback.onResult(0)
                }
                .setCancelable(true)
                .setOnDismiss(listener)
                .build()
    }

    /**
     * 重置美颜dialog
     */
    fun showBeauty_CZ(context: Activity) {
        if (!AppUtil.isActivityRunning(context)) {
            return
        }
        resetDialog()
        dialog = CommonDialog.DialogBuilder(context)
                .setLayout(R.layout.ydd_dialog_close_live)
                .setOnClick(R.id.btn_close_dialog) { DialogManager.getInstance().dismissDialog(dialog) }
                .setText(R.id.tv_title, "重置后，所有的美颜选项将\n恢复默认认值")
                .setOnClick(R.id.btn_cancel) { DialogManager.getInstance().dismissDialog(dialog) }
                .setOnClick(R.id.btn_sure) {
                    // The reset itself is left to whatever subscribes to BeautyResetEvent on the
                    // default bus; this method only posts it.
                    EventBus.getDefault().post(BeautyResetEvent())
                    DialogManager.getInstance().dismissDialog(dialog)
                }
                .setCanceledOnTouchOutside(true)
                .build()
        // The confirm label is replaced after build, so the view lookup needs the built dialog; if
        // btn_sure is absent the cast gives null and nothing changes.
        val button = dialog?.getView(R.id.btn_sure) as TextView?
        button?.text = "重置"
    }

    /**
     * btn_cancel triggers openLiveRed and btn_sure triggers exitLiveRoom, each before dismissing;
     * texts come from the caller, so their labels may not match the ids.
     */
    fun showCloseDialog(context: Activity, title: String, lifebtn: String, rightbtn: String, liveRoomListener: LiveRoomListener) {
        if (!AppUtil.isActivityRunning(context)) {
            return
        }
        resetDialog()
        dialog = CommonDialog.DialogBuilder(context)
                .setLayout(R.layout.ydd_dialog_close_live)
                .setOnClick(R.id.btn_close_dialog) { DialogManager.getInstance().dismissDialog(dialog) }
                .setText(R.id.tv_title, title)
                .setOnClick(R.id.btn_cancel) {
                    liveRoomListener.openLiveRed()
                    DialogManager.getInstance().dismissDialog(dialog)
                }
                .setText(R.id.btn_cancel, lifebtn)
                .setOnClick(R.id.btn_sure) {
                    liveRoomListener.exitLiveRoom()
                    DialogManager.getInstance().dismissDialog(dialog)
                }
                .setText(R.id.btn_sure, rightbtn)
                .build()
    }

    /**
     * The mapping is reversed from deleteDynamic: btn_cancel reports 1 and btn_sure reports 0.
     * Both dismiss first, and a null callback only closes the prompt.
     */
    fun showCloseDialog2(context: Activity, title: String, cancel: String, sure: String, callback: ResultCallback?) {
        if (!AppUtil.isActivityRunning(context)) {
            return
        }
        resetDialog()
        dialog = CommonDialog.DialogBuilder(context)
                .setLayout(R.layout.ydd_dialog_close_live)
                .setText(R.id.tv_title, title)
                .setOnClick(R.id.btn_cancel) {
                    DialogManager.getInstance().dismissDialog(dialog)
                    callback?.onResult(1)
                }
                .setText(R.id.btn_cancel, cancel)
                .setOnClick(R.id.btn_sure) {
                    DialogManager.getInstance().dismissDialog(dialog)
                    callback?.onResult(0)
                }
                .setText(R.id.btn_sure, sure)
                .build()
    }

    /**
     * Bottom sheet at full width; btn_delete hands the caller's position back through deletePic
     * after dismissing, and btn_cancel only closes.
     */
    fun showDeletePicDialog(activity: Activity?, listener: PicOperationListener, position: Int) {
        if (!AppUtil.isActivityRunning(activity)) {
            return
        }
        resetDialog()
        dialog = CommonDialog.DialogBuilder(activity)
                .setLayout(R.layout.ydd_dialog_delete_pic)
                .setCancelable(true)
                .setFullWidth()
                .setBottom()
                .setOnClick(R.id.btn_cancel) { DialogManager.getInstance().dismissDialog(dialog) }
                .setOnClick(R.id.btn_delete) {
                    DialogManager.getInstance().dismissDialog(dialog)
                    listener.deletePic(position)
                }
                .setCanceledOnTouchOutside(true)
                .build()
    }

    /**
     * Skips the running check and the shared field; the caller owns the returned dialog. show runs
     * before the data setters, and regions[id] throws when id is outside regions, for example any
     * id on an empty list.
     */
    fun showFiltrateDialog(context: Activity, regions: List<Region>, id: Int): FiltrateDialog {

        val dialog = FiltrateDialog(context)
        dialog.show()
        dialog.setRegions(regions)
        dialog.setCities(regions[id].children)
        dialog.setSelectedProvince(id)
        return dialog
    }

    /**
     * Blocking notice: the main button dismisses and finishes the host activity, while
     * linkServiceTv opens the customer-service page and leaves the prompt open.
     */
    fun showForbidView(context: Activity, msg: String) {
        if (!AppUtil.isActivityRunning(context)) {
            return
        }
        resetDialog()
        dialog = CommonDialog.DialogBuilder(context).setLayout(R.layout.ydd_dialog_forbid_view_two).setText(R.id.forbidMsgTvTwo, msg).setOnClick(R.id.forbidBtTwo) {
            DialogManager.getInstance().dismissDialog(dialog)
            // The isFinishing guard stops a second finish call when the activity is already
            // closing.
            if (!context.isFinishing) context.finish()
        }.setOnClick(R.id.linkServiceTv) { AppUtil.startCustomerWeb(context) }.build()
    }

    /**
     * btn_cancel reports 1 before dismissing; btn_sure only closes, so the caller never receives
     * another value.
     */
    fun showPersonalNoGetDialog(context: Activity, callback: ResultCallback) {
        if (!AppUtil.isActivityRunning(context)) {
            return
        }
        resetDialog()
        dialog = CommonDialog.DialogBuilder(context)
                .setLayout(R.layout.ydd_dialog_close_live4)
                .setOnClick(R.id.btn_cancel) {
                    callback.onResult(1)
                    DialogManager.getInstance().dismissDialog(dialog)
                }
                .setOnClick(R.id.btn_sure) { DialogManager.getInstance().dismissDialog(dialog) }
                .build()
    }

    /**
     * Pure information sheet; rechargeIKnow is its only handler and reports nothing.
     */
    fun showRechargeQuestion(context: Activity) {
        if (!AppUtil.isActivityRunning(context)) {
            return
        }
        resetDialog()
        dialog = CommonDialog.DialogBuilder(context).setLayout(R.layout.ydd_recharge_remind_dialog_view).setOnClick(R.id.rechargeIKnow) {
            DialogManager.getInstance().dismissDialog(dialog)
        }.build()
    }

    /**
     * Bottom action sheet for a profile: remark, report, blacklist and cancel. After build the
     * btn_personal, btn_like and btn_hide rows are set to GONE, so only those four stay visible in
     * this layout.
     */
    fun showReportDialog(context: Activity, anchorId: Long, listener: CallBackObj, type: Int, remarkId: Long, remarkname: String, personaRespond: PersonaRespond) {
        if (!AppUtil.isActivityRunning(context)) {
            return
        }
        resetDialog()
        // type 0 selects the add-to-blacklist label; any other value selects the remove label,
        // matching the blacklist branch below.
        val blackStatus = AppHelper.getStringRes(if (type == 0) R.string.tv_add_blacklist else R.string.tv_remove_blacklist)
        dialog = CommonDialog.DialogBuilder(context)
                .setLayout(R.layout.ydd_dialog_report)
                .setCancelable(true)
                .setFullWidth()
                .setBottom()
                .setText(R.id.tv_black_status, blackStatus)
                .setOnClick(R.id.btn_remark) {
                    DialogManager.getInstance().dismissDialog(dialog)
                    AppUtil.trackEvent(context, "click_RemarkNickname_InHP")
                    // remarkId goes through as a string, with personaRespond.a and the current
                    // remark name; the final "1" is passed unchanged.
                    MFGT.gotoRemarkActivity(context,"$remarkId",personaRespond.a,remarkname,"1")
                }
                .setOnClick(R.id.btn_report) {
                    LogUtil.log("举报人链接：" + personaRespond.reportH5)
                    // With an empty report link the sheet stays open and only a toast appears;
                    // with a link it dismisses, opens the web page and tracks the event.
                    if (!TextUtils.isEmpty(personaRespond.reportH5)) {
                        DialogManager.getInstance().dismissDialog(dialog)
                        MFGT.gotoReportWebView(context, personaRespond.reportH5, "举报")
                        AppUtil.trackEvent(context, "click_Report_InHP")
                    } else {
                        showToast(context, "举报异常，退出页面重新进入试试")
                    }
                }
                .setOnClick(R.id.btn_blacklist) {
                    DialogManager.getInstance().dismissDialog(dialog)
                    // type 1 reports anchorId at once; otherwise a confirmation is shown first and
                    // anchorId is reported only from its btn_sure.
                    if (type == 1) {
                        listener.onBack(anchorId)
                    } else {
                        // showCloseDialog calls resetDialog and overwrites the dialog field, so
                        // this confirmation replaces the report sheet as the tracked prompt.
                        showCloseDialog(context, "拉黑后ta将无法给你发消息 确认把ta拉黑吗？", "取消", "确定", object : LiveRoomListener {
                            override fun openLiveRed() {

                            }

                            override fun exitLiveRoom() {
                                listener.onBack(anchorId)
                            }
                        })
                    }
                }
                .setOnClick(R.id.btn_cancel) { DialogManager.getInstance().dismissDialog(dialog) }
                .setCanceledOnTouchOutside(true)
                .build()
        (dialog?.getView(R.id.btn_personal) as RelativeLayout?)?.visibility = View.GONE
        (dialog?.getView(R.id.btn_like) as RelativeLayout?)?.visibility = View.GONE
        (dialog?.getView(R.id.btn_hide) as RelativeLayout?)?.visibility = View.GONE
    }

    /**
     * Two-option picker whose result is the chosen row index, 0 or 1; cancel reports nothing and
     * the sheet cannot be closed by back press.
     */
    fun showSendCommentDialog(context: Activity, type: Int, callback: ResultCallback) {
        if (!AppUtil.isActivityRunning(context)) {
            return
        }
        resetDialog()
        // Any type other than 0 starts at 1; for example type 5 gives index 1 and, below, shows
        // only the second check mark.
        var index = if (type == 0) 0 else 1
        dialog = CommonDialog.DialogBuilder(context)
                .setLayout(R.layout.ydd_dialog_send_comment)
                .setOnClick(R.id.comment_select1) {
                    index = 0
                    (dialog?.getView(R.id.comment_select_img1) as ImageView?)?.visibility = View.VISIBLE
                    (dialog?.getView(R.id.comment_select_img2) as ImageView?)?.visibility = View.GONE
                }
                .setOnClick(R.id.comment_select2) {
                    index = 1
                    (dialog?.getView(R.id.comment_select_img1) as ImageView?)?.visibility = View.GONE
                    (dialog?.getView(R.id.comment_select_img2) as ImageView?)?.visibility = View.VISIBLE
                }
                .setOnClick(R.id.comment_cancel) { DialogManager.getInstance().dismissDialog(dialog) }
                .setOnClick(R.id.comment_sure) {
                    callback.onResult(index)
                    DialogManager.getInstance().dismissDialog(dialog)
                }
                .setCancelable(false)
                .setBottom()
                .setFullWidth()
                .build()
        // Sets the initial check mark to match index; the row handlers keep both in step after
        // that.
        if (type == 0) {
            (dialog?.getView(R.id.comment_select_img1) as ImageView?)?.visibility = View.VISIBLE
            (dialog?.getView(R.id.comment_select_img2) as ImageView?)?.visibility = View.GONE
        } else {
            (dialog?.getView(R.id.comment_select_img1) as ImageView?)?.visibility = View.GONE
            (dialog?.getView(R.id.comment_select_img2) as ImageView?)?.visibility = View.VISIBLE
        }
    }

    /**
     * cancel_btn reports 2 through callbackInt after dismissing; sure_btn only dismisses and logs,
     * so 2 is the only value sent.
     */
    fun showSendPictureIntimacyTips(context: Activity, title: String, lifebtn: String, rightbtn: String, callbackInt: CallbackInt) {
        if (!AppUtil.isActivityRunning(context)) {
            return
        }
        resetDialog()
        dialog = CommonDialog.DialogBuilder(context)
                .setLayout(R.layout.ydd_dialog_intimacy_view)
                .setText(R.id.intimacy_txt, title)
                .setText(R.id.cancel_btn, lifebtn)
                .setText(R.id.sure_btn, rightbtn)
                .setOnClick(R.id.cancel_btn) {
                    DialogManager.getInstance().dismissDialog(dialog)
                    LogUtil.info("送礼物 2")
                    callbackInt.onBack(2)
                }
                .setOnClick(R.id.sure_btn) {
                    DialogManager.getInstance().dismissDialog(dialog)
                    LogUtil.info("送礼物 1--去聊天")
                }
                .build()
        // Cancelable is set on the built dialog rather than through the builder.
        dialog?.setCancelable(true)
    }

    // 提示发图片审核
    fun showSendPictureWarring(context: Activity, playUrl: String, tag: String, liveRoomListener: CallbackInt) {
        if (!AppUtil.isActivityRunning(context)) {
            return
        }
        resetDialog()
        // playUrl is shown as the title text; btn_surec reports 0 before dismissing.
        dialog = CommonDialog.DialogBuilder(context)
                .setLayout(R.layout.ydd_input_zpts_xml)
                .setOnClick(R.id.btn_close_dialog) { DialogManager.getInstance().dismissDialog(dialog) }
                .setText(R.id.tv_title, playUrl)
                .setOnClick(R.id.btn_surec) {
                    liveRoomListener.onBack(0)
                    DialogManager.getInstance().dismissDialog(dialog)
                }
                .build()
        // The lin_ts row is visible only when tag is exactly "1"; any other string hides it.
        if (tag == "1") {
            (dialog?.getView(R.id.lin_ts) as LinearLayout?)?.visibility = View.VISIBLE
        } else {
            (dialog?.getView(R.id.lin_ts) as LinearLayout?)?.visibility = View.GONE
        }
        (dialog?.getView(R.id.lin_ts) as LinearLayout?)?.setOnClickListener {
            // The branch follows the tag fixed at creation, so repeated taps reapply the same icon
            // and report the same value: 2 for "1", else 1.
            if (tag == "1") {
                (dialog?.getView(R.id.img_ts) as ImageView?)?.setImageResource(R.mipmap.ydd_app_chat_tsic2)
                liveRoomListener.onBack(2)
            } else {
                (dialog?.getView(R.id.img_ts) as ImageView?)?.setImageResource(R.mipmap.ydd_app_chat_tsic)
                liveRoomListener.onBack(1)
            }
        }
    }

    // 动态选择话题
    fun showSendTopicDialog(context: Activity, data: List<TopicListdata>, callback: TopicSelectListener) {
        // Seeds the selection with the ids (field a) of items whose d flag is already set, in list
        // order.
        val selectList = ArrayList<Long>()
        for (index in data.indices) {
            if (data[index].d) {
                selectList.add(data[index].a)
            }
        }
        // mdata is the caller's list, not a copy, so the flag changes made below also show up in
        // the caller's data.
        val mdata = data
        // The running check comes after seeding, so selectList is built even when no dialog
        // follows.
        if (!AppUtil.isActivityRunning(context)) {
            return
        }
        resetDialog()
        dialog = CommonDialog.DialogBuilder(context)
            .setLayout(R.layout.ydd_dialog_send_topic)
            .setOnClick(R.id.topic_cancel) { DialogManager.getInstance().dismissDialog(dialog) }
            .setOnClick(R.id.topic_sure) {
                callback.onUpdate(selectList)
                DialogManager.getInstance().dismissDialog(dialog)
            }
            .setCancelable(true)
            .setBottom()
            .setFullWidth()
            .build()
        // The adapter shares mdata, so notifyDataSetChanged redraws the flags toggled in the click
        // handler.
        val adapter = TopicAdapter(mdata)
        (dialog?.getView(R.id.send_topic_list) as RecyclerView?)?.apply {
            this.adapter = adapter
            layoutManager = LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
        }
        adapter.setOnItemClickListener { _, _, position ->
            Log.e("dia_asda", "position $position")
            // Taps are handled only when AppHelper.passedInterval(500) returns true; other taps
            // change nothing.
            if (AppHelper.passedInterval(500)) {
                selectList.clear()
                if (mdata[position].d) {
                    mdata[position].d = false
                } else {
                    mdata[position].d = true
                }
                // The selection is rebuilt from every flag on each tap, so it follows list order.
                // Example: ids 7 and 9 selected, tapping id 4 at index 0 gives [4, 7, 9], which
                // the limit check then trims back to [7, 9].
                for (index in mdata.indices) {
                    if (mdata[index].d) {
                        selectList.add(mdata[index].a)
                    }
                }
                // At most two topics: a third pick has its flag reset and its id taken out, a toast
                // is shown, and the list is not refreshed on this path.
                if (selectList.size > 2) {
                    mdata[position].d = false
                    selectList.remove(mdata[position].a)
                    showToast(context,"最多只能选择两个话题哦~")
                    return@setOnItemClickListener
                }
                adapter.notifyDataSetChanged()
            }
        }
    }

    /**
     * 服务器选择切换
     */
    fun showServiceTypeChangeDialog(context: Activity) {
        if (!AppUtil.isActivityRunning(context)) {
            return
        }

        resetDialog()

        // Ends in create rather than build, and the method calls show itself after wiring the
        // list; this dialog is never stored in the field.
        val serviceDialog = CommonDialog.DialogBuilder(context)
            .setLayout(R.layout.ydd_dialog_service_type_change)
            .setCancelable(true)
            .setFullWidth()
            .setBottom()
            .setCanceledOnTouchOutside(true)
            .create()

        val mRecyclerView = serviceDialog?.getView(R.id.mRecyclerView) as RecyclerView?
        val adapter = ServiceTypeChangeAdapter()
        mRecyclerView?.layoutManager = LayoutManagers.createVerticalLinearLayoutManager(context)
        mRecyclerView?.adapter = adapter
        mRecyclerView?.addItemDecoration(LineItemDecoration(ViewUtil.getColor(R.color.color_F0F0F0)))
        adapter.setList(listOf("测试环境", "线上环境"))

        // Positions follow the two labels: 0 for the first and 1 for the second, and each goes
        // straight to ChannelFeatures.switchEnvironment after dismissal.
        adapter.setOnItemClickListener { _, view, position ->
            serviceDialog.dismiss()
            ChannelFeatures.switchEnvironment(position)
        }
        // Shown only after the adapter, layout manager and divider are in place, so the list is
        // complete when it appears.
        serviceDialog.show()
    }

    /**
     * 分享家族
     */
    fun showShareFamilyDialog(familySimpleInfo: FamilySimpleInfo?, context: Activity) {
        if (!AppUtil.isActivityRunning(context)) {
            return
        }
        // A null family leaves any current prompt untouched, because resetDialog has not run yet.
        if (null == familySimpleInfo) {
            return
        }
        resetDialog()
        val layoutInflater = LayoutInflater.from(context)
        val contentView = layoutInflater.inflate(R.layout.ydd_dialog_share_family, null)

        val shareContentTv = contentView.findViewById<TextView>(R.id.share_content_tv)
        // The share text is the dialog_share_content format string filled with the app name.
        val shareT = context.getString(R.string.dialog_share_content)
        val formattedText = String.format(shareT, context.getString(R.string.mapp_name))
        shareContentTv.text = formattedText
        dialog = CommonDialog.DialogBuilder(context)
            .setCustomView(contentView)
            .setFullWidth()
            .setBottom()
            .setCancelable(true)
            .setOnClick(R.id.btn_share_content) {
                // Hands the family object to FamilyShareSelectActivity as a Serializable extra
                // under key_family_info.
                DialogManager.getInstance().dismissDialog(dialog)
                val bundle = Bundle()
                bundle.putSerializable("key_family_info", familySimpleInfo)
                context.startActivity(Intent(context, FamilyShareSelectActivity::class.java).putExtras(bundle))
            }
            .setOnClick(R.id.btn_share_dynamic) {
                // The loading indicator only appears when the host is a BaseSimpleActivity; other
                // hosts skip it here and in both load callbacks.
                val activity = context as? BaseSimpleActivity
                activity?.showLoadingDialog()
                var url = familySimpleInfo.icon
                // A missing or empty icon falls back to an android.resource URI for the bundled
                // family mipmap, so the loader always gets a source.
                if (url.isNullOrEmpty()) {
                    url = "android.resource://" + context.packageName + "/" + R.mipmap.ydd_app_ic_family_icon
                } else {
                    url = familySimpleInfo.icon
                }
                // Loads at 500 by 500. Failure hides the loader and dismisses without sharing;
                // success saves the bitmap and may open the post screen.
                ImageLoader.loadImage(context, url, 500, 500, object : ImageLoadCallback {
                    override fun onFail(msg: String) {
                        val activity = context as? BaseSimpleActivity
                        activity?.hideLoadingDialog()
                        DialogManager.getInstance().dismissDialog(dialog)
                    }

                    override fun onSuccess(bitmap: Bitmap?) {
                        val activity = context as? BaseSimpleActivity
                        activity?.hideLoadingDialog()
                        // A null bitmap skips saving and only leads to the dismissal below.
                        bitmap?.run {
                            // SendActivity opens only when saving reports success, with the invite
                            // text and the saved file path as extras.
                            BusinessHelper.saveBitmap(this) { path, state ->
                                if (state) {
                                    val s = "欢迎加入我的家族: \"${familySimpleInfo.name}\"\n在家族广场搜索${familySimpleInfo.id}\n加入我们一起聊天吧！";
                                    val bundle = Bundle()
                                    bundle.putString("key_content", s)
                                    bundle.putString("key_image", path)
                                    context.startActivity(Intent(context, SendActivity::class.java).apply {
                                        // CLEAR_TOP with SINGLE_TOP reuses an existing
                                        // SendActivity and clears the screens above it instead of
                                        // stacking a new copy.
                                        flags = Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP
                                        putExtras(bundle)
                                    })
                                }
                            }
                        }
                        // Dismissal follows the saveBitmap call whatever state it reports, so the
                        // sheet closes on every success path.
                        DialogManager.getInstance().dismissDialog(dialog)
                    }

                })
            }
            .setCanceledOnTouchOutside(true)
            .build()
    }

    /**
     * 设置视频高优质提示
     */
    fun showVideoLevelTip(context: Activity, callback: ResultCallback) {
        if (!AppUtil.isActivityRunning(context)) {
            return
        }
        resetDialog()
        dialog = CommonDialog.DialogBuilder(context)
            .setLayout(R.layout.ydd_dialog_visual_setting_view)
            .setText(R.id.visual_set_tip, "您的优质等级不够，无法设置这个价格，已设置为可设定的最高价格")
            .setText(R.id.tvVisualSetting, "去成为优质女神")
            .setOnClick(R.id.tvVisualSetting) {
                // The only button reports 1 before dismissing; no other result is sent.
                callback.onResult(1)
                DialogManager.getInstance().dismissDialog(dialog)
            }
            .build()
    }

    /**
     * 设置视觉魅力值提示
     */
    fun showVisualLevelTip(context: Activity, callback: ResultCallback) {
        if (!AppUtil.isActivityRunning(context)) {
            return
        }
        resetDialog()
        dialog = CommonDialog.DialogBuilder(context)
            .setLayout(R.layout.ydd_dialog_visual_setting_view)
            .setText(R.id.visual_set_tip, "您的魅力等级不够，无法设置这个价格，已设置为可设定的最高价格")
            .setText(R.id.tvVisualSetting, "我知道了")
            .setOnClick(R.id.tvVisualSetting) {
                // Same layout and flow as showVideoLevelTip with a different tip and label; the
                // button reports 1.
                callback.onResult(1)
                DialogManager.getInstance().dismissDialog(dialog)
            }
            .build()
    }

    /**
     * Not cancelable, so the single btn_sure, which calls exitLiveRoom after dismissing, is the
     * only way out.
     */
    fun showhomequanxianDialog(context: Activity, liveRoomListener: LiveRoomListener) {
        if (!AppUtil.isActivityRunning(context)) {
            return
        }
        resetDialog()
        dialog = CommonDialog.DialogBuilder(context)
            .setLayout(R.layout.ydd_dialog_home_quanxian)
            .setOnClick(R.id.btn_sure) {
                DialogManager.getInstance().dismissDialog(dialog)
                liveRoomListener.exitLiveRoom()
            }.setCancelable(false)
            .build()
    }

    /**
     * 用户亲密度不够数显示
     */
    fun showintimacySoundVideoDialog(context: Activity, msg: String){
        if (!AppUtil.isActivityRunning(context)) {
            return
        }
        resetDialog()
        // Information prompt with msg as its text; know_btn or an outside touch closes it without
        // a callback.
        dialog = CommonDialog.DialogBuilder(context).setLayout(R.layout.ydd_dialog_intimacy_view1)
            .setText(R.id.intimacy_txt,msg )
            .setOnClick(R.id.know_btn) { DialogManager.getInstance().dismissDialog(dialog) }
            .setCanceledOnTouchOutside(true)
            .build()
    }

    /**
     * The one prompt this helper tracks; each builder overwrites it, and getDialog plus all click
     * lambdas read it.
     */
    private var dialog: CommonDialog? = null;
    /**
     * Dismisses the tracked prompt through DialogManager only when it is showing, then clears the
     * field either way.
     */
    private fun resetDialog() {
        if (dialog != null) {
            if (dialog!!.isShowing) DialogManager.getInstance().dismissDialog(dialog)
            dialog = null
        }
    }
}
