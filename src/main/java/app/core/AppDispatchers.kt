package app.core

/** Callers name the app's coroutine dispatchers AppDispatchers. */
typealias AppDispatchers = DispatcherSet
