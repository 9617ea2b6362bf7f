/*
 * Thin facades over the event bus. Registering goes through the top-level function, which first
 * asks EventBus4's instance whether the subscriber is already registered, so repeated calls are
 * harmless. Posting, sticky sending and unregistering call EventBus directly.
 */
package app.core

fun register(subscriber: Any) {
    if (!EventBus4.getInstance().isRegistered(subscriber)) {
        EventBus4.getInstance().register(subscriber)
    }
}

/** What callers call as EventBusHelper.register / post / unregister. */
object EventBusHelper {
    @JvmStatic
    fun register(subscriber: Any) = app.core.register(subscriber)

    @JvmStatic
    fun post(event: Any) = EventBus.post(event)

    @JvmStatic
    fun unregister(subscriber: Any) = EventBus.unregister(subscriber)
}

/** What other callers call as EventBusUtils. */
object EventBusUtils {
    @JvmStatic
    fun post(event: Any) = EventBus.post(event)

    /**
     * send posts the event as sticky, unlike post.
     */
    @JvmStatic
    fun send(event: Any) = EventBus.postSticky(event)

    @JvmStatic
    fun unregister(subscriber: Any) = EventBus.unregister(subscriber)
}
