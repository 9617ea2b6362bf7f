/*
 * Base for types that each expose a Long timestamp through an abstract property.
 */
package app.core

abstract class Timestamped {
  abstract val timestamp: Long
}
