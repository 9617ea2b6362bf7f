package app.core

/** Implemented by LongSerializer; declares nothing of its own. */
interface TypedSerializer<T>
