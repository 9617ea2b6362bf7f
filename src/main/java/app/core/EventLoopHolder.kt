/*
 * Keeps one EventLoopDispatcher per thread in a ThreadLocal: current creates one through
 * DispatcherFactory on first use and stores it, currentOrNull only reads, and clear or setCurrent
 * replace the entry.
 */
package app.core

object EventLoopHolder {

    private val eventLoops = ThreadLocal<EventLoopDispatcher?>()

    fun currentOrNull(): EventLoopDispatcher? = eventLoops.get()

    fun current(): EventLoopDispatcher {
        var eventLoop = eventLoops.get()
        if (eventLoop == null) {
            eventLoop = DispatcherFactory.create()
            eventLoops.set(eventLoop)
        }
        return eventLoop
    }

    fun clear() {
        eventLoops.set(null)
    }

    fun setCurrent(eventLoop: EventLoopDispatcher) {
        eventLoops.set(eventLoop)
    }
}
