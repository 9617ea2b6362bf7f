package app.core

/** Notification ids by name: one name always gives the same id, so a later notify replaces it. */
object NotificationIds {
    @JvmStatic
    fun id(name: String): Int = name.hashCode()
}
