package app.core

/** A piece of work run in a coroutine, e.g. one of the repairs safe mode runs after repeated start-up crashes. */
interface SuspendAction {
    suspend fun execute()
}

typealias CrashRepairer = SuspendAction
