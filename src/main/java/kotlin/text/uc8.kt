/*
 * Open internal subclass of StringsKt__StringsKt that adds no members of its own.
 */
package kotlin.text

internal open class uc8 : StringsKt__StringsKt()
