package app.core

/**
 * Marker interface.
 */
interface Tag
