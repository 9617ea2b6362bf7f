package app.core

/**
 * Builds the [ListItem] rows of the mixed lists: one row for a holder class and its data, or one
 * row per element of a list. The other names are the same two builders under the names callers
 * use.
 */
object ViewHolderFactory4 {
    @JvmStatic
    @JvmOverloads
    fun create(clazz: Class<*>, data: Any? = null, positionSource: String? = null, extra: Any? = null): ListItem =
        ListItem(ListItem.ItemType.of(clazz), data, positionSource, extra)

    /** One row per element of [list], all with the same source and extra. */
    @JvmStatic
    @JvmOverloads
    fun createList(clazz: Class<*>, list: List<*>?, positionSource: String? = null, extra: Any? = null): List<ListItem> =
        list?.map { create(clazz, it, positionSource, extra) } ?: emptyList()

    @JvmStatic
    fun register(clazz: Class<*>): ListItem.ItemType = ListItem.ItemType.of(clazz)

    @JvmStatic
    @JvmOverloads
    fun createItem(clazz: Class<*>, data: Any? = null, positionSource: String? = null, extra: Any? = null) =
        create(clazz, data, positionSource, extra)

    @JvmStatic
    fun createItem(clazz: Class<*>, data: Any?, contents: Any?) = create(clazz, data, null, contents)

    @JvmStatic
    fun createOne(clazz: Class<*>, data: Any?, positionSource: String?, extra: Any?) = create(clazz, data, positionSource, extra)

    @JvmStatic
    fun buildItem(clazz: Class<*>, data: Any?, positionSource: String?, extra: Any?) = create(clazz, data, positionSource, extra)

    @JvmStatic
    fun createHolder(clazz: Class<*>, data: Any?, positionSource: String?, extra: Any?) = create(clazz, data, positionSource, extra)

    @JvmStatic
    fun createItemWithData(clazz: Class<*>, dataItem: Any?, category: String?) = create(clazz, dataItem, category)

    @JvmStatic
    @JvmOverloads
    fun createItems(clazz: Class<*>, list: List<*>?, positionSource: String? = null, extra: Any? = null) =
        createList(clazz, list, positionSource, extra)

    @JvmStatic
    fun createAll(clazz: Class<*>, list: List<*>?, positionSource: String?, extra: Any?) = createList(clazz, list, positionSource, extra)

    @JvmStatic
    fun buildItems(clazz: Class<*>, list: List<*>?, positionSource: String?, extra: Any?) = createList(clazz, list, positionSource, extra)

    @JvmStatic
    fun createHolders(clazz: Class<*>, list: List<*>?, positionSource: String?, extra: Any?) = createList(clazz, list, positionSource, extra)
}
