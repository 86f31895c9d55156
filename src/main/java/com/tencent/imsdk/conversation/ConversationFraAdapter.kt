/*
 * Binds each list row by its headType. A non-null type takes convertHead's fixed title, subtitle,
 * icon and badge source. Ordinary rows first refresh from cached intimacy data, then read the
 * name, avatar, last content and time. Both paths set the background, online dot and unread badge
 * every time, because row views are recycled.
 */
package com.tencent.imsdk.conversation

import android.text.TextUtils
import android.widget.ImageView
import android.widget.TextView
import app.ui.ext.ViewUtil
import app.util.ImageLoader2
import chat.message.SystemMessageManager
import com.blankj.utilcode.util.TimeUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.talvevio.ydd.R
import zyxd.ycm.live.data.CacheData

/**
 * Rows of the conversation list (ConversationFragment, filled by ConversationDataHelper): the fixed
 * head rows (no reply, system notices, visitors, family) and one row per IM conversation with
 * avatar, name, last message, time, unread count and online dot. Names, avatars and online state
 * come from the cached intimacy info (ConversationUtil.updateConversation), so a row redrawn after
 * ChatViewModel.loadUserInfo shows the loaded user.
 */
class ConversationFraAdapter : BaseQuickAdapter<IMConversation, BaseViewHolder>(R.layout.ydd_holder_item_conversation) {

    override fun convert(holder: BaseViewHolder, item: IMConversation) {
        val avatar = holder.getView<ImageView>(R.id.conversationAvatarIv)
        val headType = item.headType
        if (headType != null) {
            convertHead(holder, avatar, item, headType)
            return
        }
        // Must run before the reads below, which use the nickname, avatar and online state it
        // fills in.
        ConversationUtil.updateConversation(item)
        // The app nickname wins when non-empty, else the IM nickname is used; only a null IM
        // nickname falls back to the user id, and then to an empty string.
        val name = if (!TextUtils.isEmpty(item.nickname)) item.nickname else item.c2cNickname
        holder.setText(R.id.conversationNameTv, name ?: item.c2cUserID ?: "")
        ImageLoader2.loadImage(avatar, if (!TextUtils.isEmpty(item.avatar)) item.avatar else item.c2cFaceUrl)
        holder.setText(R.id.conversationContentTv, ConversationUtil.getConversationLastContent(item) ?: "")
        holder.setText(R.id.conversationTimeTv, formatTime(item.lastTimeStamp))
        setUnread(holder, item.unreadMessageCount)
        ViewUtil.setVisible(holder.getView(R.id.conversationOnlineView), item.isOnline)
        // Pinned rows get a background colour and others get 0 (transparent), so a recycled pinned
        // view doesn't keep its colour.
        holder.itemView.setBackgroundColor(if (item.isPinned) 0xFFF7F7F7.toInt() else 0)
    }

    private fun convertHead(holder: BaseViewHolder, avatar: ImageView, item: IMConversation, type: ConversationHeadType) {
        // Cleared here too, since a head row may reuse a pinned conversation's view.
        holder.itemView.setBackgroundColor(0)
        ViewUtil.setVisible(holder.getView(R.id.conversationOnlineView), false)
        when (type) {
            ConversationHeadType.SYSTEM_MESSAGE -> {
                holder.setText(R.id.conversationNameTv, "官方消息")
                holder.setText(R.id.conversationContentTv, "系统通知与活动消息")
                ImageLoader2.loadResImage(avatar, R.mipmap.ydd_system_icon)
                setUnread(holder, SystemMessageManager.getMsgCount().toLong())
            }
            ConversationHeadType.VISITOR -> {
                holder.setText(R.id.conversationNameTv, "谁看过我")
                // One visitor count drives both the subtitle and the badge, e.g. 3 gives 有3位用户看过你
                // and a badge of 3.
                val count = CacheData.whoLookMeNum
                holder.setText(R.id.conversationContentTv, if (count > 0) "有${count}位用户看过你" else "暂无新的访客")
                ImageLoader2.loadResImage(avatar, R.mipmap.ydd_app_ic_placeholder_avatar)
                setUnread(holder, count.toLong())
            }
            ConversationHeadType.FAMILY -> {
                holder.setText(R.id.conversationNameTv, "家族消息")
                val content = item.content
                holder.setText(R.id.conversationContentTv, if (!TextUtils.isEmpty(content)) content else "进入家族聊天")
                ImageLoader2.loadResImage(avatar, R.mipmap.ydd_app_ic_family_icon)
                setUnread(holder, item.unreadMessageCount)
            }
            ConversationHeadType.NO_REPLY -> {
                holder.setText(R.id.conversationNameTv, "未回复消息")
                holder.setText(R.id.conversationContentTv, "24小时内未回复的会话")
                ImageLoader2.loadResImage(avatar, R.mipmap.ydd_app_ic_placeholder_avatar)
                setUnread(holder, 0)
            }
        }
        // Head rows show a time only when they carry an IM conversation.
        holder.setText(R.id.conversationTimeTv, if (item.conversation != null) formatTime(item.lastTimeStamp) else "")
    }

    private fun setUnread(holder: BaseViewHolder, count: Long) {
        val unread = holder.getView<TextView>(R.id.conversationUnreadTv)
        // Hidden at 0 or below, though the text is still set; e.g. 120 becomes 99+.
        ViewUtil.setVisible(unread, count > 0)
        unread.text = if (count > 99) "99+" else count.toString()
    }

    /** IM timestamps are seconds; today's messages show the time only. */
    private fun formatTime(seconds: Long): String {
        if (seconds <= 0) return ""
        // Seconds become milliseconds for TimeUtils; messages from other days show MM-dd, with no
        // year.
        val millis = seconds * 1000
        return if (TimeUtils.isToday(millis)) TimeUtils.millis2String(millis, "HH:mm") else TimeUtils.millis2String(millis, "MM-dd")
    }
}
