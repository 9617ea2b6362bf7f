package app.core

/**
 * Implements ObjectWrapper<Any> and adds no members of its own.
 */
class EmptyObjectMarker : ObjectWrapper<Any>
