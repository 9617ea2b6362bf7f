/*
 * Abstract Flow with its type argument fixed to Any, so subclasses produce values of any type.
 */
package app.core

abstract class ObjectValueAdapter : Flow<Any>
