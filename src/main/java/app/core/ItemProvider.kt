package app.core

interface ItemProvider {
    fun isEmpty(): Boolean
    /**
     * Nullable, so callers must handle items that have no key.
     */
    abstract fun getItemKey(position: Int): String?

    /**
     * Gets type of view for the item at the specified [position].
     */
    fun getViewType(position: Int): Int

    /**
     * Checks if view type supported.
     */
    fun isViewTypeSupported(viewType: Int): Boolean
}
