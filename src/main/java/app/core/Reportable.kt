package app.core

/**
 * A list row that reports its exposure once ReporterRecyclerView finds it shown. The holders name
 * the two steps differently (isReportable, isExposureEnabled, shouldReport / reportExposure,
 * fillReport, reportEvent); each name defaults to the next, so a holder overrides the ones it uses.
 */
interface Reportable {
    /** Whether the row reports now; a row that decides nothing always reports. */
    fun canReport(): Boolean = isReportable()
    fun isReportable(): Boolean = isExposureEnabled()
    fun isExposureEnabled(): Boolean = shouldReport()
    fun shouldReport(): Boolean = true

    /** Reports the exposure, [builder] being a fresh copy of the list's template event. */
    fun report(builder: EventBuilder) = reportExposure(builder)
    fun reportExposure(reportBuilder: EventBuilder) = fillReport(reportBuilder)
    fun fillReport(reportBuilder: EventBuilder) = reportEvent(reportBuilder)

    /** The last name of the chain: a row that overrides none of them has nothing to add. */
    fun reportEvent(reportBuilder: EventBuilder) {}
}
