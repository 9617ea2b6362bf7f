package app.core

/**
 * Implements ObjectWrapper<Any> and adds no members of its own.
 */
class EmptyObjectWrapper : ObjectWrapper<Any>
