package app.core

/**
 * Токен для возобновления короутины.
 */
@JvmField
val RESUME_TOKEN: Symbol = Symbol("RESUME_TOKEN")
