/*
 * Narrows Source to non-null element types and adds no members.
 */
package app.core

interface TypedSource<T : Any> : Source<T>
