/*
 * Keeps per-login in-memory state: the coin balance, the user's family group and per-group chat
 * page info, the notice count, several switches and URLs from initialization. clear empties the
 * coin, family and switch fields but leaves the agreement URLs, initExtra and the video tab flag
 * untouched. Joining a family, whether learned from group settings or from a family chat page,
 * goes through setCurrentFamily. That method sets CacheData.showFamily and posts a
 * ChatListRefreshEvent only when the flag was false. Only the family notice switch is persisted
 * through CacheStore; everything else is lost when the process ends.
 */
package app.util

import com.jaltavel.baselibrary.bean.ChatResource
import com.jaltavel.baselibrary.bean.FamilyGroupEntrance
import com.jaltavel.baselibrary.bean.FamilyGroupSetResponse
import com.jaltavel.baselibrary.bean.FamilyIMPageInfo
import com.jaltavel.baselibrary.bean.FamilyUserInfo
import event.ChatListRefreshEvent
import org.greenrobot.eventbus.EventBus
import zyxd.ycm.live.data.CacheData

/**
 * 内存缓存：金币余额、家族信息与设置、初始化返回的协议地址等。登出或退出家族时 [clear]。
 * 只有家族消息开关保存在偏好里（本地设置，不发请求）。
 */
object CacheHelper {

    private const val KEY_FAMILY_NOTICE = "key_family_notice_enabled"

    /** 当前用户所在家族的入口（familyId 0 表示未加入家族） */
    @JvmStatic
    var currentFamily = FamilyGroupEntrance()
        /**
         * Callers can change the entrance's fields but cannot replace it; clear swaps in a fresh
         * object, so a reference taken before clear keeps the old values.
         */
        private set

    private var coins = 0L
    private var familyGroup = FamilyGroupSetResponse()
    private val familyPageInfo = HashMap<Long, FamilyIMPageInfo>()
    /**
     * Stays -1 until setNoticeCount is called, and clear puts it back to -1.
     */
    private var noticeCount = -1
    private var familyPage = false
    private var familyGiftSent = false
    private var groupMember: FamilyUserInfo? = null
    private var pushClosed = false
    private var chatResourceList: List<ChatResource>? = null
    private var userAgreement: String? = null
    private var privateAgreement: String? = null
    private var initExtra: String? = null

    /** 拼接缓存 key：前缀 + id */
    @JvmStatic
    fun buildKey(prefix: String, id: Any?): String = prefix + id

    @JvmStatic
    fun clear() {
        // Resets showFamily to false together with the family, so the next setCurrentFamily posts
        // a list refresh again.
        currentFamily = FamilyGroupEntrance()
        CacheData.showFamily = false
        coins = 0L
        familyGroup = FamilyGroupSetResponse()
        familyPageInfo.clear()
        noticeCount = -1
        familyPage = false
        familyGiftSent = false
        groupMember = null
        pushClosed = false
        chatResourceList = null
    }

    // ---------- 金币 ----------
    @JvmStatic
    fun getCoins(): Long = coins

    @JvmStatic
    fun setCoins(value: Long) {
        coins = value
    }

    /** 本地扣减金币，不等重新拉取 */
    @JvmStatic
    fun reduceCoins(cost: Int) {
        // Subtracts without a floor: a balance of 5 and a cost of 8 leave -3 until setCoins stores
        // a fetched value.
        coins -= cost
    }

    // ---------- 家族 ----------
    @JvmStatic
    fun getFamilyGroup(): FamilyGroupSetResponse = familyGroup

    /** 为 null 时保持原缓存；设置属于本人所在的家族，记为当前家族 */
    @JvmStatic
    fun setFamilyGroup(group: FamilyGroupSetResponse?) {
        // A null group changes nothing; a group with familyId 0 is cached but does not become the
        // current family.
        if (group != null) familyGroup = group
        if (group != null && group.familyId != 0L) setCurrentFamily(group.familyId, group.txGroupId)
    }

