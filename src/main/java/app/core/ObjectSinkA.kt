package app.core

/**
 * Adds no members of its own to Flow<Any>.
 */
class ObjectSinkA : Flow<Any> {
}
