package app.core

/** Base of ExtendedListener; declares nothing of its own. */
interface BaseListener
