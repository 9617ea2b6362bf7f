package app.core

/** A coroutine job (kotlinx.coroutines). */
typealias Job2 = kotlinx.coroutines.Job
