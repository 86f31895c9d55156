/*
 * Keeps an in-memory list of system notices for the current user and mirrors it as JSON in
 * CacheStore, under a key built from the user id. init sets that key and loads the cached list. It
 * then asks a MessageLoader for administrator history, passing this object, whose onMessageBack
 * parses the results. Every writer rewrites the whole list to the cache. addMsg and addMessage
 * also post SystemMessageUpdateEvent. clearCache resets the key, the list and the loader callback.
 */
package chat.message

import android.text.TextUtils
import app.ui.ext.None
import app.ui.ext.Some
import app.ui.ext.StringUtils
import app.util.CacheStore
import app.util.GsonHelper
import app.util.LogUtil
import app.util.UserConfig
import chat.ui.MessageBackCallback
import com.google.gson.reflect.TypeToken
import com.tencent.imsdk.v2.MessageUtils
import com.jaltavel.baselibrary.bean.SystemMsg
import zyxd.fish.chat.data.bean.MsgBean
import zyxd.fish.chat.data.bean.SystemMessageUpdateEvent

object SystemMessageManager : MessageBackCallback {
    /**
     * This list is shared by every method and is emptied only by clearCache. Its order is cache
     * order, followed by messages added later.
     */
    private val list: MutableList<SystemMsg> = ArrayList()
    private const val CACHE_KEY: String = "system_msg_"
    private const val CACHE_COUNT_KEY: String = "key_system_msg_count"
    private var mKey: String = ""

    private val systemStrangeMessageCheck = MessageLoader(false)

    @JvmStatic
    fun addMsg(message: String?) {
        // The list is saved and the event posted even when parseLocalMessage rejected the message,
        // so listeners can see an update with no change.
        parseLocalMessage(message)
        CacheStore.putString(mKey, GsonHelper.toJsonWithNulls(list))
        // 系统消息有更新
        org.greenrobot.eventbus.EventBus.getDefault().post(SystemMessageUpdateEvent())
    }

    override fun onMessageBack(msg: List<MsgBean>?) {
        val lst: MutableList<String> = ArrayList()
        msg?.let {
            it.forEach { msgBean ->
                val messageDataNew =
                    MessageUtils.getMessage(msgBean.imMessage)
                messageDataNew?.messageBaseElements?.forEach { ml ->
                    val customData = CustomMessageHandler.getElementText(ml)
                    LogUtil.info(">>>>>>onMessageBack$customData")
                    lst.add(customData)
                }
            }
        }
        // History is applied only while the list is still empty, that is, when no cached notices
        // were loaded; otherwise the fetched texts are discarded. The Some and None values are not
        // used.
        if (list.isEmpty()) {
            list.clear()
            parseAndSaveMsg(lst.toList())
            Some(Unit)
        } else {
            None
        }
    }

    /**
     * 保存本地消息解析
     */
    @JvmStatic
    fun parseAndSaveMsg(msg: List<String>) {
        if (msg.isEmpty()) return
        try {
            // parseLocalMessage catches its own errors, so one bad entry does not stop the rest.
            // The list is saved once, after the loop.
            for (content in msg) {
                parseLocalMessage(content)
            }
            CacheStore.putString(mKey, GsonHelper.toJsonWithNulls(list))
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private fun parseLocalMessage(json: String?) {
        if (!TextUtils.isEmpty(json) && json != null) {
            try {
                val systemMsg = GsonHelper.fromJsonLenient(json, SystemMsg::class.java)
                // A notice is kept only if body.content is non-empty and type is exactly
                // SystemNotice. Anything else, including JSON that fails to parse, is dropped
                // silently.
                if (systemMsg.body?.content.isNullOrEmpty()) return
                if (systemMsg.type == "SystemNotice") {
                    list.add(systemMsg)
                }
            } catch (e: java.lang.Exception) {
                e.printStackTrace()
            }
        }
    }

    /**
     * 获取未读系统消息数量
     */
    @JvmStatic
    fun getMsgCount(): Int {
        val lst = ArrayList<SystemMsg>()
        for (msg in list) {
            // A missing body or unReadState counts as 0, meaning unread. For states 0, 1 and null
            // the count is 2, and that count is also written under CACHE_COUNT_KEY.
            if ((msg.body?.unReadState?:0) == 0) {
                lst.add(msg)
            }
        }
        val count = lst.size
        CacheStore.putInt ( CACHE_COUNT_KEY, count)
        return count
    }

    fun addMessage(message: SystemMsg) {
        list.add(message)
        CacheStore.putString(mKey, GsonHelper.toJsonWithNulls(list))
        // 系统消息有更新
        org.greenrobot.eventbus.EventBus.getDefault().post(SystemMessageUpdateEvent())
    }

    fun clearCache() {
        mKey = ""
        list.clear()
        systemStrangeMessageCheck.clearCallback()
    }

    /**
     * init
     */
    fun init() {
        mKey = CACHE_KEY + UserConfig.mUserId
        getLocalMsg()  //初始化list

        systemStrangeMessageCheck.loadHistory("administrator", null, this, 100, 0)
    }

    /**
     * 获取本地消息数据
     */
    fun getLocalMsg(): MutableList<SystemMsg> {
        // Reads the cache only when the list is empty, so repeated calls do not duplicate entries.
        // It returns the shared list itself, so changes made by callers affect this manager.
        if (list.isEmpty()) {
            try {
                val s = CacheStore.getString ( mKey)
                if (StringUtils.isNotEmpty(s)) {
                    val lstType = object : TypeToken<List<SystemMsg>>() {}.type
                    list.addAll(GsonHelper.fromJsonType(s, lstType) as List<SystemMsg>)
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        return list
    }

    /**
     * 获取用于展示的第一条消息
     */
    @JvmStatic
    fun getShowMsg(): SystemMsg? {
        if (list.isEmpty()) {
            getLocalMsg()
        }
        // Returns the first entry in list order, or null when both memory and cache are empty.
        return if (list.isNotEmpty()) {
            list.first()
        } else null
    }

    /**
     * 设置系统消息已读
     */
    fun saveHasReadMsg() {
        try {
            for (msg in list) {
                // Entries without a body are skipped. The rest get unReadState 1, so getMsgCount
                // no longer counts them.
                val body = msg.body ?: continue
                body.unReadState = 1
            }
            CacheStore.putString(mKey, GsonHelper.toJsonWithNulls(list))
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
