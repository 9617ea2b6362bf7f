package app.core

import kotlin.jvm.JvmField

/**
 * Flags read from system properties.
 */
object CollectionsFlags {

    /**
     * Value of the `kotlin.collections.convert_arg_to_set_in_removeAll` system property,
     * `false` when the property is not set.
     */
    @JvmField
    val convertArgToSetInRemoveAll: Boolean = java.lang.Boolean.parseBoolean(System.getProperty("kotlin.collections.convert_arg_to_set_in_removeAll"))
}
