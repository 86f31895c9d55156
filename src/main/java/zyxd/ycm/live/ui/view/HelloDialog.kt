/*
 * Builds and shows a three-tab greeting picker dialog from a MyHelloContentCfg. Tab 1 lists a1,
 * tab 2 lists c1 and tab 3 shows b1 in a three-column grid, all in the one helloDialogRl
 * RecyclerView; helloDialogJump replaces it when a list is null or empty. show() stores the
 * config, wires the click handlers, builds the dialog into the dialog field and opens tab 1. List
 * clicks toggle item flags and call updateSendButton, which uses the same rule as the send
 * handler: an a1 or c1 pick is required. Calling show() again first dismisses and drops any
 * earlier dialog.
 */
package zyxd.ycm.live.ui.view

import android.app.Activity
import android.text.TextUtils
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.adapter.HelloDialogPhotoAdapter
import app.adapter.HelloHiAdapter2
import app.cache.DialogManager
import app.chat.ChannelFeatures
import app.chat.EditHelloManager
import app.ui.ext.ViewUtil
import app.util.AppHelper
import app.util.ErrorToast
import app.util.LogUtil
import com.talvevio.ydd.R
import com.jaltavel.baselibrary.bean.MyHelloContentCfg
import com.jaltavel.baselibrary.bean.UserHelloContentVoV3
import dialog.CommonDialog
import decoration.SpaceItemDecoration
import zyxd.ycm.live.utils.AppUtil
import zyxd.ycm.live.utils.CustHelloListener
import zyxd.ycm.live.utils.MFGT

/**
 * 自定义招呼弹窗
 *
 * - 语音/文字/相册 三个列表（用 HelloHiAdapter2 / HelloDialogPhotoAdapter）
 * - canShowDialog: 先关闭已显示的弹窗，再检查 Activity 是否仍在运行
 */
class HelloDialog {
    /**
     * Assigned from builder.build() in show(). The click lambdas read it when they run, so they
     * see the built dialog even though they are declared before it exists. canShowDialog sets it
     * to null before each new show.
     */
    private var dialog: CommonDialog? = null
    /**
     * Holds the config from the latest show(). updateSendButton reads a1 and c1 from it, so it
     * must be set before the first updateSendButton call.
     */
    private var helloConfig: MyHelloContentCfg? = null
    private val title = "自定义招呼弹框"

    /**
     * One instance serves all three lists, for both the send-button state and the final send.
     */
    private val chooser = EditHelloManager()

    private fun getDialogLayout(): Int {
        return if (ChannelFeatures.isUi7Style()) {
            R.layout.ydd_hello_custom_dialog_ui7
        } else {
            R.layout.ydd_hello_custom_dialog
        }
    }

    fun dismiss() {
        DialogManager.getInstance().dismissDialog(dialog)
    }

    fun getDialog(): CommonDialog? = dialog

