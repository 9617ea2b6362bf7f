/*
 * Open subclass of ComparatorHelpers that adds no members of its own.
 */
package app.core

internal open class ComparatorHelpersBase : ComparatorHelpers()
