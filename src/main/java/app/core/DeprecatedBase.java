/*
 * Declares an empty abstract base class marked as deprecated.
 */
package app.core;

@Deprecated
public abstract class DeprecatedBase {
}
