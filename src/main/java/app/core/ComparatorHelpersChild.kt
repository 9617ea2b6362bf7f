/*
 * Open subclass of ComparatorHelpersBase that adds nothing; it inherits ComparatorHelpers through
 * it.
 */
package app.core

internal open class ComparatorHelpersChild : ComparatorHelpersBase()
