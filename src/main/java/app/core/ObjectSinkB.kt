package app.core

/**
 * Adds no members of its own to Flow<Any>.
 */
class ObjectSinkB : Flow<Any> {
}
