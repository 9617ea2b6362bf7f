package app.core

fun register(subscriber: Any) {
    // Skips subscribers that are already registered, so repeated calls register only once.
    if (!EventBus4.getInstance().isRegistered(subscriber)) {
        EventBus4.getInstance().register(subscriber)
    }
}
