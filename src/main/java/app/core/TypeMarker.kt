package app.core

/** Implemented by IntegerRangeImpl and ObjectRangeImpl; declares nothing of its own. */
interface TypeMarker<T>
