/*
 * Empty abstract base class, extended by BaseNamedModel; declares nothing.
 */
package app.core

abstract class BaseAdConfig {
}
