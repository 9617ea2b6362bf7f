/*
 * TypedSerializer declared for Long values, with no body of its own.
 */
package app.core

class LongSerializer : TypedSerializer<Long>
