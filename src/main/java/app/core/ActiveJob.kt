package app.core

/** A running coroutine job (kotlinx.coroutines), kept to cancel it. */
typealias ActiveJob = kotlinx.coroutines.Job