    fun show(
        context: Activity,
        helloList: MyHelloContentCfg,
        liveRoomListener: CustHelloListener
    ) {
        // Runs before any field is overwritten, so an earlier dialog from this instance is
        // dismissed first. Returns early if the Activity is no longer running.
        if (!canShowDialog(context)) return

        helloConfig = helloList

        val builder = CommonDialog.DialogBuilder(context)
            .layout(getDialogLayout())
            .click(R.id.helloDialogClose) { dismiss() }
            // 语音招呼
            .click(R.id.helloDialogLl1) {
                // Each tab click restyles the headers and then rebinds the shared RecyclerView
                // with a new adapter. This replaces the previous tab's adapter and item listener.
                updateTabStyles(1, dialog, context)
                showVoiceList(helloList, dialog, context)
            }
            // hi 文字招呼
            .click(R.id.helloDialogLl2) {
                updateTabStyles(2, dialog, context)
                val recyclerView = dialog?.getView<RecyclerView>(R.id.helloDialogRl)
                val jumpTv = dialog?.getView<TextView>(R.id.helloDialogJump)
                val list = helloList.c1
                LogUtil.i("${title}文字招呼= $list")

                // The mode argument is 0 here and 1 for the a1 list. The adapter wraps the same c1
                // list that the click listener changes, so notifyDataSetChanged redraws the new
                // flags.
                val adapter = HelloHiAdapter2(list as MutableList<Any>?, 0)
                if (list != null && list.size > 0) {
                    recyclerView?.visibility = View.VISIBLE
                    jumpTv?.visibility = View.GONE

                    recyclerView?.adapter = adapter
                    recyclerView?.layoutManager = LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)

                    bindItemClickListener(adapter, list)
                } else {
                    showEmptyState(context, recyclerView, jumpTv, 0)
                }
            }
            // 相册招呼
            .click(R.id.helloDialogLl3) {
                updateTabStyles(3, dialog, context)
                val recyclerView = dialog?.getView<RecyclerView>(R.id.helloDialogRl)
                val jumpTv = dialog?.getView<TextView>(R.id.helloDialogJump)
                val list = helloList.b1
                LogUtil.i("${title}相册招呼= $list")

                val photoAdapter = HelloDialogPhotoAdapter(list as MutableList<Any>?)
                if (list != null && list.size > 0) {
                    LogUtil.d("${title}图片招呼= $list")
                    recyclerView?.visibility = View.VISIBLE
                    jumpTv?.visibility = View.GONE

                    recyclerView?.adapter = photoAdapter
                    // The decoration added below is never removed, so it stays on the shared
                    // RecyclerView when tabs 1 or 2 reuse it with a linear layout.
                    recyclerView?.layoutManager = GridLayoutManager(context, 3, LinearLayoutManager.VERTICAL, false)

                    // 避免多次添加装饰
                    if (recyclerView?.itemDecorationCount == 0) {
                        recyclerView?.addItemDecoration(SpaceItemDecoration(AppUtil.dip2px(context, 2f), 0))
                    }

                    // 选中态
                    photoAdapter.setOnItemClickListener { _, _, position ->
                        val clicked = list[position]
                        // Clicking an item flips d on every entry whose a matches the clicked one
                        // and clears d on all the others. For example, clicking the second of
                        // three unpicked items leaves only that item true, and clicking it again
                        // leaves all three false.
                        for (item in list) {
                            if (clicked.a == item.a) {
                                item.d = !item.d
                            } else {
                                item.d = false
                            }
                        }
                        updateSendButton()
                        photoAdapter.notifyDataSetChanged()
                    }
                } else {
                    showEmptyState(context, recyclerView, jumpTv, 2)
                }
            }
            // 发送
            .click(R.id.helloDialogSend) {
                // Drops the tap whenever AppHelper.passedInterval(1000) returns false.
                if (!AppHelper.passedInterval(1000)) return@click

                val sendVoiceId = chooser.getChoseId(helloList.a1)
                val sendTextId = chooser.getChoseId(helloList.c1)
                val sendImgId = chooser.getChoseId(helloList.b1)

                // A b1 pick is optional. With only a photo picked and no a1 or c1 pick, an error
                // toast appears and the dialog stays open.
                if (TextUtils.isEmpty(sendVoiceId) && TextUtils.isEmpty(sendTextId)) {
                    ErrorToast.showError("语音和文字招呼至少选择一项哦~")
                } else {
                    liveRoomListener.SendMessage2(sendVoiceId!!, sendTextId!!, sendImgId!!)
                    dismiss()
                }
            }
            .cancelable(true)

        // In the non-ui7 style the builder is also created and shown here, before build() assigns
        // the dialog field.
        if (!ChannelFeatures.isUi7Style()) {
            builder.create().show()
        }

        dialog = builder.build()

        // 默认选中语音 + 显示列表
        updateTabStyles(1, dialog, context)
        showVoiceList(helloList, dialog, context)

        if (ChannelFeatures.isUi7Style()) {
            ViewUtil.hideView(dialog?.findViewById(R.id.helloDialogClose))
        }