    /** 本人所在的家族：会话列表随之显示家族行（ConversationFragment 收到刷新时 checkShowFamily） */
    private fun setCurrentFamily(familyId: Long, txGroupId: String?) {
        currentFamily.familyId = familyId
        currentFamily.txGroupId = txGroupId
        // Only the change from false to true posts the refresh; later calls just overwrite the
        // ids.
        if (!CacheData.showFamily) {
            CacheData.showFamily = true
            EventBus.getDefault().post(ChatListRefreshEvent())
        }
    }

    @JvmStatic
    fun getFamilyGroupEntrance(): FamilyGroupEntrance = currentFamily

    @JvmStatic
    fun getFamilyPageInfo(groupId: Long): FamilyIMPageInfo? = familyPageInfo[groupId]

    /** 缓存家族聊天页信息；已加入该家族时记为当前家族（IM 群 id 及能否拉黑） */
    @JvmStatic
    fun saveFamilyInfo(info: FamilyIMPageInfo, groupId: Long, txGroupId: String?) {
        // The info is stored under groupId even when the user has not joined. Only a joined group
        // updates currentFamily and its isCanBlack.
        familyPageInfo[groupId] = info
        if (info.isAddFamily) {
            setCurrentFamily(groupId, txGroupId)
            currentFamily.isCanBlack = info.isCanBlack
        }
    }

    /** 未读公告数，-1 表示尚未取到 */
    @JvmStatic
    fun getNoticeCount(): Int = noticeCount

    @JvmStatic
    fun setNoticeCount(count: Int) {
        noticeCount = count
    }

    @JvmStatic
    fun setFamilyPage(open: Boolean) {
        familyPage = open
    }

    /** 本人在家族里送过礼 */
    @JvmStatic
    fun setFamilyGiftSent(sent: Boolean) {
        familyGiftSent = sent
    }

    @JvmStatic
    fun resetGroupMember(member: FamilyUserInfo?) {
        groupMember = member
    }

    /** 家族消息免打扰开关（开启时家族群不计入未读） */
    @JvmStatic
    fun isFamilyNoticeEnabled(): Boolean = CacheStore.getBoolean(KEY_FAMILY_NOTICE, false)

    /**
     * Written through CacheStore, so unlike the in-memory fields this switch survives clear and
     * app restarts.
     */
    @JvmStatic
    fun setFamilyNoticeEnabled(enabled: Boolean) = CacheStore.putBoolean(KEY_FAMILY_NOTICE, enabled)

    // ---------- 会话清理 ----------
    /** 会话清理：多少天前的会话 */
    @JvmStatic
    fun getIntimacyCheckDays(): Int = 7

    /** 会话清理：亲密度低于此值 */
    @JvmStatic
    fun getIntimacyLimit(): Int = 10

    // ---------- 开关 ----------
    @JvmStatic
    fun isPushClosed(): Boolean = pushClosed

    @JvmStatic
    fun setPushClosed(closed: Boolean) {
        pushClosed = closed
    }

    /** 视频 tab 开关：首页配置（HomeInit，switchConfig 的 f）到达前为关。 */
    @Volatile
    private var videoTabOpen = false

    @JvmStatic
    fun isVideoTabOpen(): Boolean = videoTabOpen

    @JvmStatic
    fun setVideoTabOpen(open: Boolean) {
        videoTabOpen = open
    }

    /**
     * Always returns true.
     */
    @JvmStatic
    fun isCacheEnabled(): Boolean = true

    @JvmStatic
    fun getChatResourceList(): List<ChatResource>? = chatResourceList

    // ---------- 初始化数据 ----------
    @JvmStatic
    fun setUserAgreement(url: String?) {
        // clear touches neither these URLs nor initExtra, so they keep their values across logout.
        userAgreement = url
    }

    @JvmStatic
    fun setPrivateAgreement(url: String?) {
        privateAgreement = url
    }

    @JvmStatic
    fun setInitExtra(extra: String?) {
        initExtra = extra
    }
}
