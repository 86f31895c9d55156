/*
 * Renders the warming custom message as a fixed text whose ending works as a tappable link. The
 * message's custom data is parsed as JSON into SendBadBean, and if that data is missing or fails
 * to parse, the text is cleared. A tap, after the click throttle, sends request 45 through
 * ImRequestCenter, built from the cached user id, the sender's id and fields of the parsed bean.
 * Each reply first posts a refresh event and then, by request tag, parses the result and marks the
 * message clicked, sends request 10, or shows the error. A message already marked clicked only
 * shows a toast.
 */
package app.chat.message

import android.app.Activity
import android.graphics.Color
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.TextPaint
import android.text.TextUtils
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.view.View
import android.widget.TextView
import app.chat.family.ChatNavigator
import app.ui.ext.ViewUtil
import app.util.ActivityTracker
import app.util.AppHelper
import app.util.ClickThrottle
import app.util.ErrorToast
import app.util.GsonHelper
import chat.ui.ImRequestCenter
import com.chad.library.adapter.base.provider.BaseItemProvider
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.google.gson.Gson
import com.tencent.imsdk.v2.V2TIMMessage
import com.jaltavel.baselibrary.bean.ImQuestionRequest
import com.jaltavel.baselibrary.callback.IMRequestBack2
import config.AppSettings
import id.CallInfoParser
import zyxd.fish.chat.R
import zyxd.fish.chat.data.bean.MsgBean
import zyxd.fish.chat.data.bean.SendBadBean
import zyxd.fish.chat.data.bean.SendQuestionBean

// 升温消息 Provider
class WarmingMessageProvider : BaseItemProvider<MsgBean>() {
    
    /**
     * Returned as itemViewType so the adapter routes these messages to this provider.
     */
    private val viewType = 47
    override val layoutId = R.layout.ydd_holder_item_message_warming
    
    override val itemViewType: Int
        get() = viewType
    
    override fun convert(helper: BaseViewHolder, item: MsgBean) {
        bindWarming(helper, item)
    }
    
    private fun bindWarming(helper: BaseViewHolder, item: MsgBean) {
        // Empty custom data clears the text and returns before any span or click handler is set.
        val customDataStr = CallInfoParser.extractCustomData(item.imMessage)
        // No custom data clears the TextView so a previous bind's text does not remain.
        if (TextUtils.isEmpty(customDataStr)) {
            helper.setText(R.id.warmingTv, "")
            return
        }
        // 本地消息自定义对象
        val sendBadBean: SendBadBean? = try {
            // A null parse result still shows the link, but requestRedPacket returns early on a
            // null bean, so the tap does nothing.
            GsonHelper.fromJsonLenient<SendBadBean>(customDataStr, SendBadBean::class.java)
        } catch (e: Exception) {
            e.printStackTrace(); helper.setText(R.id.warmingTv, ""); return
        }

        val warmingText = "恭喜你们获得一个升温锦囊，打开锦囊"
        val spannableString = SpannableStringBuilder(warmingText)

        val clickableSpan = object : ClickableSpan() {
            override fun onClick(widget: View) {
                if (ClickThrottle.isFastClick()) {
                    return
                }
                requestRedPacket(ActivityTracker.getTopActivity(), item, sendBadBean)
            }
            override fun updateDrawState(ds: TextPaint) {
                super.updateDrawState(ds)
                ds.color = Color.parseColor("#0BB6FF")
                ds.isUnderlineText = true
            }
        }
        try {
            // 可点击区域为末尾的“打开锦囊”
            spannableString.setSpan(clickableSpan, 13, 17, Spanned.SPAN_EXCLUSIVE_INCLUSIVE)

            helper.getView<TextView>(R.id.warmingTv).apply {
                text = spannableString
                // Without LinkMovementMethod, taps on the TextView never reach the ClickableSpan.
                movementMethod = LinkMovementMethod.getInstance()
                if (AppSettings.isUi7Enabled()) {
                    setTextColor(ViewUtil.getColor(R.color.color_C7C7CC))
                    ChatNavigator.getBubbleDelegate(this)?.setBackgroundColor(ViewUtil.getColor(R.color.translucent_black_60))
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private fun requestRedPacket(
        activity: Activity?,
        item: MsgBean,
        sendBadBean: SendBadBean?
    ) {
        val message = item.imMessage
        // There is no top activity, so nothing is sent.
        if (activity == null) {
            return
        }
        
        // 锦囊已打开时提示并返回
        if (item.msgCustomInfoBean.isClick) {
            ErrorToast.showError("锦囊已打开")
            return
        }
        if (sendBadBean == null) {
            return
        }
        val time = AppHelper.getCachedUserId()
        val userID = AppHelper.parseLongSafely(message.userID)
        val imQuestionRequest = ImQuestionRequest(
            time,
            userID,
            sendBadBean.c,
            sendBadBean.b ?: "",
            "",
            sendBadBean.d
        )
        val onBack = object : IMRequestBack2 { override fun onBack(any: Any?, err: String?, requestTag: Int, code: Int) {
            // The refresh event is posted for every reply, before any branch on the tag.
            AppHelper.postRefreshEvent()
            when (requestTag) {
                0 -> {
                    parseResult(message, any)
                }
                5 -> { ImRequestCenter.sendRequest(10) }
                else -> { ErrorToast.showError(err) }
            }
        }}
        ImRequestCenter.requestWithObject(45, imQuestionRequest, onBack)
    }

    /**
     * The reply is turned back into JSON and then into SendQuestionBean, and the message is marked
     * clicked only if this yields a non-null bean without throwing.
     */
    private fun parseResult(message: V2TIMMessage, any: Any?) {
        try {
            val res = Gson().fromJson(Gson().toJson(any), SendQuestionBean::class.java)
            res ?: return
        } catch (e: Exception) {
            e.printStackTrace(); return
        }
        ChatNavigator.markMessageClicked(message)
    }
}
