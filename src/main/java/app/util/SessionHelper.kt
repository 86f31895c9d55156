package app.util

/**
 * 按 key 计数的秒级计数器：页面在每秒的 TimeEvent 里调用 [count]，第一次得 0，之后每次加 1；
 * 用 count % n == 0 实现“每 n 秒做一次”。
 */
object SessionHelper {

    private val counters = HashMap<String, Int>()

    /** 从 0 开始计数 */
    @JvmStatic
    fun register(key: String) {
        counters[key] = 0
    }

    /** 返回当前计数后加 1 */
    @JvmStatic
    fun count(key: String): Int {
        val value = counters[key] ?: 0
        counters[key] = value + 1
        return value
    }

    @JvmStatic
    fun clear(key: String) {
        counters.remove(key)
    }

    /** 主页面（重新）创建时开始新会话：清掉所有计数 */
    @JvmStatic
    fun onMainActivitySet() {
        counters.clear()
    }
}
