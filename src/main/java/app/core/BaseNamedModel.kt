/*
 * Abstract subclass of BaseAdConfig that adds no members.
 */
package app.core

abstract class BaseNamedModel: BaseAdConfig()
