/*
 * Chainable writer: put returns the writer, flush is a separate step.
 */
package app.core

interface KeyValueWriter {
    fun put(key: String, value: String): KeyValueWriter
    fun flush()
}
