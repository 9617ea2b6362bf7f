/*
 * Declares an abstract class implementing Flow<Any>, leaving its members to subclasses.
 */
package app.core

abstract class NoOpReader : Flow<Any>
