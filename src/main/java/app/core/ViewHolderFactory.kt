/*
 * Builds ListItem rows through this class's companion, every method handing its arguments to
 * ViewHolderFactory4: a single row or one row per list element.
 */
package app.core

/**
 * The second name of [ViewHolderFactory3] for the row factories, whose companion builds rows like
 * [ViewHolderFactory4].
 */
abstract class ViewHolderFactory : ViewHolderFactory3() {
    companion object {
        @JvmStatic
        @JvmOverloads
        fun createItem(clazz: Class<*>, data: Any? = null, positionSource: String? = null, extra: Any? = null) =
            ViewHolderFactory4.create(clazz, data, positionSource, extra)

        /**
         * The state goes into the extra slot, with no position source; create and buildItems do
         * the same for a list with their third argument.
         */
        @JvmStatic
        fun createListItem(clazz: Class<*>, data: Any?, state: Any?) = ViewHolderFactory4.create(clazz, data, null, state)

        @JvmStatic
        @JvmOverloads
        fun createItems(clazz: Class<*>, list: List<*>?, positionSource: String? = null, extra: Any? = null) =
            ViewHolderFactory4.createList(clazz, list, positionSource, extra)

        @JvmStatic
        fun create(clazz: Class<*>, list: List<*>?, listener: Any?) = ViewHolderFactory4.createList(clazz, list, null, listener)

        @JvmStatic
        fun buildItems(clazz: Class<*>, list: List<*>?, holder: Any?) = ViewHolderFactory4.createList(clazz, list, null, holder)
    }
}
