package zyxd.fish.chat.data.bean

import com.jaltavel.baselibrary.bean.ImPageInfo

/** A message waiting in MessageSender's queue. [imMessage] is the message to send. */
class SendMessageBean(
    val imMessage: MsgBean?,
    val userId: Long,
    val content: String?,
    val msgType: Int,
    val userBaseInfo: ImPageInfo?,
    val groupId: String? = null,
    val familyGroupId: Long = 0L
)
