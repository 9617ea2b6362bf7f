package app.core

/** The report-property bag the screens and loggers fill is the analytics event builder itself. */
typealias ReportProperties = EventBuilder
