/*
 * Module-internal abstract subclass of CancelHandler that adds no members.
 */
package app.core

internal abstract class BaseStateHolder : CancelHandler()
