/*
 * Maps the decoration keys carried with a chat message to drawable resource IDs for avatar frames
 * and for left and right chat bubbles, using three lookup tables that are filled once, the first
 * time the object is used. A positive guard value selects the guard resources whatever the key is.
 * The only exception is getHeadIconRes, which returns 0 for a null icon before it checks guard.
 * Otherwise an empty or unknown key falls back to 0 for avatars or to the default bubble.
 * findChatResource applies the same key choice to the cached ChatResource list instead of the
 * local tables.
 */
package chat.message

import com.jaltavel.baselibrary.R.mipmap
import com.jaltavel.baselibrary.bean.ChatResource
import app.util.AppHelper
import app.util.CacheHelper
import app.util.LogUtil
import app.util.UserConfig
import zyxd.fish.chat.R.drawable

/**
 * 聊天气泡和头像解析工具类
 */
object ChatBubbleResolver {

    /**
     * Keys are avatar decoration names and values are mipmap IDs; the "default" entry maps to 0,
     * which callers get as "no frame".
     */
    private val vipHeadIcons = HashMap<String, Int>()
    private val leftBubbles = HashMap<String, Int>()
    private val rightBubbles = HashMap<String, Int>()

    /**
     * Runs once, on first access to the object, so the guard avatar entry is fixed by the value of
     * UserConfig.mSex at that moment (0 picks the girl frame).
     */
    init {
        // 头像
        vipHeadIcons["default"] = 0
        vipHeadIcons["vip_head_01"] = mipmap.ydd_lib_icon_cover_vip_1
        vipHeadIcons["vip_head_02"] = mipmap.ydd_lib_icon_cover_vip_2
        vipHeadIcons["svip_head_01"] = mipmap.ydd_lib_icon_cover_vip_s_1
        vipHeadIcons["svip_head_02"] = mipmap.ydd_lib_icon_cover_vip_s_2
        if (UserConfig.mSex == 0) {
            vipHeadIcons["guard_head_01"] = mipmap.ydd_lib_icon_cover_guard_girl
        } else {
            vipHeadIcons["guard_head_01"] = mipmap.ydd_lib_icon_cover_guard_boy
        }

        // 右边气泡
        rightBubbles["default"] = drawable.ydd_chat_msg_bg_default_right
        rightBubbles["vip_chatbox_01"] = drawable.ydd_chat_msg_bg_vip_1_right
        rightBubbles["vip_chatbox_02"] = drawable.ydd_chat_msg_bg_vip_2_right
        rightBubbles["svip_chatbox_01"] = drawable.ydd_chat_msg_bg_vip_s_1_right
        rightBubbles["svip_chatbox_02"] = drawable.ydd_chat_msg_bg_vip_s_2_right
        rightBubbles["guard_chatbox_01"] = drawable.ydd_chat_msg_bg_guard_1_right

        // 左边气泡
        leftBubbles["default"] = drawable.ydd_chat_msg_bg_default_left
        leftBubbles["vip_chatbox_01"] = drawable.ydd_chat_msg_bg_vip_1_left
        leftBubbles["vip_chatbox_02"] = drawable.ydd_chat_msg_bg_vip_2_left
        leftBubbles["svip_chatbox_01"] = drawable.ydd_chat_msg_bg_vip_s_1_left
        leftBubbles["svip_chatbox_02"] = drawable.ydd_chat_msg_bg_vip_s_2_left
        leftBubbles["guard_chatbox_01"] = drawable.ydd_chat_msg_bg_guard_1_left
    }

    /**
     * 根据图标路径获取头像资源ID
     */
    fun getHeadIconRes(icon: String?, guard: Int): Int {
        // A null icon returns 0 even when guard is positive, because this check comes before the
        // guard branch.
        if (icon == null) return 0
        LogUtil.logMessage("当前的装扮路径:$icon")

        // This branch reads UserConfig.mSex on every call rather than taking it from vipHeadIcons.
        return if (guard > 0) {
            if (UserConfig.mSex == 0) mipmap.ydd_lib_icon_cover_guard_girl else mipmap.ydd_lib_icon_cover_guard_boy
        } else {
            // For example, "vip_head_02" gives its mipmap ID, while "" or an unlisted key such as
            // "x" gives 0.
            if (android.text.TextUtils.isEmpty(icon)) 0 else vipHeadIcons[icon] ?: 0
        }
    }

    /**
     * 根据图标路径获取气泡资源
     */
    fun findChatResource(icon: String?, guard: Int): ChatResource? {
        // The list is fetched from CacheHelper on every call; a null or empty list gives null
        // before any key is compared.
        val resources = CacheHelper.getChatResourceList()
        if (resources.isNullOrEmpty()) return null

        return if (guard > 0) {
            // Returns the first entry whose icon equals the fixed guard key, or null if no entry
            // has it.
            resources.find { it.icon == "guard_chatbox_01" }
        } else {
            resources.find { it.icon == icon }
        }
    }

    /**
     * 获取左侧气泡资源ID
     */
    fun getLeftBubbleRes(icon: String?, guard: Int): Int {
        // For example, guard 1 with icon "vip_chatbox_01" still gives the guard bubble.
        return if (guard > 0) {
            drawable.ydd_chat_msg_bg_guard_1_left
        } else {
            if (android.text.TextUtils.isEmpty(icon)) {
                drawable.ydd_chat_msg_bg_default_left
            } else {
                if (rightBubbles.containsKey(icon)) {
                    // 左右气泡表的键相同，这里用右侧表判断键是否存在
                    leftBubbles[icon] ?: drawable.ydd_chat_msg_bg_default_left
                } else {
                    drawable.ydd_chat_msg_bg_default_left
                }
            }
        }
    }

    /**
     * 获取右侧气泡资源ID
     */
    fun getRightBubbleRes(icon: String?, guard: Int): Int {
        return if (guard > 0) {
            drawable.ydd_chat_msg_bg_guard_1_right
        } else {
            if (android.text.TextUtils.isEmpty(icon)) {
                drawable.ydd_chat_msg_bg_default_right
            } else {
                // For example, "svip_chatbox_02" gives its right bubble, and an unlisted key falls
                // back to the default right bubble.
                rightBubbles[icon] ?: drawable.ydd_chat_msg_bg_default_right
            }
        }
    }
}
