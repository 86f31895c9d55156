/*
 * Holds the report mode as a plain int, defaulting to REAL_TIME's 0. setReportType returns this
 * for chaining.
 */
package tracking

/**
 * TrackerPoint 的配置：上报方式（EventType.code()）。
 */
class TrackerConfig {
    private var reportType: Int = EventType.REAL_TIME.code()

    fun setReportType(type: Int): TrackerConfig {
        reportType = type
        return this
    }

    fun mode(): Int = reportType
}
