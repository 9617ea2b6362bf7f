/*
 * An immutable holder for a single high-priority Boolean.
 */
package app.core

class PriorityFlag(val isHighPriority: Boolean)
