/*
 * An empty final class with no members, so it holds no state or behavior.
 */
package app.core;

public final class PlaceholderB3 {
}
