package app.core

/** Implemented by ObjectSinkA2 and ObjectSinkB2; declares nothing of its own. */
interface ValueSink<T>
