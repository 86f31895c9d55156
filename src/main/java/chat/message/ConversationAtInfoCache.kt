/*
 * Keeps a per-group list of message sequences in which the user was mentioned: collectAtSequences
 * loads the stored JSON list from SpCache, merges in new sequences of at-types 1 to 3 from the
 * conversation without duplicates, writes it back only when it grew, and returns it.
 */
package chat.message

import app.util.SpCache
import com.google.gson.Gson
import com.tencent.imsdk.conversation.Conversation

object ConversationAtInfoCache {

    fun loadList(key: String): MutableList<Long> {
        val gson = Gson()
        val json = SpCache.getInstance().getString(key)
        // A missing or empty stored string yields a new empty list, and null entries from the
        // parse are dropped.
        return if (json.isNullOrEmpty()) mutableListOf()
        else gson.fromJson<List<Long>>(json, LongListTypeToken().type)
            .filterNotNull()
            .toMutableList()
    }

    fun saveList(key: String, list: List<Long>) {
        val gson = Gson()
        val json = gson.toJson(list)
        SpCache.getInstance().putString(key, json)
    }

    fun collectAtSequences(conversation: Conversation): MutableList<Long> {
        val key = conversation.groupID + "-AtInfo"
        val list = loadList(key)
        conversation.conversationAtInfoList?.let {
            var isAdd = false
            it.forEach { conversationAtInfo ->
                when (conversationAtInfo.atType) {

                    2, 1, 3 -> {
                        // 被@的消息序号去重后存入本地
                        if (!list.contains(conversationAtInfo.atMessageSequence)) {
                            isAdd = true
                            list.add(conversationAtInfo.atMessageSequence)
                        }

                    }
                }
            }
            // An unchanged list is not rewritten.
            if (isAdd) {
                saveList(key, list)
            }
        }
        return list
    }



}
