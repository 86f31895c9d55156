package zyxd.ycm.live.utils

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.graphics.Bitmap
import android.graphics.Typeface
import android.media.MediaMetadataRetriever
import android.text.SpannableString
import android.text.Spanned
import android.text.style.StyleSpan
import android.view.View
import android.widget.EditText
import app.api.ApiCallback
import app.api.ApiRequests
import app.dialog2.GiftSendDialog
import app.util.ActivityCache
import app.util.LogUtil
import chat.message.ChatBubbleResolver
import com.blankj.utilcode.util.ActivityUtils
import com.jaltavel.baselibrary.base.IBasePage
import com.jaltavel.baselibrary.bean.CancelFollow
import com.jaltavel.baselibrary.bean.FamilyGiftUser
import com.jaltavel.baselibrary.bean.Follow
import com.jaltavel.baselibrary.bean.GiftWallVOList
import com.scwang.smart.refresh.header.ClassicsHeader
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.tencent.imsdk.conversation.IMAgent
import listener.AuthCallback
import zyxd.fish.chat.data.bean.OfflineMessageBean
import zyxd.ycm.live.R
import zyxd.ycm.live.data.CacheData
import zyxd.ycm.live.ui.dating.VideoDatingActivity
import java.io.File
import java.io.FileOutputStream

/**
 * Small business steps shared by many pages.
 */
object BusinessHelper {

    /**
     * Offline-push message the app was opened with (set by the splash page); the main page opens
     * its chat once and clears it.
     */
    @JvmStatic
    var messageBean: OfflineMessageBean? = null

    /**
     * Gives a list page's refresh layout the app's header and footer.
     */
    @JvmStatic
    fun getSmartRefreshLayout(layout: SmartRefreshLayout?, context: Context?) {
        if (layout == null || context == null) return
        layout.setRefreshHeader(ClassicsHeader(context))
        layout.setRefreshFooter(RefreshFooter(context))
    }

    /**
     * The title bar of a page; without a callback the back button uses AppUtil's default.
     */
    @JvmStatic
    @JvmOverloads
    fun initBackView(activity: Activity, title: String, callback: AuthCallback? = null) {
        AppUtil.initBackView(activity, title, 0, false, callback)
    }

    /**
     * Hands a dialog to its page (the given one, else the current one), which dismisses it when the
     * page is destroyed.
     */
    @JvmStatic
    @JvmOverloads
    fun addPageDialog(dialog: Dialog?, activity: Activity? = null) {
        val page = activity ?: ActivityUtils.getTopActivity()
        if (page is IBasePage) page.addDialog(dialog)
    }

    /**
     * Follow toggle: a liked user (isLike true) is unfollowed, any other one followed. eventType is
     * handed to the request as its position.
     */
    @JvmStatic
    @JvmOverloads
    fun userLike(activity: Activity, isLike: Boolean, userId: Long, callback: ApiCallback, eventType: Int = 0) {
        if (isLike) {
            ApiRequests.unfollowUser(activity, CancelFollow(CacheData.mUserId, userId), eventType, callback)
        } else {
            ApiRequests.followUser(activity, Follow(CacheData.mUserId, listOf(userId), ""), eventType, callback)
        }
    }

    /**
     * True while the video dating (quick match) page is open.
     */
    @JvmStatic
    fun inVideoDating(): Boolean = ActivityUtils.getActivityList().any { it is VideoDatingActivity }

    /**
     * Card background of a voice card by its colour index 1..7; other values take the first.
     */
    @JvmStatic
    fun getVoiceCardBackground(color: Int): Int = when (color) {
        2 -> R.mipmap.ydd_app_bg_voice_card_2
        3 -> R.mipmap.ydd_app_bg_voice_card_3
        4 -> R.mipmap.ydd_app_bg_voice_card_4
        5 -> R.mipmap.ydd_app_bg_voice_card_5
        6 -> R.mipmap.ydd_app_bg_voice_card_6
        7 -> R.mipmap.ydd_app_bg_voice_card_7
        else -> R.mipmap.ydd_app_bg_voice_card_1
    }

    /**
     * First frame of a local video, or null when it cannot be read.
     */
    @JvmStatic
    fun getVideoThumb(path: String?): Bitmap? {
        val retriever = MediaMetadataRetriever()
        return try {
            retriever.setDataSource(path)
            retriever.frameAtTime
        } catch (e: Exception) {
            e.printStackTrace()
            null
        } finally {
            retriever.release()
        }
    }

    /**
     * Saves the bitmap as a JPEG in the cache directory; the callback gets the file path and
     * whether it was written.
     */
    @JvmStatic
    fun saveBitmap(bitmap: Bitmap, callback: (String, Boolean) -> Unit) {
        val file = File(ActivityCache.getApplication().cacheDir, "share_" + System.currentTimeMillis() + ".jpg")
        try {
            val out = FileOutputStream(file)
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out)
            out.close()
            callback(file.absolutePath, true)
        } catch (e: Exception) {
            e.printStackTrace()
            callback(file.absolutePath, false)
        }
    }

    /**
     * Keeps a phone number field in the "138 1234 5678" form while typing: digits are regrouped
     * 3-4-4 and the cursor stays after the character just typed (or at the deletion point).
     */
    @JvmStatic
    fun setEditTextContent(editText: EditText?, s: CharSequence?, start: Int, before: Int) {
        if (editText == null || s == null) return
        val digits = s.filter { it.isDigit() }
        val formatted = StringBuilder()
        for (i in digits.indices) {
            if (i == 3 || i == 7) formatted.append(' ')
            formatted.append(digits[i])
        }
        val text = formatted.toString()
        if (text == s.toString()) return
        var cursor = start + 1
        if (cursor < text.length && text[cursor - 1] == ' ') {
            cursor += if (before == 0) 1 else -1
        } else if (before == 1) {
            cursor -= 1
        }
        editText.setText(text)
        editText.setSelection(cursor.coerceIn(0, text.length))
    }

    /**
     * Marks every conversation read.
     */
    @JvmStatic
    fun clearMessage() {
        IMAgent.setAllRead()
    }

    /**
     * The complete-profile bar text, with the gold amount it promises in bold.
     */
    @JvmStatic
    fun getPerfectInfoBarStr(text: String?, giveGoldNumText: String?): CharSequence {
        val content = text ?: ""
        val span = SpannableString(content)
        val index = if (giveGoldNumText.isNullOrEmpty()) -1 else content.indexOf(giveGoldNumText)
        if (index >= 0) {
            span.setSpan(StyleSpan(Typeface.BOLD), index, index + giveGoldNumText!!.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        }
        return span
    }

    /**
     * The chat bubble and head-frame decorations are bundled drawables; this prepares their lookup
     * tables at start so the first chat page does not build them.
     */
    @JvmStatic
    fun appChatBubbleResDownload() {
        LogUtil.log("聊天气泡资源：" + ChatBubbleResolver.getHeadIconRes(null, 0))
    }

    /**
     * The memorial-gift send dialog for a gift on the wall, on the current page. sendType says why
     * it is sent (0 continue, 1 return, 2 requested); the send button goes to listener.
     */
    @JvmStatic
    fun showMemorialGiftSendDialog(gift: GiftWallVOList, user: FamilyGiftUser?, listener: View.OnClickListener?, sendType: Int) {
        val activity = ActivityUtils.getTopActivity() ?: return
        LogUtil.log("纪念礼物送礼弹窗：gift=$gift user=$user type=$sendType")
        val dialog = GiftSendDialog(activity, listener ?: View.OnClickListener { })
        dialog.initData(gift, sendType)
        dialog.show()
    }
}
