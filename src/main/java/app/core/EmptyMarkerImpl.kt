/*
 * An abstract class with no members of its own, leaving StackFrameInfo's abstract members to
 * subclasses.
 */
package app.core

abstract class EmptyMarkerImpl : StackFrameInfo
