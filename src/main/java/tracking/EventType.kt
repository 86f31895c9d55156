/*
 * Each mode carries the integer code that TrackerConfig stores.
 */
package tracking

/**
 * 本地打点的上报方式（TrackerConfig.setReportType 的取值）。
 */
enum class EventType(private val code: Int) {
    /** 实时上报 */
    REAL_TIME(0),

    /** 攒到下一分钟再上报 */
    NEXT_KNOWN_MINUTER(1);

    fun code(): Int = code
}
