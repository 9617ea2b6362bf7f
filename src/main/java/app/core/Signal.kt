package app.core

/** Implemented by LongSignal; declares nothing of its own. */
interface Signal<T>
