package family.dialog

import com.blankj.utilcode.util.SPUtils

/**
 * The GIF search queries, newest first, at most [MAX_SIZE], kept in SharedPreferences. A query
 * searched again moves to the front instead of being listed twice; blank queries are not kept.
 */
object GifSearchHistory {
    private const val KEY = "gif_search_history"
    private const val SEPARATOR = "\n"
    private const val MAX_SIZE = 10

    fun add(query: String) {
        val text = query.trim()
        if (text.isEmpty()) return
        val list = getAll().toMutableList()
        list.remove(text)
        list.add(0, text)
        SPUtils.getInstance().put(KEY, list.take(MAX_SIZE).joinToString(SEPARATOR))
    }

    fun getAll(): List<String> =
        SPUtils.getInstance().getString(KEY, "").split(SEPARATOR).filter { it.isNotEmpty() }
}
