/*
 * Marker subtype of BaseListener that adds no members of its own.
 */
package app.core

interface ExtendedListener : BaseListener