        // Sets the starting alpha from whatever picks the a1 and c1 lists already carry.
        updateSendButton()
    }

    /**
     * Type 1 highlights the a1 tab, 2 the c1 tab, and any other value the b1 tab. The chosen
     * header gets main_color2 and a visible underline view; the others get color_666666 and have
     * their underline set to GONE. Does nothing if context or dialog is null.
     */
    private fun updateTabStyles(type: Int, dialog: CommonDialog?, context: Activity?) {
        if (context == null || dialog == null) return

        val helloDialogVoiceTv = dialog.getView<TextView>(R.id.helloDialogVoice)
        val helloDialogVoiceIv = dialog.getView<TextView>(R.id.helloDialogLine1)
        val helloDialogHiTv = dialog.getView<TextView>(R.id.helloDialogHi)
        val helloDialogHiIv = dialog.getView<TextView>(R.id.helloDialogLine2)
        val helloDialogPhotoTv = dialog.getView<TextView>(R.id.helloDialogPhoto)
        val helloDialogPhotoIv = dialog.getView<TextView>(R.id.helloDialogLine3)

        val mainColor = context.getColor(R.color.main_color2)
        val grayColor = context.getColor(R.color.color_666666)

        when (type) {
            1 -> {
                helloDialogVoiceTv.setTextColor(mainColor)
                helloDialogHiTv.setTextColor(grayColor)
                helloDialogPhotoTv.setTextColor(grayColor)

                helloDialogVoiceIv.visibility = View.VISIBLE
                helloDialogHiIv.visibility = View.GONE
                helloDialogPhotoIv.visibility = View.GONE

                ViewUtil.selectViews(arrayOf(helloDialogVoiceTv))
                ViewUtil.deselectViews(arrayOf(helloDialogHiTv, helloDialogPhotoTv), false)
            }

            2 -> {
                helloDialogVoiceTv.setTextColor(grayColor)
                helloDialogHiTv.setTextColor(mainColor)
                helloDialogPhotoTv.setTextColor(grayColor)

                helloDialogVoiceIv.visibility = View.GONE
                helloDialogHiIv.visibility = View.VISIBLE
                helloDialogPhotoIv.visibility = View.GONE

                ViewUtil.selectViews(arrayOf(helloDialogHiTv))
                ViewUtil.deselectViews(arrayOf(helloDialogVoiceTv, helloDialogPhotoTv), false)
            }

            else -> {
                helloDialogVoiceTv.setTextColor(grayColor)
                helloDialogHiTv.setTextColor(grayColor)
                helloDialogPhotoTv.setTextColor(mainColor)

                helloDialogVoiceIv.visibility = View.GONE
                helloDialogHiIv.visibility = View.GONE
                helloDialogPhotoIv.visibility = View.VISIBLE

                ViewUtil.selectViews(arrayOf(helloDialogPhotoTv))
                ViewUtil.deselectViews(arrayOf(helloDialogHiTv, helloDialogVoiceTv), false)
            }
        }
    }

    /**
     * Called from show() for the default tab and from the tab 1 click handler. Returns without
     * change if context or dialog is null.
     */
    private fun showVoiceList(helloList: MyHelloContentCfg?, dialog: CommonDialog?, context: Activity?) {
        if (context == null || dialog == null) return

        val list = helloList?.a1
        LogUtil.i("${title}语音招呼= $list")

        // Mode 1 marks the a1 list; the c1 tab passes 0 to the same adapter class.
        val adapter = HelloHiAdapter2(list as MutableList<Any>?, 1)
        val recyclerView = dialog.getView<RecyclerView>(R.id.helloDialogRl)
        val jumpTv = dialog.getView<TextView>(R.id.helloDialogJump)

        if (list != null && list.size > 0) {
            recyclerView?.visibility = View.VISIBLE
            jumpTv?.visibility = View.GONE

            recyclerView?.adapter = adapter
            recyclerView?.layoutManager = LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)

            bindItemClickListener(adapter, list)
        } else {
            showEmptyState(context, recyclerView, jumpTv, 1)
        }
    }

    /**
     * type: 1语音 0文字 2相册
     */
    private fun showEmptyState(context: Activity?, recyclerView: RecyclerView?, jumpTv: TextView?, type: Int) {
        // Needs all three views. The click listener set on jumpTv replaces any earlier one, so
        // only the latest empty tab's destination applies.
        if (context == null || recyclerView == null || jumpTv == null) return

        LogUtil.d("${title}空页面UI")

        recyclerView.visibility = View.GONE
        jumpTv.visibility = View.VISIBLE

        // Type 1 and any unknown value get the else text, but only 0, 1 and 2 navigate when
        // clicked.
        jumpTv.text = when (type) {
            0 -> "点击添加文字招呼"
            2 -> "点击去上传相册招呼"
            else -> "点击去录制语音招呼"
        }

        jumpTv.setOnClickListener {
            when (type) {
                0 -> {
                    LogUtil.d("${title}跳转--文字招呼")
                    MFGT.gotoEditHelloHiAt(context)
                }

                1 -> {
                    LogUtil.d("${title}跳转--语音招呼")
                    MFGT.gotoEditHelloVoiceAt(context)
                }

                2 -> {
                    LogUtil.d("${title}跳转--相册招呼")
                    MFGT.gotoEditHelloPhotoAt(context)
                }
            }
        }
    }

    /**
     * Used for the a1 and c1 adapters. The list must be the same instance the adapter was built
     * with, so that notifyDataSetChanged shows the new d values.
     */
    private fun bindItemClickListener(adapter: HelloHiAdapter2, list: List<UserHelloContentVoV3>) {
        adapter.setOnItemClickListener { _, _, position ->
            val clicked = list[position]
            for (item in list) {
                if (clicked.a == item.a) {
                    item.d = !item.d
                } else {
                    item.d = false
                }
            }
            updateSendButton()
            adapter.notifyDataSetChanged()
        }
    }

    /**
     * Dims the send button to alpha 0.3 when neither a1 nor c1 has a pick and restores 1
     * otherwise. b1 picks do not affect it, which matches the send handler's rule. helloConfig and
     * its a1 and c1 lists must be non-null here.
     */
    private fun updateSendButton() {
        val sendVoiceId = chooser.getChoseId(helloConfig?.a1!!)
        val sendTextId = chooser.getChoseId(helloConfig?.c1!!)

        val sendButton = dialog?.getView<TextView>(R.id.helloDialogSend)

        if (TextUtils.isEmpty(sendVoiceId) && TextUtils.isEmpty(sendTextId)) {
            sendButton?.alpha = 0.3f
        } else {
            sendButton?.alpha = 1f
        }
    }

    /**
     * Dismisses through DialogManager only when the old dialog is showing, but clears the
     * reference either way. Exceptions from that step are printed and ignored, so the Activity
     * check still decides the result.
     */
    private fun canShowDialog(context: Activity?): Boolean {
        try {
            if (dialog != null) {
                if (dialog!!.isShowing) {
                    DialogManager.getInstance().dismissDialog(dialog)
                }
                dialog = null
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

        return AppUtil.isActivityRunning(context)
    }
}
