package app.core

/**
 * Declares no members beyond those of Job2.
 */
interface CoroutineMarker : Job2
