/*
 * Declares an abstract base class that implements Flow for values of type Any.
 */
package app.core

abstract class EmptyObjectSubscriber : Flow<Any>
