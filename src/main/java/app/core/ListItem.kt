package app.core

/**
 * One row of a mixed list: the view holder class that shows it (through [itemType]) and what that
 * holder binds: [data], the position [source] it is reported under and an [extra] (a listener,
 * a selection state, a config...). BaseViewHolder.bind hands all three to the holder.
 */
open class ListItem @JvmOverloads constructor(
    val itemType: ItemType,
    var data: Any? = null,
    var source: String? = null,
    var extra: Any? = null
) {
    /** The same as [data]. */
    val value: Any? get() = data

    /** The same as [extra]; selection states travel here. */
    val tag: Any? get() = extra
    val content: Any? get() = extra
    val state: Any? get() = extra

    fun getViewHolderClass(): Class<*> = itemType.holderClass

    /**
     * A holder class and the view type the adapters report for it. One instance per class (see
     * [of]), so rows of the same holder compare equal by type.
     */
    class ItemType private constructor(val holderClass: Class<*>, val viewType: Int) {
        companion object {
            private val byClass = HashMap<Class<*>, ItemType>()
            private val byViewType = ArrayList<ItemType>()

            /** The type of a holder class; view types are numbered in order of first use. */
            @JvmStatic
            fun of(holderClass: Class<*>): ItemType = synchronized(byClass) {
                byClass.getOrPut(holderClass) {
                    ItemType(holderClass, byViewType.size).also { byViewType.add(it) }
                }
            }

            @JvmStatic
            fun holderClassOf(viewType: Int): Class<*> = synchronized(byClass) { byViewType[viewType].holderClass }
        }
    }
}
