/*
 * GenericSerializer declared over Any, with no members of its own.
 */
package app.core

class ObjectSerializer : GenericSerializer<Any>
