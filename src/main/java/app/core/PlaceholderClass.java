/*
 * Declares an empty final class with no fields or methods that cannot be subclassed.
 */
package app.core;

public final class PlaceholderClass {
}
