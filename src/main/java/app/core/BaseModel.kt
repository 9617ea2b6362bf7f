/*
 * Empty abstract base class with no members or behavior.
 */
package app.core

abstract class BaseModel
