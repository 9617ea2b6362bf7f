package app.core

/** Per-item step and end report of a paged batch update of the media table (MediaDatabaseHelper). */
interface MediaUpdateCallback {
    /** Updates the item at [index]; runs inside the page's transaction. */
    fun onUpdate(index: Int)

    /** [success]: every item was updated before the time-out. */
    fun onComplete(success: Boolean)
}
